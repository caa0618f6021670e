/*
 * Plays the Eclipse host. It starts an OSGi framework and the user profile activator, then
 * registers the CDO and XMI resource factories and both packages. Next it puts repository repo1
 * and the collab manager factory into the plug-in container, takes the manager built from the
 * first argument's configuration, and prints its realm. It then checks the given login with the
 * repository's authenticator. With a fourth argument it exports that realm file over TCP and, on
 * an OK result, imports it back and prints it. The framework is stopped however the run ends.
 */
package example;

import fr.brarivan.dsl.viewpoint.collab.user.profile.Activator;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage;
import fr.brarivan.dsl.viewpoint.collab.user.profile.export.UserProfileModelExporter;
import fr.brarivan.dsl.viewpoint.collab.user.profile.import_.UserProfileModelImporter;
import fr.brarivan.dsl.viewpoint.collab.user.profile.manager.CollabUserProfileManager;
import fr.brarivan.dsl.viewpoint.collab.user.profile.manager.CollabUserProfileManagerFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.cdo.internal.server.Repository;
import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityItem;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.cdo.server.spi.security.SecurityManagerFactory;
import org.eclipse.emf.cdo.spi.server.RepositoryFactory;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.internal.cdo.CDOResourceFactory;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Plays the CDO server that hosts the collab security manager of repo1, then, given a local realm
 * file, an administrator's client that exports it into the repository and imports it back.
 * Arguments: the configuration file, a user id, its password and, optionally, a realm file.
 */
public class ServerExample {

	public static void main(String[] args) throws Exception {
		// What Eclipse's registries and OSGi would do: the bundle started, its packages and factories known.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()));
		framework.start();
		try {
			// Started by hand with the framework's context. Among other things, this registers the
			// user profile validator for the security package.
			new Activator().start(framework.getBundleContext());
			CDOResourceFactory.register();
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
			SecurityPackage.eINSTANCE.eClass();
			UserProfilePackage.eINSTANCE.eClass();

			Repository repository = new Repository("repo1");
			// The repository is registered in the container under the name repo1, which also leads
			// the manager description below.
			IPluginContainer.INSTANCE.putElement(RepositoryFactory.PRODUCT_GROUP, RepositoryFactory.TYPE, "repo1", repository);
			IPluginContainer.INSTANCE.registerFactory(new CollabUserProfileManagerFactory());
			CollabUserProfileManager manager = (CollabUserProfileManager) IPluginContainer.INSTANCE.getElement(
					SecurityManagerFactory.PRODUCT_GROUP, CollabUserProfileManagerFactory.TYPE, "repo1:" + args[0]);
			System.out.println("Realm of repo1:");
			print(manager.getRealm());

			try {
				// A refused login surfaces as SecurityException and is printed instead of ending
				// the run.
				repository.getSessionManager().getAuthenticator().authenticate(args[1], args[2].toCharArray());
				System.out.println("Login of " + args[1] + ": accepted");
			} catch (SecurityException e) {
				System.out.println("Login of " + args[1] + ": refused (" + e.getMessage() + ")");
			}

			if (args.length > 3) {
				File realmFile = new File(args[3]).getAbsoluteFile();
				// The user id and password go into the URI's user information, so the exporter and
				// the importer reach repo1 on localhost with that user's credentials.
				URI remote = URI.createURI("cdo.net4j.tcp://" + args[1] + ":" + args[2] + "@localhost/repo1/exports/realm");
				Diagnostic diagnostic = new UserProfileModelExporter(URI.createFileURI(realmFile.getPath()), remote)
						.process(new NullProgressMonitor());
				System.out.println("Export of " + realmFile.getName() + ": " + diagnostic);
				// Only OK severity leads to the import; a warning skips it as well as an error.
				if (diagnostic.getSeverity() == Diagnostic.OK) {
					// For realm.xmi the copy is imported-realm.xmi in the same folder.
					File imported = new File(realmFile.getParentFile(), "imported-" + realmFile.getName());
					new UserProfileModelImporter(remote, URI.createFileURI(imported.getPath())).process(new NullProgressMonitor());
					System.out.println("Imported back into " + imported + ":");
					print((Realm) new ResourceSetImpl().getResource(URI.createFileURI(imported.getPath()), true).getContents().get(0));
				}
			}
		} finally {
			framework.stop();
		}
	}

	/**
	 * Prints each user, marked administrator when its default access override is WRITE. It then
	 * prints each role of getAllRoles with its permissions, each after one space: the pattern of a
	 * resource permission, else the name of the permission's EClass.
	 */
	private static void print(Realm realm) {
		for (SecurityItem item : realm.getItems()) {
			if (item instanceof User) {
				User user = (User) item;
				System.out.println("  user " + user.getId() + (user.getDefaultAccessOverride() == Access.WRITE ? " (administrator)" : ""));
			}
		}
		for (Role role : realm.getAllRoles()) {
			StringBuilder patterns = new StringBuilder();
			for (Permission permission : role.getPermissions()) {
				patterns.append(' ').append(permission instanceof ResourcePermission ? ((ResourcePermission) permission).getPattern()
						: permission.eClass().getName());
			}
			System.out.println("  role " + role.getId() + ":" + patterns);
		}
	}
}
