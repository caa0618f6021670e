/*
 * Checks how a watched session treats role changes. Adding roles to a user whose default access
 * override is WRITE shows one information dialog and leaves no command on the stack. Adding a role
 * to an ordinary user, or removing an administrator's role, commits. Each change runs as a command
 * on the session domain's stack while a timer records and closes any dialog.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sirius.business.api.session.SemanticResourceSession;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdministratorEditingResourceSetListenerTest {

	/**
	 * The expected capture: one dialog title, then the text of its only non-empty label.
	 */
	private static final List<String> DIALOG = List.of("Administrator roles",
			AdministratorEditingResourceSetListener.INFORMATION_MSG);

	private final Display display = Display.getDefault();

	private final SecurityFactory factory = SecurityFactory.eINSTANCE;

	/**
	 * Instance fields, so JUnit's new instance per test gives fresh roles each time.
	 */
	private final Role reader = factory.createRole("reader"), writer = factory.createRole("writer"),
			auditor = factory.createRole("auditor");

	private User admin, user;

	private CommandStack stack;

	@BeforeEach
	void openWatchedSession() {
		Realm realm = factory.createRealm("realm");
		realm.getItems().addAll(List.of(reader, writer, auditor));
		admin = realm.addUser("admin", "secret");
		// WRITE as default access override is the mark the examples also use for an administrator.
		admin.setDefaultAccessOverride(Access.WRITE);
		admin.getRoles().add(reader);
		user = realm.addUser("user", "secret");
		Resource resource = new ResourceImpl();
		resource.getContents().add(realm);
		TransactionalEditingDomain domain = new TransactionalEditingDomain(new ResourceSetImpl());
		new CollabUserProfileSessionListener().notifyAddSession(new SemanticResourceSession(domain, resource));
		stack = domain.getCommandStack();
	}

	/** Executes the change on the UI thread; returns the title and texts of each dialog shown, which it closes. */
	private List<String> execute(Runnable change) {
		List<String> dialogs = new ArrayList<>();
		Runnable closer = () -> {
			for (Shell shell : display.getShells()) {
				if (shell.isVisible()) {
					dialogs.add(shell.getText());
					collectTexts(shell, dialogs);
					shell.close();
				}
			}
		};
		// stack.execute runs on this UI thread, so the timer fires only if an event loop runs
		// inside the command, as a dialog's does. With no dialog it never fires and is cancelled
		// below.
		display.timerExec(200, closer);
		stack.execute(new AbstractCommand() {
			@Override
			protected boolean prepare() {
				return true;
			}

			@Override
			public void execute() {
				change.run();
			}

			@Override
			public void redo() {
				change.run();
			}
		});
		// Cancels the timer, so a closer that has not run cannot fire during a later test.
		display.timerExec(-1, closer);
		return dialogs;
	}

	/**
	 * Unlike the example's search, this keeps every Label with non-empty text, in depth-first
	 * order.
	 */
	private static void collectTexts(Control control, List<String> texts) {
		if (control instanceof Label label && !label.getText().isEmpty()) {
			texts.add(label.getText());
		} else if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				collectTexts(child, texts);
			}
		}
	}

	@Test
	void addingARoleToAnAdministratorIsRolledBack() {
		assertEquals(DIALOG, execute(() -> admin.getRoles().add(writer)));
		assertEquals(List.of(reader), admin.getRoles());
		// No undo command means the change did not stay on the stack.
		assertNull(stack.getUndoCommand());
	}

	@Test
	void addingSeveralRolesToAnAdministratorIsRolledBack() {
		// Two roles added at once still give a single dialog.
		assertEquals(DIALOG, execute(() -> admin.getRoles().addAll(List.of(writer, auditor))));
		assertEquals(List.of(reader), admin.getRoles());
		assertNull(stack.getUndoCommand());
	}

	@Test
	void addingARoleToAnotherUserCommits() {
		assertEquals(List.of(), execute(() -> user.getRoles().add(writer)));
		assertEquals(List.of(writer), user.getRoles());
		assertNotNull(stack.getUndoCommand());
	}

	@Test
	void removingAnAdministratorsRoleCommits() {
		// Removal is let through: no dialog, and the stack keeps the command.
		assertEquals(List.of(), execute(() -> admin.getRoles().remove(reader)));
		assertEquals(List.of(), admin.getRoles());
		assertNotNull(stack.getUndoCommand());
	}
}
