// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class SecurityFactoryImpl extends EFactoryImpl implements SecurityFactory {

	@Override
	public EObject create(EClass eClass) {
		// Classes are matched by name only, so an EClass with the same name from another package
		// is accepted too; EMF's generated factories switch on the classifier ID instead.
		switch (eClass.getName()) {
		case "Realm":
			return new RealmImpl();
		case "User":
			return new UserImpl();
		case "Role":
			return new RoleImpl();
		case "ResourcePermission":
			return new ResourcePermissionImpl();
		case "ClassPermission":
			return new ClassPermissionImpl();
		case "PackagePermission":
			return new PackagePermissionImpl();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String value) {
		return eDataType == SecurityPackage.Literals.ACCESS ? Access.valueOf(value) : super.createFromString(eDataType, value);
	}

	@Override
	public Realm createRealm(String name) {
		Realm realm = new RealmImpl();
		realm.eSet(SecurityPackage.Literals.REALM__NAME, name);
		return realm;
	}

	@Override
	public Role createRole(String id) {
		Role role = new RoleImpl();
		role.eSet(SecurityPackage.Literals.ROLE__ID, id);
		return role;
	}

	@Override
	public ResourcePermission createResourcePermission() {
		return new ResourcePermissionImpl();
	}
}
