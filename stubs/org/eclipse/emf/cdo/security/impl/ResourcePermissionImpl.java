// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EClass;

public class ResourcePermissionImpl extends PermissionImpl implements ResourcePermission {

	@Override
	protected EClass eStaticClass() {
		return SecurityPackage.Literals.RESOURCE_PERMISSION;
	}

	@Override
	public String getPattern() {
		return (String) eGet(SecurityPackage.eINSTANCE.getResourcePermission_Pattern(), true);
	}

	@Override
	public void setPattern(String value) {
		eSet(SecurityPackage.eINSTANCE.getResourcePermission_Pattern(), value);
	}
}
