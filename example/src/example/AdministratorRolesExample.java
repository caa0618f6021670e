/*
 * Loads the realm from the XMI file named by the first argument and wraps it in a transactional
 * editing domain. The session is announced to the collab user profile session listener. The first
 * user whose default access override is WRITE gets a role it lacks, through a command run on a
 * worker thread. Meanwhile the main thread dispatches SWT events. At the end the program prints
 * whether that user's roles still equal the copy taken before, and whether the stack holds an
 * undoable command.
 */
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sirius.business.api.session.SemanticResourceSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage;
import fr.brarivan.dsl.viewpoint.collab.user.profile.admin.CollabUserProfileSessionListener;

/** Adds a role to a realm's administrator in a watched session: rolled back, with a dialog. Usage: realm.xmi */
public class AdministratorRolesExample {

	public static void main(String[] args) throws Exception {
		// What the Eclipse registry would register.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		// Calling eClass() forces each package to initialize, so both are in the package registry
		// before the file is loaded.
		SecurityPackage.eINSTANCE.eClass();
		UserProfilePackage.eINSTANCE.eClass();
		Display display = Display.getDefault();

		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = resourceSet.getResource(URI.createFileURI(new File(args[0]).getAbsolutePath()), true);
		Realm realm = (Realm) resource.getContents().get(0);
		TransactionalEditingDomain domain = new TransactionalEditingDomain(resourceSet);
		new CollabUserProfileSessionListener().notifyAddSession(new SemanticResourceSession(domain, resource));

		// Throws NoSuchElementException when no user has WRITE as its default access override.
		User admin = realm.getItems().stream().filter(User.class::isInstance).map(User.class::cast)
				.filter(user -> user.getDefaultAccessOverride() == Access.WRITE).findFirst().orElseThrow();
		// Likewise throws when that user already holds every role of the realm.
		Role role = realm.getAllRoles().stream().filter(r -> !admin.getRoles().contains(r)).findFirst().orElseThrow();
		// A copy, because the live list would follow the command and could not show the state
		// before it.
		List<Role> before = new ArrayList<>(admin.getRoles());
		System.out.println("Adding role " + role.getId() + " to administrator " + admin.getId());

		// No one clicks here: a timer finds the dialog and presses its OK button (gives up after 10 s).
		long deadline = System.currentTimeMillis() + 10_000;
		// A one-element array, because the timer and the loop share this flag and a captured local
		// cannot be reassigned.
		boolean[] done = { false };
		display.timerExec(200, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if ("Administrator roles".equals(shell.getText()) && shell.isVisible()) {
						System.out.println("Dialog: " + shell.getText() + "\nMessage: " + message(shell));
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						done[0] = true;
						return;
					}
				}
				done[0] = System.currentTimeMillis() > deadline;
				// A negative delay cancels the timer instead of rescheduling it, so polling stops
				// once the deadline has passed. After a dialog is answered, the early return skips
				// rescheduling altogether.
				display.timerExec(done[0] ? -1 : 200, this);
			}
		});
		// The command runs off the main thread so the main thread stays free to dispatch the
		// events the timer and any dialog need.
		Thread worker = new Thread(() -> domain.getCommandStack().execute(new AbstractCommand("Add role") {
			@Override protected boolean prepare() { return true; }
			@Override public void execute() { admin.getRoles().add(role); }
			@Override public void redo() { execute(); }
		}));
		worker.start();
		while (!done[0]) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		worker.join();
		System.out.println("Administrator roles unchanged: " + before.equals(admin.getRoles()));
		System.out.println("Command on the stack: " + (domain.getCommandStack().getUndoCommand() != null));
		display.dispose();
	}

	/**
	 * Depth-first search for the first Label with non-empty text under the control. It returns
	 * null when there is none, and the message line then prints "null".
	 */
	private static String message(Control control) {
		if (control instanceof Label label && !label.getText().isEmpty()) {
			return label.getText();
		}
		// Controls that are not composites give an empty array, so such a leaf returns null at
		// once.
		for (Control child : control instanceof Composite composite ? composite.getChildren() : new Control[0]) {
			String text = message(child);
			if (text != null) {
				return text;
			}
		}
		return null;
	}
}
