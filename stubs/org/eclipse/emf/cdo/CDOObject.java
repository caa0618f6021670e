// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo;

import org.eclipse.emf.cdo.common.id.CDOID;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.ecore.InternalEObject;

public interface CDOObject extends InternalEObject {

	CDOID cdoID();

	CDOState cdoState();

	CDOView cdoView();
}
