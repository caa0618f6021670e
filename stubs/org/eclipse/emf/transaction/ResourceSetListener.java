// Stand-in for EMF Transaction, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.Command;

/**
 * Hears the changes a command makes in an editing domain's resource set before they are committed.
 */
public interface ResourceSetListener {

	NotificationFilter getFilter();

	boolean isPrecommitOnly();

	/**
	 * @return a command to run as part of the same change, or null
	 * @throws RollbackException to undo the whole change
	 */
	Command transactionAboutToCommit(ResourceSetChangeEvent event) throws RollbackException;
}
