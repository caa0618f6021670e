// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

import org.eclipse.emf.ecore.EFactory;

public interface SecurityFactory extends EFactory {

	SecurityFactory eINSTANCE = (SecurityFactory) SecurityPackage.eINSTANCE.getEFactoryInstance();

	Realm createRealm(String name);

	Role createRole(String id);

	ResourcePermission createResourcePermission();
}
