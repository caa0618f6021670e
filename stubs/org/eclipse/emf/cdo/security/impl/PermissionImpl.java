// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.common.branch.CDOBranchPoint;
import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.internal.cdo.CDOObjectImpl;

public abstract class PermissionImpl extends CDOObjectImpl implements Permission {

	@Override
	public Access getAccess() {
		return (Access) eGet(SecurityPackage.Literals.PERMISSION__ACCESS, true);
	}

	@Override
	public void setAccess(Access value) {
		eSet(SecurityPackage.Literals.PERMISSION__ACCESS, value);
	}

	/**
	 * The entry of the server's access check.
	 */
	public final boolean isApplicableTo(CDOObject object, CDOBranchPoint securityContext) {
		return isApplicable(object, securityContext);
	}

	protected boolean isApplicable(CDOObject object, CDOBranchPoint securityContext) {
		// Here no permission ever applies; CDO's permission kinds test the object.
		return false;
	}

	public boolean isImpacted(CommitImpactContext context) {
		return false;
	}

	/**
	 * What a commit changes.
	 */
	public interface CommitImpactContext {
	}
}
