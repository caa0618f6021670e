// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.internal.cdo;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.CDOState;
import org.eclipse.emf.cdo.common.id.CDOID;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The base of the model objects: TRANSIENT until a view holds it; its id is the one its CDO resource keeps.
 */
public abstract class CDOObjectImpl extends MinimalEObjectImpl.Container implements CDOObject {

	private CDOState state = CDOState.TRANSIENT;

	/**
	 * Every feature is stored reflectively in the object's settings, none in a Java field.
	 */
	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@Override
	public CDOID cdoID() {
		String id = eResource() instanceof CDOResourceImpl ? ((CDOResourceImpl) eResource()).getID(this) : null;
		return id == null ? null : new CDOID(id);
	}

	@Override
	public CDOState cdoState() {
		// Only TRANSIENT or CLEAN occur here, unlike CDO, whose objects also pass through NEW,
		// DIRTY and other states.
		return state;
	}

	@Override
	public CDOView cdoView() {
		return eResource() instanceof CDOResourceImpl ? ((CDOResourceImpl) eResource()).cdoView() : null;
	}

	void setState(CDOState state) {
		this.state = state;
	}
}
