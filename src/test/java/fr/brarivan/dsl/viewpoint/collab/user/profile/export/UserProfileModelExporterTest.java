package fr.brarivan.dsl.viewpoint.collab.user.profile.export;

import static org.junit.jupiter.api.Assertions.*;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ServerFixture;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.cdo.spi.server.RepositoryFactory;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.eclipse.net4j.util.factory.Factory;
import org.eclipse.net4j.util.lifecycle.LifecycleState;
import org.eclipse.net4j.util.security.PasswordCredentialsProvider;
import org.eclipse.spi.net4j.Connector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserProfileModelExporterTest {

	private static final String TCP = "cdo.net4j.tcp://admin:secret@localhost/";

	@TempDir
	Path dir;

	private URI local(String name, EObject... roots) throws IOException {
		Resource resource = new ResourceSetImpl().createResource(URI.createFileURI(dir.resolve(name).toString()));
		resource.getContents().addAll(List.of(roots));
		resource.save(null);
		return resource.getURI();
	}

	private static Realm realm(String userId, Access access) {
		Realm realm = SecurityFactory.eINSTANCE.createRealm("realm");
		Role role = SecurityFactory.eINSTANCE.createRole("reader");
		ResourcePermission permission = SecurityFactory.eINSTANCE.createResourcePermission();
		permission.setPattern("/models/.*");
		role.getPermissions().add(permission);
		realm.getItems().add(role);
		User user = realm.addUser(userId, "pw");
		if (access != null) {
			user.setDefaultAccessOverride(access);
		}
		user.getRoles().add(role);
		return realm;
	}

	private static int export(URI local, String remote) {
		return new UserProfileModelExporter(local, URI.createURI(remote)).process(new NullProgressMonitor()).getSeverity();
	}

	private static Map<String, String> stored(String repository) {
		return RepositoryFactory.get(IPluginContainer.INSTANCE, repository).getStoredResources();
	}

	private static Realm load(String repository, String path) {
		Resource resource = new ResourceSetImpl().getResource(URI.createURI("cdo://" + repository + path), true);
		assertEquals(1, resource.getContents().size());
		return (Realm) resource.getContents().get(0);
	}

	@Test
	void exportsTheRealmWithTechnicalRolesAndReplacesItOnTheNextExport() throws IOException {
		ServerFixture.server("exportNew", dir);
		// the plug-in's log, outside a running platform, goes to the standard output
		PrintStream out = System.out;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		System.setOut(new PrintStream(logged, true));
		try {
			assertEquals(Diagnostic.OK, export(local("first.xmi", realm("alice", Access.READ)), TCP + "exportNew/users/profile"));
		} finally {
			System.setOut(out);
		}
		assertEquals("", logged.toString());
		assertTrue(stored("exportNew").containsKey("/users/profile"));
		Realm first = load("exportNew", "/users/profile");
		Role role = first.getUser("alice").getRoles().get(0);
		assertEquals("/models/.*", ((ResourcePermission) role.getPermissions().get(0)).getPattern());
		assertTrue(first.getAllRoles().contains(role));
		assertTrue(first.getAllRoles().stream().anyMatch(r -> UserProfileUtil.FOLDER_PERMISSION_ROLE.equals(r.getId())));

		assertEquals(Diagnostic.OK, export(local("second.xmi", realm("bob", Access.WRITE)), TCP + "exportNew/users/profile"));
		Realm second = load("exportNew", "/users/profile");
		assertTrue(second.getUser("bob") != null && second.getUser("alice") == null);
	}

	@Test
	void restoresTheCredentialsProviderKeptBefore() throws IOException {
		ServerFixture.server("exportCredentials", dir);
		String group = "org.eclipse.net4j.util.credentialsProviders";
		PasswordCredentialsProvider previous = new PasswordCredentialsProvider("other", "pw".toCharArray());
		IPluginContainer.INSTANCE.putElement(group, "password", "localhost/exportCredentials", previous);
		try {
			assertEquals(Diagnostic.OK, export(local("realm.xmi", realm("alice", Access.READ)), TCP + "exportCredentials/profile"));
			assertSame(previous, IPluginContainer.INSTANCE.getElement(group, "password", "localhost/exportCredentials"));
		} finally {
			IPluginContainer.INSTANCE.removeElement(group, "password", "localhost/exportCredentials");
		}
	}

	@Test
	void releasesOverWsOnlyTheConnectorItOpened() throws IOException {
		ServerFixture.server("exportWs", dir);
		String authority = "localhost:8080/service/@cdo";
		String remote = "cdo.net4j.ws://admin:secret@" + authority + "/exportWs/profile";
		List<Connector> opened = new ArrayList<>();
		IPluginContainer.INSTANCE.registerFactory(new Factory(Connector.PRODUCT_GROUP, "ws") {
			@Override
			public Object create(String description) {
				Connector connector = new Connector();
				opened.add(connector);
				return connector;
			}
		});
		try {
			URI local = local("realm.xmi", realm("alice", Access.READ));
			assertEquals(Diagnostic.OK, export(local, remote));
			assertTrue(!opened.isEmpty() && opened.stream().allMatch(c -> c.getLifecycleState() == LifecycleState.INACTIVE));
			assertNull(IPluginContainer.INSTANCE.removeElement(Connector.PRODUCT_GROUP, "ws", authority));

			Connector before = (Connector) IPluginContainer.INSTANCE.getElement(Connector.PRODUCT_GROUP, "ws", authority, true);
			assertEquals(Diagnostic.OK, export(local, remote));
			assertSame(before, IPluginContainer.INSTANCE.removeElement(Connector.PRODUCT_GROUP, "ws", authority));
			assertEquals(LifecycleState.ACTIVE, before.getLifecycleState());
		} finally {
			IPluginContainer.INSTANCE.registerFactory(Connector.factory("ws"));
		}
	}

	@Test
	void refusesToExportAMissingFileOrOneThatIsNotASingleValidRealm() throws IOException {
		ServerFixture.server("exportChecks", dir);
		Map<String, String> before = Map.copyOf(stored("exportChecks"));
		assertTrue(before.containsKey("/users/realm"));
		URI[] locals = { URI.createFileURI(dir.resolve("missing.xmi").toString()),
				local("two.xmi", realm("alice", Access.READ), realm("bob", Access.READ)),
				local("role.xmi", SecurityFactory.eINSTANCE.createRole("role")),
				local("invalid.xmi", realm("alice", null)) };
		for (URI local : locals) {
			for (String path : new String[] { "users/realm", "absent" }) {
				assertEquals(Diagnostic.ERROR, export(local, TCP + "exportChecks/" + path), local.lastSegment());
				assertEquals(before, stored("exportChecks"), local.lastSegment());
			}
		}
	}
}
