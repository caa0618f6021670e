package fr.brarivan.dsl.viewpoint.collab.user.profile.manager;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ServerFixture;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileUtil;
import fr.brarivan.dsl.viewpoint.collab.user.profile.manager.CollabUserProfileManager.CollabUserProfileAuthenticator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.User;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CollabUserProfileManagerTest {

	@TempDir
	Path folder;

	@Test
	void activationCreatesTheRealmOnceAndLoadsItAfterwards() throws Exception {
		Realm realm = ServerFixture.server("realmRepo", folder).getRealm();

		assertEquals(Access.WRITE, realm.getUser("admin").getDefaultAccessOverride());
		assertEquals(Access.WRITE, realm.getUser("WEB_ADMIN").getDefaultAccessOverride());
		assertEquals(List.of(UserProfileUtil.EXPORT_PROJECT_ROLE, UserProfileUtil.CREATE_AND_MODIFY_REPRESENTATION_ROLE,
				UserProfileUtil.MODIFY_REPRESENTATION_ROLE, UserProfileUtil.MODIFY_SEMANTIC_ROLE),
				realm.getAllRoles().stream().map(Role::getId).collect(Collectors.toList()));
		Role semanticRole = realm.getAllRoles().get(3);
		assertEquals(".*\\.ecore", ((ResourcePermission) semanticRole.getPermissions().get(0)).getPattern());

		realm.addUser("bob", "pw");
		realm.eResource().save(Collections.emptyMap());
		Path config = ServerFixture.config(Files.createDirectory(folder.resolve("again")), "realm.users.path=/users/realm");
		assertNotNull(ServerFixture.manager("realmRepo", config).getRealm().getUser("bob"));
	}

	@Test
	void withoutAdministratorsFileTheDefaultAdministratorIsCreatedWithNoKnownPassword() throws Exception {
		ServerFixture.repository("defaultAdminRepo");
		CollabUserProfileManager manager = ServerFixture.manager("defaultAdminRepo",
				ServerFixture.config(folder, "realm.users.path=realm"));
		assertEquals(Access.WRITE, manager.getRealm().getUser("Administrator").getDefaultAccessOverride());
		assertThrows(SecurityException.class, () -> manager.getRepository().getSessionManager().getAuthenticator()
				.authenticate("Administrator", "0000".toCharArray()));
	}

	@Test
	void loginGoesThroughTheRealmThenTheRepositoryAuthenticator() throws Exception {
		CollabUserProfileManager manager = ServerFixture.server("loginRepo", folder);
		User bob = manager.getRealm().addUser("bob", "pw");
		bob.setDefaultAccessOverride(Access.READ);
		CollabUserProfileAuthenticator authenticator = (CollabUserProfileAuthenticator) manager.getRepository()
				.getSessionManager().getAuthenticator();

		assertDoesNotThrow(() -> authenticator.authenticate("admin", "secret".toCharArray()));
		assertThrows(SecurityException.class, () -> authenticator.authenticate("admin", "wrong".toCharArray()));
		assertEquals("User ghost not found",
				assertThrows(SecurityException.class, () -> authenticator.authenticate("ghost", null)).getMessage());
		manager.setSpecialUserAuthenticator((id, password) -> "ghost".equals(id));
		assertDoesNotThrow(() -> authenticator.authenticate("ghost", null));
		assertTrue(authenticator.isAdministrator("WEB_ADMIN"));
		assertFalse(authenticator.isAdministrator("bob"));
		assertFalse(authenticator.isAdministrator("ghost"));

		assertDoesNotThrow(() -> authenticator.updatePassword("admin", "secret".toCharArray(), "new".toCharArray()));
		assertDoesNotThrow(() -> authenticator.resetPassword("admin", "new".toCharArray(), "bob", "reset".toCharArray()));
		assertEquals("new", manager.getRealm().getUser("admin").getPassword());
		assertDoesNotThrow(() -> authenticator.authenticate("bob", "reset".toCharArray()));
	}
}
