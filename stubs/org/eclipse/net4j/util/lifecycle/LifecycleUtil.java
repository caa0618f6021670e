// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.lifecycle;

public final class LifecycleUtil {

	private LifecycleUtil() {
	}

	public static void activate(Object object) {
		if (object instanceof Lifecycle) {
			((Lifecycle) object).activate();
		}
	}

	public static void deactivate(Object object) {
		if (object instanceof Lifecycle) {
			((Lifecycle) object).deactivate();
		}
	}
}
