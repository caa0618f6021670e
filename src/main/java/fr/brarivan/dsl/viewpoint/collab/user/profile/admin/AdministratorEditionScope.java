/*
 * Decides which model notifications cause an administrator role edit to be rolled back.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.admin;

import java.util.Arrays;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.transaction.NotificationFilter;

/**
 * A notification filter to detect notification concerning administrator role assignments and therefore prevent the
 * save operation.
 */
public class AdministratorEditionScope extends NotificationFilter.Custom {

	@Override
	public boolean matches(Notification notification) {
		// All four tests must hold: the roles feature changed by ADD, ADD_MANY or SET, on an
		// administrator, with a non-null new value. REMOVE and REMOVE_MANY therefore never match.
		if (SecurityPackage.Literals.ASSIGNEE__ROLES.equals(notification.getFeature())
				&& Arrays
						.asList(Notification.ADD,
								Notification.ADD_MANY,
								Notification.SET)
						.contains(notification.getEventType())
				&& isAdministrator(notification)
				&& notification.getNewValue() != null) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isAdministrator(Notification notification) {
		// An administrator is taken to be a User whose default access override is WRITE, and any
		// other notifier does not match.
		if (notification.getNotifier() instanceof User && Access.WRITE
				.equals(((User) notification.getNotifier()).getDefaultAccessOverride())) {
			return true;
		} else {
			return false;
		}
	}
}
