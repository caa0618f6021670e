// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.lifecycle;

public class Lifecycle {

	private LifecycleState state = LifecycleState.INACTIVE;

	public final void activate() {
		if (state == LifecycleState.INACTIVE) {
			doActivate();
			state = LifecycleState.ACTIVE;
		}
	}

	public final void deactivate() {
		if (state == LifecycleState.ACTIVE) {
			doDeactivate();
			state = LifecycleState.INACTIVE;
		}
	}

	public LifecycleState getLifecycleState() {
		return state;
	}

	protected void doActivate() {
	}

	protected void doDeactivate() {
	}
}
