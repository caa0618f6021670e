// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.lifecycle;

public enum LifecycleState {
	/**
	 * Only two states, unlike Net4j, which also has ACTIVATING and DEACTIVATING.
	 */
	INACTIVE, ACTIVE
}
