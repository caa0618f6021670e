// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

import org.eclipse.emf.ecore.EPackage;

public interface PackagePermission extends Permission {

	EPackage getApplicablePackage();
}
