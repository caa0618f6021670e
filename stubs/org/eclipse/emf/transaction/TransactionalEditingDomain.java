// Stand-in for EMF Transaction, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * An editing domain over a resource set whose command stack shows each command's changes to the
 * domain's listeners before keeping it, and undoes them when a listener rolls them back.
 */
public class TransactionalEditingDomain {

	private final ResourceSet resourceSet;

	private final List<ResourceSetListener> listeners = new CopyOnWriteArrayList<>();

	private final CommandStack commandStack = new TransactionalCommandStack();

	public TransactionalEditingDomain(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public void addResourceSetListener(ResourceSetListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}

	/**
	 * Hands each listener the notifications its filter matches, when there is one.
	 */
	private void precommit(List<Notification> notifications) throws RollbackException {
		for (ResourceSetListener listener : listeners) {
			List<Notification> matched = new ArrayList<>();
			for (Notification notification : notifications) {
				if (listener.getFilter().matches(notification)) {
					matched.add(notification);
				}
			}
			if (!matched.isEmpty()) {
				// A returned trigger command is dropped, unlike EMF Transaction, which runs it
				// within the same change.
				listener.transactionAboutToCommit(new ResourceSetChangeEvent(this, matched));
			}
		}
	}

	/**
	 * Records the changes made in the resource set and keeps the notifications it hears meanwhile.
	 */
	private static class NotificationRecorder extends ChangeRecorder {

		private final List<Notification> notifications = new ArrayList<>();

		NotificationRecorder(ResourceSet resourceSet) {
			super(resourceSet);
		}

		@Override
		public void notifyChanged(Notification notification) {
			if (isRecording() && notifications != null) {
				notifications.add(notification);
			}
			super.notifyChanged(notification);
		}
	}

	private class TransactionalCommandStack extends BasicCommandStack {

		@Override
		public void execute(Command command) {
			NotificationRecorder recorder = new NotificationRecorder(resourceSet);
			try {
				super.execute(command);
				if (command != null && getUndoCommand() == command) {
					// Listeners hear only this pre-commit call, with no post-commit
					// resourceSetChanged, unlike EMF Transaction.
					precommit(recorder.notifications);
				}
			} catch (RollbackException e) {
				recorder.endRecording().apply();
				commandList.remove(top--);
				mostRecentCommand = null;
				notifyListeners();
			} finally {
				recorder.dispose();
			}
		}
	}
}
