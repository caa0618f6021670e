package fr.brarivan.dsl.viewpoint.collab.user.profile.validation;

import static org.junit.jupiter.api.Assertions.*;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ServerFixture;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.SecurityPackage.Literals;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EUserProfileValidatorTest {

	@BeforeAll
	static void startThePlugin() {
		assertNotNull(ServerFixture.FRAMEWORK);
	}

	private static List<String> messages(Diagnostic diagnostic) {
		return diagnostic.getChildren().stream().map(Diagnostic::getMessage).collect(Collectors.toList());
	}

	private static Permission permission(EObject applicable) {
		boolean onClass = applicable instanceof EClass;
		Permission permission = (Permission) SecurityFactory.eINSTANCE.create(onClass ? Literals.CLASS_PERMISSION : Literals.PACKAGE_PERMISSION);
		permission.eSet(onClass ? Literals.CLASS_PERMISSION__APPLICABLE_CLASS : Literals.PACKAGE_PERMISSION__APPLICABLE_PACKAGE, applicable);
		return permission;
	}

	@Test
	void requiresUsersToHaveAnExplicitDefaultAccess() {
		Realm realm = SecurityFactory.eINSTANCE.createRealm("realm");
		User user = realm.addUser("alice", "pw");
		BasicDiagnostic unset = new BasicDiagnostic();
		assertFalse(Diagnostician.INSTANCE.validate(realm, unset));
		assertEquals(Diagnostic.ERROR, unset.getSeverity());
		assertEquals(List.of("All users must have READ permission as default access"), messages(unset));

		user.setDefaultAccessOverride(Access.READ);
		BasicDiagnostic read = new BasicDiagnostic();
		assertTrue(Diagnostician.INSTANCE.validate(realm, read));
		assertEquals(Diagnostic.OK, read.getSeverity());
	}

	@Test
	void rejectsClassAndPackagePermissionsOnPlatformResourceModels() {
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		ePackage.getEClassifiers().add(eClass);
		new ResourceImpl(URI.createURI("platform:/resource/project/model.ecore")).getContents().add(ePackage);
		Role role = SecurityFactory.eINSTANCE.createRole("role");
		// the last four, on registered Ecore or on nothing yet, are fine
		role.getPermissions().addAll(List.of(permission(eClass), permission(ePackage),
				permission(EcorePackage.Literals.ECLASS), permission(EcorePackage.eINSTANCE),
				(Permission) SecurityFactory.eINSTANCE.create(Literals.CLASS_PERMISSION), permission(null)));
		Realm realm = SecurityFactory.eINSTANCE.createRealm("realm");
		realm.getItems().add(role);

		Diagnostic diagnostic = Diagnostician.INSTANCE.validate(realm);
		assertEquals(Diagnostic.ERROR, diagnostic.getSeverity());
		assertEquals(List.of(
				"ClassPermission must references a EClass from the PackageRegistry and not directly from platform URI",
				"PackagePermission must references a EPackage from the PackageRegistry and not directly from platform URI"),
				messages(diagnostic));
	}
}
