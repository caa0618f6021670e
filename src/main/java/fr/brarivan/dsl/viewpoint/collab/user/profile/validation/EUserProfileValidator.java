/*
 * Adds model checks for CDO security objects on top of EMF's standard EObject validation. Users
 * must have a default access override set, and class or package permissions must not reach their
 * target through a platform URI. The inherited checks run first, and each failure found here
 * appends an ERROR diagnostic to the given chain.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.validation;

import java.util.Map;

import org.eclipse.emf.cdo.security.ClassPermission;
import org.eclipse.emf.cdo.security.PackagePermission;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EUserProfileValidator extends EObjectValidator {

	@Override
	public boolean validate(EClass eClass, EObject eObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		// Running the inherited structural checks first puts their diagnostics ahead of the ones
		// added here; their boolean seeds the result.
		boolean result = super.validate(eClass, eObject, diagnostics, context);
		// Only eIsSet is tested, so any explicitly set default access value passes. The branches
		// are exclusive, so each object meets at most one of these checks.
		if (eObject instanceof User && !eObject.eIsSet(SecurityPackage.Literals.USER__DEFAULT_ACCESS_OVERRIDE)) {
			result = false;
			diagnostics.add(
					new BasicDiagnostic(Diagnostic.ERROR, (String)eObject.eGet(SecurityPackage.Literals.ASSIGNEE__ID), 0,
							"All users must have READ permission as default access", null));
		} else if(eObject instanceof ClassPermission) {
			ClassPermission classPerm = (ClassPermission)eObject;
			// The null guard skips permissions that have no target class; a target whose URI uses
			// the platform scheme is reported.
			if (classPerm.getApplicableClass() != null && EcoreUtil.getURI(classPerm.getApplicableClass()).isPlatform()) {
				// The diagnostic source is the permission's own URI, which lets the message be
				// traced back to that object.
				Diagnostic diagnostic = new BasicDiagnostic(Diagnostic.ERROR, EcoreUtil.getURI(classPerm).toString(), 0,
						"ClassPermission must references a EClass from the PackageRegistry and not directly from platform URI", null);
				diagnostics.add(diagnostic);
			}
		} else if(eObject instanceof PackagePermission) {
			PackagePermission packagePerm = (PackagePermission)eObject;
			// This applies the same rule as for class permissions, here to the referenced
			// EPackage.
			if (packagePerm.getApplicablePackage() != null && EcoreUtil.getURI(packagePerm.getApplicablePackage()).isPlatform()) {
				Diagnostic diagnostic = new BasicDiagnostic(Diagnostic.ERROR, EcoreUtil.getURI(packagePerm).toString(), 0,
						"PackagePermission must references a EPackage from the PackageRegistry and not directly from platform URI", null);
				diagnostics.add(diagnostic);
			}
		}
		return result;
	}
}
