// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.internal.cdo.CDOObjectImpl;

public class RoleImpl extends CDOObjectImpl implements Role {

	@Override
	protected EClass eStaticClass() {
		return SecurityPackage.Literals.ROLE;
	}

	@Override
	public String getId() {
		return (String) eGet(SecurityPackage.Literals.ROLE__ID, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<Permission> getPermissions() {
		return (EList<Permission>) eGet(SecurityPackage.Literals.ROLE__PERMISSIONS, true);
	}
}
