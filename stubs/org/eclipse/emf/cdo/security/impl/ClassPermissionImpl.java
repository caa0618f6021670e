// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.ClassPermission;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EClass;

public class ClassPermissionImpl extends PermissionImpl implements ClassPermission {

	@Override
	protected EClass eStaticClass() {
		return SecurityPackage.Literals.CLASS_PERMISSION;
	}

	@Override
	public EClass getApplicableClass() {
		return (EClass) eGet(SecurityPackage.Literals.CLASS_PERMISSION__APPLICABLE_CLASS, true);
	}
}
