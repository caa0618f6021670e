// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.view;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.CDOState;

public interface CDOObjectHandler {

	void objectStateChanged(CDOView view, CDOObject object, CDOState oldState, CDOState newState);
}
