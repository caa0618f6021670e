// Stand-in for EMF Transaction, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.transaction;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;

/**
 * The changes of one command that a listener's filter matched.
 */
public class ResourceSetChangeEvent {

	private final TransactionalEditingDomain editingDomain;

	private final List<Notification> notifications;

	public ResourceSetChangeEvent(TransactionalEditingDomain editingDomain, List<Notification> notifications) {
		this.editingDomain = editingDomain;
		this.notifications = Collections.unmodifiableList(notifications);
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}
}
