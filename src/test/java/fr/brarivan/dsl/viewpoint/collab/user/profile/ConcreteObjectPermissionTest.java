/*
 * Checks that a concrete object permission keeps its related objects in step with its uri list,
 * first in memory and then committed in a CDO repository. It also checks how the collab manager
 * turns such a permission into access on objects seen through another view. The first test
 * resolves Ecore's own EClass and EPackage from their uris. The second stores a model realm and
 * the manager's realm in one repository and asks the manager about bob's access.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.brarivan.dsl.viewpoint.collab.user.profile.manager.CollabUserProfileManager;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.CDOState;
import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConcreteObjectPermissionTest {

	private static final String ECLASS = "http://www.eclipse.org/emf/2002/Ecore#//EClass";

	private static final String EPACKAGE = "http://www.eclipse.org/emf/2002/Ecore#//EPackage";

	@TempDir
	Path folder;

	@Test
	void relatedObjectsFollowTheUris() {
		ConcreteObjectPermission permission = UserProfileFactory.eINSTANCE.createConcreteObjectPermission();
		Resource resource = new XMIResourceImpl(URI.createURI("memory:/permission.xmi"));
		new ResourceSetImpl().getResources().add(resource);
		resource.getContents().add(permission);

		permission.getUris().addAll(List.of(ECLASS, EPACKAGE));
		// The related objects follow the uris in order: ECLASS, then EPACKAGE.
		assertEquals(List.of(EcorePackage.Literals.ECLASS, EcorePackage.Literals.EPACKAGE), permission.getRelatedEObjects());
		permission.getUris().remove(ECLASS);
		assertEquals(List.of(EcorePackage.Literals.EPACKAGE), permission.getRelatedEObjects());
		// the view sets the list anew, then notifies it: the uri kept keeps its object
		permission.eSetDeliver(false);
		permission.getUris().add(0, ECLASS);
		permission.eSetDeliver(true);
		permission.eNotify(new ENotificationImpl((InternalEObject) permission, Notification.SET,
				UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__URIS, new BasicEList<>(List.of(EPACKAGE)),
				new BasicEList<>(List.of(ECLASS, EPACKAGE))));
		// Both objects are expected afterwards, including EPACKAGE, which was already in the old
		// list.
		assertEquals(List.of(EcorePackage.Literals.ECLASS, EcorePackage.Literals.EPACKAGE),
				permission.eGet(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__RELATED_EOBJECTS));
		// Unsetting the uris leaves no related objects.
		permission.eUnset(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__URIS);
		assertEquals(List.of(), permission.getRelatedEObjects());
	}

	@Test
	void aPermissionSavedInTheServerRealmGivesItsAccessOnItsObjects() throws Exception {
		CollabUserProfileManager manager = ServerFixture.server("objectRepo", folder);
		Realm model = SecurityFactory.eINSTANCE.createRealm("model");
		Role listed = SecurityFactory.eINSTANCE.createRole("listed");
		listed.getPermissions().add(SecurityFactory.eINSTANCE.createResourcePermission());
		model.getItems().addAll(List.of(listed, SecurityFactory.eINSTANCE.createRole("other")));
		// Here a realm is plain content of a CDO resource, apart from the manager's realm at
		// /users/realm. Its role listed is the object the permission will name.
		Resource modelResource = new ResourceSetImpl().createResource(URI.createURI("cdo://objectRepo/models/team"));
		modelResource.getContents().add(model);
		modelResource.save(Collections.emptyMap());

		ConcreteObjectPermission permission = UserProfileFactory.eINSTANCE.createConcreteObjectPermission();
		permission.setAccess(Access.WRITE);
		// The permission names listed by its URI string, an object of another resource.
		permission.getUris().add(EcoreUtil.getURI(listed).toString());
		Role viewers = SecurityFactory.eINSTANCE.createRole("viewers");
		viewers.getPermissions().add(permission);
		Realm realm = manager.getRealm();
		realm.getItems().add(viewers);
		User bob = realm.addUser("bob", "pw");
		bob.getRoles().add(viewers);
		realm.eResource().save(Collections.emptyMap());

		// CLEAN shows the realm's save committed the permission. Exactly one updater adapter must
		// be attached to it.
		assertEquals(CDOState.CLEAN, permission.cdoState());
		assertEquals(1, permission.eAdapters().stream().filter(ConcreteObjectPermissionDerivedRefUpdater.class::isInstance).count());
		List<?> resolved = (List<?>) permission.eGet(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__RELATED_EOBJECTS);
		// Compared by CDO id, since the resolved object need not be the instance saved above.
		assertEquals(List.of(listed.cdoID()), resolved.stream().map(object -> ((CDOObject) object).cdoID()).toList());

		// A second resource set gives another view of the same model, with other instances of its
		// objects.
		Realm otherView = (Realm) new ResourceSetImpl().getResource(modelResource.getURI(), true).getContents().get(0);
		CDOObject listedThere = otherView.getAllRoles().get(0);
		CDOObject contentThere = otherView.getAllRoles().get(0).getPermissions().get(0);
		assertEquals(Access.WRITE, manager.getAccess("bob", listedThere));
		// Without recursion, WRITE covers listed itself but not the permission it contains, and
		// role other gets nothing.
		assertNull(manager.getAccess("bob", contentThere));
		assertNull(manager.getAccess("bob", otherView.getAllRoles().get(1)));
		// Setting recursive, without saving, is enough for the manager to extend WRITE to listed's
		// contents.
		permission.setRecursive(true);
		assertEquals(Access.WRITE, manager.getAccess("bob", contentThere));
	}
}
