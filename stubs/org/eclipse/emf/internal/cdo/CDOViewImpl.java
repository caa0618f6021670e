// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.internal.cdo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.cdo.CDOState;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.view.CDOObjectHandler;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * The CDO resources of one repository in one resource set, of which it is an adapter; it is its own
 * session.
 */
public class CDOViewImpl extends AdapterImpl implements CDOView, CDOSession {

	private final InternalRepository repository;

	private final List<CDOObjectHandler> handlers = new ArrayList<>();

	CDOViewImpl(InternalRepository repository) {
		this.repository = repository;
	}

	InternalRepository getRepository() {
		return repository;
	}

	/**
	 * Turns each CDO object of the resource that this view newly holds from TRANSIENT to CLEAN.
	 */
	void hold(Resource resource) {
		List<CDOObjectImpl> newlyHeld = new ArrayList<>();
		resource.getAllContents().forEachRemaining(object -> {
			if (object instanceof CDOObjectImpl && ((CDOObjectImpl) object).cdoState() == CDOState.TRANSIENT) {
				newlyHeld.add((CDOObjectImpl) object);
			}
		});
		for (CDOObjectImpl object : newlyHeld) {
			object.setState(CDOState.CLEAN);
			for (CDOObjectHandler handler : new ArrayList<>(handlers)) {
				handler.objectStateChanged(this, object, CDOState.TRANSIENT, CDOState.CLEAN);
			}
		}
	}

	@Override
	public void addObjectHandler(CDOObjectHandler handler) {
		handlers.add(handler);
	}

	@Override
	public CDOSession getSession() {
		return this;
	}

	@Override
	public void close() {
		// Closing only detaches the view, so a later cdoView() call opens a new one, unlike CDO,
		// where a closed view can no longer be used.
		if (getTarget() != null) {
			((ResourceSet) getTarget()).eAdapters().remove(this);
		}
	}
}
