package fr.brarivan.dsl.viewpoint.collab.user.profile.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ServerFixture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.cdo.internal.server.Repository;
import org.eclipse.emf.cdo.server.spi.security.SecurityManagerFactory;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.eclipse.net4j.util.factory.ProductCreationException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CollabUserProfileManagerFactoryTest {

	@TempDir
	Path folder;

	@Test
	void theServerGetsTheManagerOfTheRepositoryConfiguredByTheFile() throws Exception {
		Repository repository = ServerFixture.repository("factoryRepo");
		Files.writeString(folder.resolve("admins.properties"), "root=pw\nchief=boss");
		Path config = ServerFixture.config(folder, "realm.users.path=/people",
				"administrators.file.path=admins.properties",
				"permissions.role.semantic.file.extensions= ecore ,, uml ,");

		CollabUserProfileManager manager = (CollabUserProfileManager) IPluginContainer.INSTANCE.getElement(
				SecurityManagerFactory.PRODUCT_GROUP, "collab", "factoryRepo:" + config, false);

		assertSame(repository, manager.getRepository());
		assertEquals("/people", manager.config.getRealmUsersPath());
		assertEquals(Map.of("root", "pw", "chief", "boss"), manager.config.getAdministrators());
		assertEquals(List.of("ecore", "uml"), List.copyOf(manager.config.getPermissionSemanticFileExtensions()));
	}

	@Test
	void aWrongDescriptionOrConfigurationIsRefused() throws Exception {
		CollabUserProfileManagerFactory factory = new CollabUserProfileManagerFactory();
		assertThrows(ProductCreationException.class, () -> factory.create("repoWithoutFile"));
		Path missing = folder.resolve("missing.properties");
		assertTrue(assertThrows(ProductCreationException.class, () -> factory.create("repo:" + missing)).getMessage()
				.contains(missing.toString()));
		Path config = ServerFixture.config(folder, "administrators.file.path=absent.properties");
		assertThrows(IllegalArgumentException.class, () -> factory.create("repo:" + config));
	}
}
