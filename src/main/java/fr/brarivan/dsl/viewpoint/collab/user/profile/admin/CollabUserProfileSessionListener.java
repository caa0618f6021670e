/*
 * Attaches an AdministratorEditingResourceSetListener to each Sirius session whose single semantic
 * resource holds a Realm. The session manager calls notifyAddSession when a session appears and
 * notify on later changes. Both check the map and the resource content, then addTriggerToSession
 * registers the listener on the session's editing domain and records it. A session gets the
 * listener at most once while it stays in the map.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.admin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManagerListener;
import org.eclipse.sirius.viewpoint.description.Viewpoint;

/**
 * Session trigger that will handle adding the access restrictions notifier to session's resources.
 */
public class CollabUserProfileSessionListener implements SessionManagerListener {

	/**
	 * Maps each session already given a listener to that listener, and serves as the guard against
	 * registering twice.
	 */
	private Map<Session, AdministratorEditingResourceSetListener> sessionTriggerMap = new HashMap<Session, AdministratorEditingResourceSetListener>();

	/**
	 * @see org.eclipse.sirius.business.api.session.SessionManagerListener#notifyAddSession(org.eclipse.sirius.business.api.session.Session)
	 */
	@Override
	public void notifyAddSession(Session newSession) {
		final Collection<Resource> semanticResources = newSession.getSemanticResources();
		if (!sessionTriggerMap.containsKey(newSession) && containsUserProfileSemanticResource(semanticResources)) {
			addTriggerToSession(newSession);
		}
	}

	/**
	 * @see org.eclipse.sirius.business.api.session.SessionManagerListener#notifyRemoveSession(org.eclipse.sirius.business.api.session.Session)
	 */
	@Override
	public void notifyRemoveSession(Session removedSession) {
		// Only forgets the session's entry; the listener is not taken off the editing domain here.
		sessionTriggerMap.remove(removedSession);
	}

	/**
	 * @see org.eclipse.sirius.business.api.session.SessionManagerListener#viewpointSelected(org.eclipse.sirius.viewpoint.description.Viewpoint)
	 */
	@Override
	public void viewpointSelected(Viewpoint selectedViewpoint) {
		// nothing
	}

	/**
	 * @see org.eclipse.sirius.business.api.session.SessionManagerListener#viewpointDeselected(org.eclipse.sirius.viewpoint.description.Viewpoint)
	 */
	@Override
	public void viewpointDeselected(Viewpoint deselectedViewpoint) {
		// nothing
	}

	/**
	 * @see org.eclipse.sirius.business.api.session.SessionManagerListener#notify(org.eclipse.sirius.business.api.session.Session,
	 *      int)
	 */
	@Override
	public void notify(Session updated, int notification) {
		// Repeats the check for event code 11 only, which covers a session whose semantic
		// resources did not yet qualify when it was added.
		if (notification == 11 && !sessionTriggerMap.containsKey(updated)) {
			final Collection<Resource> semanticResources = updated.getSemanticResources();
			if (containsUserProfileSemanticResource(semanticResources)) {
				addTriggerToSession(updated);
			}
		}
	}

	private boolean containsUserProfileSemanticResource(final Collection<Resource> semanticResources) {
		// Requires exactly one semantic resource whose first root object is a Realm. Two
		// resources, or one with empty contents, give false, and the isEmpty test keeps get(0)
		// from throwing.
		if (semanticResources.size() == 1 && !semanticResources.iterator().next().getContents().isEmpty()
				&& semanticResources.iterator().next().getContents().get(0) instanceof Realm) {
			return true;
		} else {
			return false;
		}
	}

	private void addTriggerToSession(Session session) {
		AdministratorEditingResourceSetListener administratorEditionModelChangeTrigger = new AdministratorEditingResourceSetListener();
		// The listener is registered before the map entry is written, so an entry only exists for
		// a session that actually got the listener.
		session.getTransactionalEditingDomain().addResourceSetListener(administratorEditionModelChangeTrigger);
		sessionTriggerMap.put(session, administratorEditionModelChangeTrigger);
	}
}
