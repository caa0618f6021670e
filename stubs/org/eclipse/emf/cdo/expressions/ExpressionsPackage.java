// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.expressions;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Registered under its namespace URI and empty: the plug-in only depends on its presence.
 */
public interface ExpressionsPackage extends EPackage {

	ExpressionsPackage eINSTANCE = new Impl();

	class Impl extends EPackageImpl implements ExpressionsPackage {

		private Impl() {
			setName("expressions");
			setNsPrefix("expressions");
			setNsURI("http://www.eclipse.org/emf/CDO/expressions");
			EPackage.Registry.INSTANCE.put(getNsURI(), this);
		}
	}
}
