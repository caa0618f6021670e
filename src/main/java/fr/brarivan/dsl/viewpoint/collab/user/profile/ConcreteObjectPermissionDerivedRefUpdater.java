/*
 * Keeps the transient relatedEObjects list of a ConcreteObjectPermission in step with its uris
 * attribute list by resolving each URI string through the resource set of the permission's
 * resource. The constructor attaches the adapter and rebuilds the list once with init. After that,
 * notifyChanged turns each change to uris (set, unset, add, remove, add many, remove many) into
 * matching additions or removals on relatedEObjects. URIs are resolved only while the permission
 * sits in a resource, and a URI that resolves to null is skipped.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This Adapter is used to keep ConcreteObjectPermission#relatedEObjects in sync with ConcreteObjectPermission#uris.
 * 
 *
 */
public class ConcreteObjectPermissionDerivedRefUpdater extends AdapterImpl {

	private ConcreteObjectPermission concreteObjectPermission;

	/**
	 * This Adapter should be set after a CDOObjectHandler notifcation TRANSIENT -> CLEAN of a ConcreteObjectPermission instantiation. 
	 * @param concreteObjectPermission the concreteObjectPermission on which we are adding the adapter.
	 */
	public ConcreteObjectPermissionDerivedRefUpdater(ConcreteObjectPermission concreteObjectPermission) {
		// The permission whose uris are observed and whose relatedEObjects are rewritten; fixed
		// for the adapter's lifetime.
		this.concreteObjectPermission = concreteObjectPermission;
		this.concreteObjectPermission.eAdapters().add(this);
		init();
	}

	/**
	 * This initialization should be performed after a CDOObjectHandler notifcation TRANSIENT -> CLEAN of the object concreteObjectPermission. 
	 */
	public void init() {
		// Clearing first makes init repeatable: calling it twice, as the installer does for a new
		// adapter, rebuilds the list rather than duplicating entries.
		this.concreteObjectPermission.getRelatedEObjects().clear();
		for (String uriString : this.concreteObjectPermission.getUris()) {
			addRelatedEObject(uriString);
		}
	}

	@Override
	public void notifyChanged(Notification msg) {
		super.notifyChanged(msg);

		// Only uris changes are handled, so the edits this adapter makes to relatedEObjects do not
		// feed back into it.
		if (msg.getFeature() == UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__URIS) {
			switch (msg.getEventType()) {
			case Notification.SET: {
				// Old values are removed before new ones are added, so a URI present in both lists
				// keeps its object in relatedEObjects.
				Object oldSettedValue = msg.getOldValue();
				if (oldSettedValue instanceof EList<?>) {
					EList<?> oldEListValue = (EList<?>) oldSettedValue;
					for (Object oldEListElt : oldEListValue) {
						if (oldEListElt instanceof String) {
							String oldURIStringElt = (String) oldEListElt;
							removeRelatedEObject(oldURIStringElt);
						}
					}
				}

				Object newSettedValue = msg.getNewValue();
				if (newSettedValue instanceof EList<?>) {
					EList<?> newEListValue = (EList<?>) newSettedValue;
					for (Object newEListElt : newEListValue) {
						if (newEListElt instanceof String) {
							String newURIStringElt = (String) newEListElt;
							addRelatedEObject(newURIStringElt);
						}
					}
				}
				break;
			}
			// After an unset no URIs remain, so the list is emptied without resolving anything.
			case Notification.UNSET: {
				concreteObjectPermission.getRelatedEObjects().clear();
				break;
			}
			case Notification.ADD: {
				// Single-element ADD and REMOVE carry the URI as the notification's string value
				// rather than as a list.
				String newURIString = msg.getNewStringValue();
				addRelatedEObject(newURIString);
				break;
			}
			case Notification.REMOVE: {
				String oldURIString = msg.getOldStringValue();
				removeRelatedEObject(oldURIString);
				break;
			}
			case Notification.ADD_MANY: {
				Object newValue = msg.getNewValue();
				if (newValue instanceof EList<?>) {
					EList<?> newEListValue = (EList<?>) newValue;
					for (Object newEListElt : newEListValue) {
						if (newEListElt instanceof String) {
							String newURIStringElt = (String) newEListElt;
							addRelatedEObject(newURIStringElt);
						}
					}
				}
				break;
			}
			case Notification.REMOVE_MANY: {
				Object oldValue = msg.getOldValue();
				if (oldValue instanceof EList<?>) {
					EList<?> oldEListValue = (EList<?>) oldValue;
					for (Object oldEListElt : oldEListValue) {
						if (oldEListElt instanceof String) {
							String oldURIStringElt = (String) oldEListElt;
							removeRelatedEObject(oldURIStringElt);
						}
					}
				}
				break;
			}
			}
		}

	}

	private void addRelatedEObject(String uriString) {
		// getEObject with loadOnDemand true may load the target resource; a URI that cannot be
		// resolved gives null and adds nothing.
		URI newURIElt = URI.createURI(uriString);
		Resource resource = concreteObjectPermission.eResource();
		// A permission that is not in a resource has no resource set to resolve against, so the
		// URI is ignored and the list stays as it was.
		if (resource != null) {
			EObject newRelatedEObjectElt = resource.getResourceSet().getEObject(newURIElt, true);
			if (newRelatedEObjectElt != null) {
				this.concreteObjectPermission.getRelatedEObjects().add(newRelatedEObjectElt);
			}
		}
	}

	private void removeRelatedEObject(String uriString) {
		URI oldURIElt = URI.createURI(uriString);
		Resource resource = concreteObjectPermission.eResource();
		if (resource != null) {
			EObject oldRelatedEObjectElt = resource.getResourceSet().getEObject(oldURIElt, true);
			if (oldRelatedEObjectElt != null) {
				// List remove drops only the first equal element, so an object added once per
				// duplicate URI loses one entry per removed URI.
				this.concreteObjectPermission.getRelatedEObjects().remove(oldRelatedEObjectElt);
			}
		}
	}

}
