// Stand-in for EMF Transaction, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.notify.Notification;

/**
 * Chooses the notifications a resource set listener is handed.
 */
public abstract class NotificationFilter {

	public abstract boolean matches(Notification notification);

	/**
	 * A filter whose test is written by its client.
	 */
	public static abstract class Custom extends NotificationFilter {
	}
}
