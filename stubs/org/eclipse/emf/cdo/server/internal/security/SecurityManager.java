// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.server.internal.security;

import java.io.IOException;
import java.util.Collections;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.cdo.security.impl.PermissionImpl;
import org.eclipse.emf.cdo.server.spi.security.InternalSecurityManager;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.util.InvalidURIException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.lifecycle.Lifecycle;
import org.eclipse.net4j.util.security.IAuthenticator2;

/**
 * Keeps the realm of a repository at a path of it, authenticates its users and checks their access.
 */
public class SecurityManager extends Lifecycle implements InternalSecurityManager {

	private final String realmPath;

	private final IManagedContainer container;

	private InternalRepository repository;

	private Realm realm;

	public SecurityManager(String realmPath, IManagedContainer container) {
		this.realmPath = realmPath;
		this.container = container;
	}

	@Override
	public void setRepository(InternalRepository repository) {
		this.repository = repository;
	}

	public InternalRepository getRepository() {
		return repository;
	}

	public Realm getRealm() {
		return realm;
	}

	@Override
	protected void doActivate() {
		init();
	}

	/**
	 * Loads the realm from a view on the repository, or stores a new one, and makes the realm's
	 * authenticator the repository's.
	 */
	protected void init() {
		String path = realmPath.startsWith("/") ? realmPath : "/" + realmPath;
		Resource resource = new ResourceSetImpl().createResource(URI.createURI("cdo://" + repository.getName() + path));
		try {
			try {
				resource.load(Collections.emptyMap());
				realm = (Realm) resource.getContents().get(0);
			} catch (InvalidURIException e) {
				realm = createRealm();
				resource.getContents().add(realm);
				resource.save(Collections.emptyMap());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		repository.getSessionManager().setAuthenticator(new RealmAuthenticator());
	}

	protected Realm createRealm() {
		return SecurityFactory.eINSTANCE.createRealm("Security Realm");
	}

	protected final boolean isAdministrator(User user) {
		return user.getDefaultAccessOverride() == Access.WRITE;
	}

	private User getAuthenticatedUser(String userID, char[] password) {
		User user = realm.getUser(userID);
		if (user == null || password == null || !new String(password).equals(user.getPassword())) {
			throw new SecurityException("Access denied for " + userID);
		}
		return user;
	}

	private void setPassword(User user, char[] password) {
		user.setPassword(new String(password));
		try {
			realm.eResource().save(Collections.emptyMap());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The access of a realm user to an object: WRITE for an administrator, else the highest access
	 * among the permissions of the user's roles that apply to the object, null where none does.
	 */
	public Access getAccess(String userID, CDOObject object) {
		User user = realm.getUser(userID);
		if (user == null) {
			return null;
		}
		if (isAdministrator(user)) {
			return Access.WRITE;
		}
		Access access = null;
		// No permission of this stub ever applies, so every user but an administrator gets null
		// here; CDO grants what the permissions of the user's roles allow.
		for (Role role : user.getRoles()) {
			for (Permission permission : role.getPermissions()) {
				if (((PermissionImpl) permission).isApplicableTo(object, null)
						&& (access == null || permission.getAccess().compareTo(access) > 0)) {
					access = permission.getAccess();
				}
			}
		}
		return access;
	}

	/**
	 * Accepts the realm's users with their passwords, and changes these passwords.
	 */
	private class RealmAuthenticator implements IAuthenticator2 {

		@Override
		public void authenticate(String userID, char[] password) throws SecurityException {
			getAuthenticatedUser(userID, password);
		}

		@Override
		public void updatePassword(String userID, char[] oldPassword, char[] newPassword) {
			setPassword(getAuthenticatedUser(userID, oldPassword), newPassword);
		}

		@Override
		public void resetPassword(String adminID, char[] adminPassword, String userID, char[] newPassword) {
			User user = realm.getUser(userID);
			if (!isAdministrator(getAuthenticatedUser(adminID, adminPassword)) || user == null) {
				throw new SecurityException("Password of " + userID + " not reset by " + adminID);
			}
			setPassword(user, newPassword);
		}
	}
}
