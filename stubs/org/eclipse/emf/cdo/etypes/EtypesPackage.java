// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.etypes;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Registered under its namespace URI and empty: the plug-in only depends on its presence.
 */
public interface EtypesPackage extends EPackage {

	EtypesPackage eINSTANCE = new Impl();

	class Impl extends EPackageImpl implements EtypesPackage {

		private Impl() {
			setName("etypes");
			setNsPrefix("etypes");
			setNsURI("http://www.eclipse.org/emf/CDO/Etypes");
			EPackage.Registry.INSTANCE.put(getNsURI(), this);
		}
	}
}
