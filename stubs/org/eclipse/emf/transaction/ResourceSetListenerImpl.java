// Stand-in for EMF Transaction, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Notification;

/**
 * A listener hearing every change that is not a touch, and answering none.
 */
public class ResourceSetListenerImpl implements ResourceSetListener {

	@Override
	public NotificationFilter getFilter() {
		return new NotificationFilter() {
			@Override
			public boolean matches(Notification notification) {
				return !notification.isTouch();
			}
		};
	}

	@Override
	public boolean isPrecommitOnly() {
		return false;
	}

	@Override
	public Command transactionAboutToCommit(ResourceSetChangeEvent event) throws RollbackException {
		return null;
	}
}
