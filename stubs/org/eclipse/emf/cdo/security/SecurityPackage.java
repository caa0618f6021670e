// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

import org.eclipse.emf.cdo.security.impl.SecurityPackageImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface SecurityPackage extends EPackage {

	String eNS_URI = "http://www.eclipse.org/emf/CDO/security/4.1.0";

	/**
	 * eINSTANCE comes from this stub's SecurityPackageImpl.init(), which builds only a subset of
	 * the security classes; CDO's package also models groups and directories.
	 */
	SecurityPackage eINSTANCE = SecurityPackageImpl.init();

	EClass getObjectPermission();

	EAttribute getResourcePermission_Pattern();

	interface Literals {

		/**
		 * Each literal here is looked up by name in the built package, so a misspelt name yields
		 * null, unlike EMF's generated Literals, which read each one through a typed getter such
		 * as getRealm().
		 */
		EClass REALM = (EClass) eINSTANCE.getEClassifier("Realm");

		EReference REALM__ITEMS = (EReference) REALM.getEStructuralFeature("items");

		EAttribute REALM__NAME = (EAttribute) REALM.getEStructuralFeature("name");

		EClass ASSIGNEE = (EClass) eINSTANCE.getEClassifier("Assignee");

		EAttribute ASSIGNEE__ID = (EAttribute) ASSIGNEE.getEStructuralFeature("id");

		EReference ASSIGNEE__ROLES = (EReference) ASSIGNEE.getEStructuralFeature("roles");

		EClass USER = (EClass) eINSTANCE.getEClassifier("User");

		EAttribute USER__DEFAULT_ACCESS_OVERRIDE = (EAttribute) USER.getEStructuralFeature("defaultAccessOverride");

		EAttribute USER__PASSWORD = (EAttribute) USER.getEStructuralFeature("password");

		EClass ROLE = (EClass) eINSTANCE.getEClassifier("Role");

		EAttribute ROLE__ID = (EAttribute) ROLE.getEStructuralFeature("id");

		EReference ROLE__PERMISSIONS = (EReference) ROLE.getEStructuralFeature("permissions");

		EAttribute PERMISSION__ACCESS = (EAttribute) ((EClass) eINSTANCE.getEClassifier("Permission"))
				.getEStructuralFeature("access");

		EClass RESOURCE_PERMISSION = (EClass) eINSTANCE.getEClassifier("ResourcePermission");

		EClass CLASS_PERMISSION = (EClass) eINSTANCE.getEClassifier("ClassPermission");

		EReference CLASS_PERMISSION__APPLICABLE_CLASS = (EReference) CLASS_PERMISSION
				.getEStructuralFeature("applicableClass");

		EClass PACKAGE_PERMISSION = (EClass) eINSTANCE.getEClassifier("PackagePermission");

		EReference PACKAGE_PERMISSION__APPLICABLE_PACKAGE = (EReference) PACKAGE_PERMISSION
				.getEStructuralFeature("applicablePackage");

		EEnum ACCESS = (EEnum) eINSTANCE.getEClassifier("Access");
	}
}
