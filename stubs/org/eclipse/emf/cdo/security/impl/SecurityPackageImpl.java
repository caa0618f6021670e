// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import java.util.List;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Assignee;
import org.eclipse.emf.cdo.security.ClassPermission;
import org.eclipse.emf.cdo.security.ObjectPermission;
import org.eclipse.emf.cdo.security.PackagePermission;
import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityItem;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Builds the security model and registers it under its namespace URI.
 */
public class SecurityPackageImpl extends EPackageImpl implements SecurityPackage {

	private final EClass objectPermission;

	private final EAttribute resourcePermissionPattern;

	private SecurityPackageImpl() {
		super(eNS_URI, new SecurityFactoryImpl());
		setName("security");
		setNsPrefix("security");
		setNsURI(eNS_URI);
		EEnum access = EcoreFactory.eINSTANCE.createEEnum();
		access.setName("Access");
		access.setInstanceClass(Access.class);
		for (Access value : Access.values()) {
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setName(value.getName());
			literal.setValue(value.getValue());
			literal.setInstance(value);
			access.getELiterals().add(literal);
		}
		getEClassifiers().add(access);
		// Only these classes are built; CDO's package also has groups and directories, so no
		// literals or factory cases exist for them here.
		EClass securityItem = newClass("SecurityItem", SecurityItem.class, true);
		EClass assignee = newClass("Assignee", Assignee.class, true, securityItem);
		EClass user = newClass("User", User.class, false, assignee);
		EClass role = newClass("Role", Role.class, false, securityItem);
		EClass realm = newClass("Realm", Realm.class, false);
		EClass permission = newClass("Permission", Permission.class, true);
		objectPermission = newClass("ObjectPermission", ObjectPermission.class, true, permission);
		EClass resourcePermission = newClass("ResourcePermission", ResourcePermission.class, false, permission);
		EClass classPermission = newClass("ClassPermission", ClassPermission.class, false, permission);
		EClass packagePermission = newClass("PackagePermission", PackagePermission.class, false, permission);

		newAttribute(realm, "name", EcorePackage.Literals.ESTRING);
		newReference(realm, "items", securityItem, -1).setContainment(true);
		newAttribute(assignee, "id", EcorePackage.Literals.ESTRING);
		newReference(assignee, "roles", role, -1);
		newAttribute(user, "defaultAccessOverride", access).setUnsettable(true);
		newAttribute(user, "password", EcorePackage.Literals.ESTRING);
		newAttribute(role, "id", EcorePackage.Literals.ESTRING);
		EReference permissions = newReference(role, "permissions", permission, -1);
		permissions.setContainment(true);
		EReference permissionRole = newReference(permission, "role", role, 1);
		permissionRole.setTransient(true);
		permissions.setEOpposite(permissionRole);
		permissionRole.setEOpposite(permissions);
		newAttribute(permission, "access", access).setDefaultValueLiteral("WRITE");
		resourcePermissionPattern = newAttribute(resourcePermission, "pattern", EcorePackage.Literals.ESTRING);
		newReference(classPermission, "applicableClass", EcorePackage.Literals.ECLASS, 1);
		newReference(packagePermission, "applicablePackage", EcorePackage.Literals.EPACKAGE, 1);
		createResource(eNS_URI);
	}

	/**
	 * Each call builds and registers a new package and replaces the registry entry, unlike EMF's
	 * generated init, which returns the package it already registered on later calls.
	 */
	public static SecurityPackage init() {
		SecurityPackageImpl securityPackage = new SecurityPackageImpl();
		Registry.INSTANCE.put(eNS_URI, securityPackage);
		// The package is returned without freeze(), unlike EMF's generated init, so this model can
		// still be changed after it is registered.
		return securityPackage;
	}

	private EClass newClass(String name, Class<?> instanceClass, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		eClass.setAbstract(isAbstract);
		eClass.getESuperTypes().addAll(List.of(superTypes));
		getEClassifiers().add(eClass);
		return eClass;
	}

	private EAttribute newAttribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private EReference newReference(EClass owner, String name, EClass type, int upperBound) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	@Override
	public EClass getObjectPermission() {
		return objectPermission;
	}

	@Override
	public EAttribute getResourcePermission_Pattern() {
		return resourcePermissionPattern;
	}
}
