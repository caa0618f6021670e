// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.ecore.EClass;

public class UserImpl extends AssigneeImpl implements User {

	@Override
	protected EClass eStaticClass() {
		return SecurityPackage.Literals.USER;
	}

	@Override
	public Access getDefaultAccessOverride() {
		return (Access) eGet(SecurityPackage.Literals.USER__DEFAULT_ACCESS_OVERRIDE, true);
	}

	@Override
	public void setDefaultAccessOverride(Access value) {
		eSet(SecurityPackage.Literals.USER__DEFAULT_ACCESS_OVERRIDE, value);
	}

	@Override
	public String getPassword() {
		return (String) eGet(SecurityPackage.Literals.USER__PASSWORD, true);
	}

	@Override
	public void setPassword(String value) {
		eSet(SecurityPackage.Literals.USER__PASSWORD, value);
	}
}
