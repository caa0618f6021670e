// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.PackagePermission;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public class PackagePermissionImpl extends PermissionImpl implements PackagePermission {

	@Override
	protected EClass eStaticClass() {
		return SecurityPackage.Literals.PACKAGE_PERMISSION;
	}

	@Override
	public EPackage getApplicablePackage() {
		return (EPackage) eGet(SecurityPackage.Literals.PACKAGE_PERMISSION__APPLICABLE_PACKAGE, true);
	}
}
