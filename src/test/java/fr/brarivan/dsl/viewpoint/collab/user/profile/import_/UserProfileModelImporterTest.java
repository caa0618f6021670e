package fr.brarivan.dsl.viewpoint.collab.user.profile.import_;

import static org.junit.jupiter.api.Assertions.*;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission;
import fr.brarivan.dsl.viewpoint.collab.user.profile.ServerFixture;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileFactory;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserProfileModelImporterTest {

	private static final String ECORE_EPACKAGE = "http://www.eclipse.org/emf/2002/Ecore#//EPackage";

	@TempDir
	Path dir;

	@Test
	void importsTheRemoteRealmIntoALocalFile() throws IOException {
		ServerFixture.server("importRealm", dir);
		Role role = SecurityFactory.eINSTANCE.createRole("reader");
		ResourcePermission permission = SecurityFactory.eINSTANCE.createResourcePermission();
		permission.setPattern("/models/.*");
		ConcreteObjectPermission concrete = UserProfileFactory.eINSTANCE.createConcreteObjectPermission();
		concrete.getUris().add(ECORE_EPACKAGE);
		role.getPermissions().addAll(List.of(permission, concrete));
		Realm realm = SecurityFactory.eINSTANCE.createRealm("realm");
		realm.getItems().add(role);
		realm.addUser("alice", "pw").getRoles().add(role);
		realm.addUser("bob", "pw").setDefaultAccessOverride(Access.WRITE);
		Resource remote = new ResourceSetImpl().createResource(URI.createURI("cdo://importRealm/users/profile"));
		remote.getContents().add(realm);
		remote.save(null);

		URI local = URI.createFileURI(dir.resolve("imported.xmi").toString());
		new UserProfileModelImporter(URI.createURI("cdo.net4j.tcp://admin:secret@localhost/importRealm/users/profile"), local)
				.process(new NullProgressMonitor());

		Resource imported = new ResourceSetImpl().getResource(local, true);
		assertEquals(1, imported.getContents().size());
		Realm importedRealm = (Realm) imported.getContents().get(0);
		assertEquals(Access.WRITE, importedRealm.getUser("bob").getDefaultAccessOverride());
		Role importedRole = importedRealm.getUser("alice").getRoles().get(0);
		assertEquals("reader", importedRole.getId());
		assertEquals(List.of(importedRole), importedRealm.getAllRoles());
		assertEquals("/models/.*", ((ResourcePermission) importedRole.getPermissions().get(0)).getPattern());
		assertEquals(List.of(ECORE_EPACKAGE), ((ConcreteObjectPermission) importedRole.getPermissions().get(1)).getUris());
	}

	@Test
	void importsWithoutCredentialsFromARepositoryThatAsksNone() throws IOException {
		ServerFixture.repository("importOpen");
		Resource remote = new ResourceSetImpl().createResource(URI.createURI("cdo://importOpen/users/profile"));
		Realm realm = SecurityFactory.eINSTANCE.createRealm("open");
		realm.addUser("alice", "pw");
		remote.getContents().add(realm);
		remote.save(null);

		URI local = URI.createFileURI(dir.resolve("open.xmi").toString());
		new UserProfileModelImporter(URI.createURI("cdo.net4j.tcp://localhost/importOpen/users/profile"), local)
				.process(new NullProgressMonitor());
		assertNotNull(((Realm) new ResourceSetImpl().getResource(local, true).getContents().get(0)).getUser("alice"));
	}
}
