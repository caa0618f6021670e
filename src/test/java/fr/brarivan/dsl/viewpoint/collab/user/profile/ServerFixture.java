package fr.brarivan.dsl.viewpoint.collab.user.profile;

import fr.brarivan.dsl.viewpoint.collab.user.profile.manager.CollabUserProfileManager;
import fr.brarivan.dsl.viewpoint.collab.user.profile.manager.CollabUserProfileManagerFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.emf.cdo.internal.server.Repository;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.server.spi.security.SecurityManagerFactory;
import org.eclipse.emf.cdo.spi.server.RepositoryFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.internal.cdo.CDOResourceFactory;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Plays the hosts for the tests, as the examples do: OSGi starts the bundle, the registries know its
 * packages and factories, and a CDO server keeps repositories in the plug-in container.
 */
public final class ServerFixture {

	/**
	 * Shared by every test and started once per JVM, by the static block.
	 */
	public static final Framework FRAMEWORK;

	static {
		try {
			FRAMEWORK = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(
					Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()));
			FRAMEWORK.start();
			// The activator is started by hand with the framework's context.
			new Activator().start(FRAMEWORK.getBundleContext());
		} catch (Exception e) {
			// A failure here leaves the class unusable for every test that touches it.
			throw new IllegalStateException(e);
		}
		// The registries are filled after the bundle has started, as in the examples.
		CDOResourceFactory.register();
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		SecurityPackage.eINSTANCE.eClass();
		UserProfilePackage.eINSTANCE.eClass();
		// Registered once, before any test asks the container for a manager.
		IPluginContainer.INSTANCE.registerFactory(new CollabUserProfileManagerFactory());
	}

	private ServerFixture() {
	}

	/**
	 * A new repository kept in the plug-in container under that name.
	 */
	public static Repository repository(String name) {
		Repository repository = new Repository(name);
		IPluginContainer.INSTANCE.putElement(RepositoryFactory.PRODUCT_GROUP, RepositoryFactory.TYPE, name, repository);
		return repository;
	}

	/**
	 * Writes the lines into a configuration file of that folder.
	 */
	public static Path config(Path folder, String... lines) throws IOException {
		// Replaces collab.properties in that folder on each call.
		return Files.writeString(folder.resolve("collab.properties"), String.join("\n", lines));
	}

	/**
	 * The collab security manager that the server takes from the container, activated.
	 */
	public static CollabUserProfileManager manager(String repositoryName, Path config) {
		// The description is "repository:configuration file", e.g.
		// "objectRepo:/tmp/x/collab.properties".
		return (CollabUserProfileManager) IPluginContainer.INSTANCE.getElement(SecurityManagerFactory.PRODUCT_GROUP,
				CollabUserProfileManagerFactory.TYPE, repositoryName + ":" + config);
	}

	/**
	 * A repository of that name with its collab security manager: its realm at /users/realm, the
	 * administrator admin/secret.
	 */
	public static CollabUserProfileManager server(String repositoryName, Path folder) throws IOException {
		// The repository must be in the container before its manager is asked for.
		repository(repositoryName);
		// One administrator per line, as id=password.
		Files.writeString(folder.resolve("admins.properties"), "admin=secret");
		return manager(repositoryName, config(folder, "realm.users.path=/users/realm",
				"administrators.file.path=" + folder.resolve("admins.properties"),
				"permissions.role.semantic.file.extensions=ecore"));
	}
}
