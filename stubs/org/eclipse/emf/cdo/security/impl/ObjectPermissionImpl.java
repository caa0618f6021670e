// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.ObjectPermission;

public abstract class ObjectPermissionImpl extends PermissionImpl implements ObjectPermission {

	protected ObjectPermissionImpl() {
		super();
	}
}
