/*
 * Reacts to CDO state changes and, when a ConcreteObjectPermission goes from TRANSIENT to CLEAN,
 * makes sure one derived-reference updater is attached and rebuilds relatedEObjects from uris. An
 * updater already among the object's adapters is reused, so repeated transitions do not stack
 * adapters.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.CDOState;
import org.eclipse.emf.cdo.view.CDOObjectHandler;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.notify.Adapter;

/**
 * This CDOObjectHandler installs ConcreteObjectPermissionDerivedRefUpdater on every instanciated ConcreteObjectPermission.
 *
 */
public class ConcreteObjectPermissionDerivedRefUpdaterInstaller implements CDOObjectHandler {

	public void objectStateChanged(CDOView view, CDOObject object, CDOState oldState, CDOState newState) {
		if (object instanceof ConcreteObjectPermission) {
			if (oldState == CDOState.TRANSIENT && newState == CDOState.CLEAN) {
				ConcreteObjectPermission concreteObjectPermission = (ConcreteObjectPermission) object;
				ConcreteObjectPermissionDerivedRefUpdater concreteObjectPermissionDerivedRefUpdater = getConcreteObjectPermissionDerivedRefUpdater(concreteObjectPermission);
				if (concreteObjectPermissionDerivedRefUpdater == null) {
					concreteObjectPermissionDerivedRefUpdater = new ConcreteObjectPermissionDerivedRefUpdater(concreteObjectPermission);
				}
				// Runs for both a reused and a new updater; for a new one it repeats the
				// constructor's init, which is harmless because init clears first.
				concreteObjectPermissionDerivedRefUpdater.init();
			}
		}
	}

	/**
	 * Returns the first attached updater of this type, or null when none is attached.
	 */
	private ConcreteObjectPermissionDerivedRefUpdater getConcreteObjectPermissionDerivedRefUpdater(
			ConcreteObjectPermission concreteObjectPermission) {
		ConcreteObjectPermissionDerivedRefUpdater concreteObjectPermissionDerivedRefUpdater = null;
		for (Adapter adapter : concreteObjectPermission.eAdapters()) {
			if (adapter instanceof ConcreteObjectPermissionDerivedRefUpdater) {
				concreteObjectPermissionDerivedRefUpdater = (ConcreteObjectPermissionDerivedRefUpdater) adapter;
				break;
			}
		}
		return concreteObjectPermissionDerivedRefUpdater;
	}

}
