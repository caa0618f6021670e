/*
 * Rolls back any commit that changes an administrator's role assignments and tells the user why.
 * The editing domain runs this listener before commit with AdministratorEditionScope as its
 * filter. transactionAboutToCommit shows an information dialog on the UI thread and then throws,
 * which undoes the transaction.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.admin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.transaction.NotificationFilter;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This trigger prevent an editor from saving modifications done to an administrator role assignments.
 */
public class AdministratorEditingResourceSetListener extends ResourceSetListenerImpl {

	public static final String INFORMATION_MSG = "Administrators have full access to the CDO server and its shared projects.\nEditing roles assignement has no effect.";

	/**
	 * Returning true limits the listener to the pre-commit phase, where throwing can still cancel
	 * the transaction.
	 */
	@Override
	public boolean isPrecommitOnly() {
		return true;
	}

	@Override
	public NotificationFilter getFilter() {
		return new AdministratorEditionScope();
	}

	@Override
	public Command transactionAboutToCommit(ResourceSetChangeEvent event) throws RollbackException {
		// Dialogs must be opened on the display thread, so from any other thread the dialog is
		// queued and the rollback does not wait for it.
		if (Thread.currentThread() == Display.getDefault().getThread()) {
			displayDialog();
		} else {
			Display.getDefault().asyncExec(() -> {
				displayDialog();
			});
		}
		// Throwing here rolls back the whole transaction, not only the administrator change, and
		// the INFO status carries the same message.
		throw new RollbackException(
				new Status(IStatus.INFO, "fr.brarivan.dsl.viewpoint.collab.user.profile", INFORMATION_MSG));
	}

	private void displayDialog() {
		Shell activeShell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
		MessageDialog.openInformation(activeShell, "Administrator roles", INFORMATION_MSG);
	}
}
