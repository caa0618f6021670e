// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.util;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.ecore.EObject;

public final class CDOUtil {

	private CDOUtil() {
	}

	/**
	 * Every object of the stand-in repository is a CDO object.
	 */
	public static CDOObject getCDOObject(EObject object) {
		// A non-CDO object throws ClassCastException here, unlike CDO, which adapts it.
		return (CDOObject) object;
	}
}
