/*
 * Checks that the bundle started by the test fixture is active and that its plug-in log prints a
 * status to standard output. It also checks that the user profile validator is registered for the
 * security package.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.brarivan.dsl.viewpoint.collab.user.profile.validation.EUserProfileValidator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EValidator;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class ActivatorTest {

	@Test
	void theBundleStartedByOsgiLogsAndValidatesTheSecurityModel() {
		// Reading ServerFixture.FRAMEWORK runs the fixture's static setup, which also starts the
		// activator, so getDefault below is not null.
		assertEquals(Bundle.ACTIVE, ServerFixture.FRAMEWORK.getState());
		PrintStream out = System.out;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		System.setOut(new PrintStream(logged, true));
		try {
			// Without the platform's log service, the bundle's log writes to the standard output.
			Activator.getDefault().getLog()
					.log(new Status(IStatus.WARNING, "fr.brarivan.dsl.viewpoint.collab.user.profile", "Realm checked"));
		} finally {
			// Restored even if logging throws, so later tests print normally.
			System.setOut(out);
		}
		assertTrue(logged.toString().contains("Realm checked"));
		assertTrue(EValidator.Registry.INSTANCE.get(SecurityPackage.eINSTANCE) instanceof EUserProfileValidator);
	}
}
