// Stand-in for the Sirius session API, which no registry serves: written from the plug-in's callers.
package org.eclipse.sirius.business.api.session;

import org.eclipse.sirius.viewpoint.description.Viewpoint;

/**
 * Hears the session manager's events: sessions added, removed or updated, viewpoints (de)selected.
 */
public interface SessionManagerListener {

	void notifyAddSession(Session newSession);

	void notifyRemoveSession(Session removedSession);

	void viewpointSelected(Viewpoint selectedViewpoint);

	void viewpointDeselected(Viewpoint deselectedViewpoint);

	/**
	 * @param notification the session event's code
	 */
	void notify(Session updated, int notification);
}
