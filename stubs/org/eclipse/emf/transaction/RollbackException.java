// Stand-in for EMF Transaction, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.transaction;

import org.eclipse.core.runtime.IStatus;

/**
 * Thrown by a listener to undo the change it was shown.
 */
public class RollbackException extends Exception {

	private static final long serialVersionUID = 1L;

	private final IStatus status;

	public RollbackException(IStatus status) {
		super(status.getMessage());
		this.status = status;
	}

	public IStatus getStatus() {
		return status;
	}
}
