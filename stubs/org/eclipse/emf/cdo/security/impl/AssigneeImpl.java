// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.Assignee;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.internal.cdo.CDOObjectImpl;

public abstract class AssigneeImpl extends CDOObjectImpl implements Assignee {

	@Override
	public String getId() {
		return (String) eGet(SecurityPackage.Literals.ASSIGNEE__ID, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<Role> getRoles() {
		return (EList<Role>) eGet(SecurityPackage.Literals.ASSIGNEE__ROLES, true);
	}
}
