package fr.brarivan.dsl.viewpoint.collab.user.profile.manager;

import fr.brarivan.dsl.viewpoint.collab.server.usermgmt.api.auth.IAuthenticatorConfig;
import fr.brarivan.dsl.viewpoint.collab.server.usermgmt.api.auth.IAuthenticatorDelegate;
import fr.brarivan.dsl.viewpoint.collab.server.usermgmt.internal.auth.SpecialUserAwareAuthenticator;
import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermissionDerivedRefUpdaterInstaller;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileUtil;

import java.util.Map;
import java.util.function.BiFunction;

import org.eclipse.emf.cdo.security.Access;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.cdo.server.ISessionManager;
import org.eclipse.emf.cdo.server.spi.security.InternalSecurityManager;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.security.IAuthenticator;
import org.eclipse.net4j.util.security.IAuthenticator2;

/**
 * A subclass of {@link org.eclipse.emf.cdo.server.internal.security.SecurityManager
 * SecurityManager} that provides several features:
 * 
 * <ul>
 * <li>Delegate back session authentication to another {@link IAuthenticator}</li>
 * <li>Add a set of "technical" roles to the {@link Realm}</li>
 * </ul>
 * 
 *
 */
public class CollabUserProfileManager extends org.eclipse.emf.cdo.server.internal.security.SecurityManager
		implements InternalSecurityManager, SpecialUserAwareAuthenticator {

	/**
	 * The configuration of this user profile manager.
	 */
	protected CollabUserProfileManagerConfig config;

	/**
	 * The authenticator that will be delegated to.
	 */
	protected IAuthenticator delegateAuthenticator;

	/**
	 * Creates a new instance.
	 * 
	 * @param config
	 *            the configuration of this user profile manager
	 * @param container
	 *            {@link IManagedContainer the container} of this configuration
	 */
	public CollabUserProfileManager(CollabUserProfileManagerConfig config,
			IManagedContainer container) {
		// The realm path must be known before the superclass is constructed, so it comes straight
		// from the config.
		super(config.getRealmUsersPath(), container);
		this.config = config;
	}

	private BiFunction<String, char[], Boolean> authenticateSpecialUserFunction;

	private ConcreteObjectPermissionDerivedRefUpdaterInstaller concreteObjectPermissionDerivedRefUpdaterInstaller;

	@Override
	protected void init() {
		super.init();
		IAuthenticatorConfig authenticatorConfig = config.getAuthenticatorDelegateConfig();
		if (authenticatorConfig != null) {
			// An explicitly configured delegate takes precedence over the authenticator already
			// set on the repository's session manager.
			delegateAuthenticator = authenticatorConfig.instanciateAuthenticator();
		} else { // Try to get the one provided by the repo
			ISessionManager sessionManager = getRepository().getSessionManager();
			if (sessionManager != null) {
				delegateAuthenticator = sessionManager.getAuthenticator();
			}
		}
		if (delegateAuthenticator != null) {
			CollabUserProfileAuthenticator authenticator = new CollabUserProfileAuthenticator(
					delegateAuthenticator);
			ISessionManager sessionManager = getRepository().getSessionManager();
			if (sessionManager != null) {
				// The session manager's authenticator is replaced by a wrapper, so every login
				// first passes the realm user check and then the original authenticator.
				sessionManager.setAuthenticator(authenticator);
			}
		}
		// The object handler can only be installed once the realm exists after super.init().
		if (getRealm() != null) {
			concreteObjectPermissionDerivedRefUpdaterInstaller = new ConcreteObjectPermissionDerivedRefUpdaterInstaller();
			getRealm().cdoView().addObjectHandler(concreteObjectPermissionDerivedRefUpdaterInstaller);
		}
	}

	protected Realm createRealm() {

		// Create the realm which is the 'User Profile Realm' main object
		Realm realm = SecurityFactory.eINSTANCE.createRealm("User Profile Realm"); //$NON-NLS-1$

		/*
		 * Add all administrators that are defined in the configuration
		 */
		if (config.getAdministrators() != null && !config.getAdministrators().isEmpty()) {
			for (Map.Entry<String, String> entry : config.getAdministrators().entrySet()) {
				// A null password read from the administrators file is passed as is to addUser.
				User adminUser = realm.addUser(entry.getKey(), entry.getValue());
				adminUser.setDefaultAccessOverride(Access.WRITE);
			}
		} else {
			/*
			 * Defines a default administrator, with a generated password as no file gives one
			 */
			User adminUser = realm.addUser("Administrator", EcoreUtil.generateUUID()); //$NON-NLS-1$
			adminUser.setDefaultAccessOverride(Access.WRITE);
		}

		/*
		 * Configure a dedicated 'Web Administrator' user with WRITE access.
		 */
		String webAdminID = "WEB_ADMIN"; //$NON-NLS-1$
		User webAdmin = realm.getUser(webAdminID);
		if (webAdmin == null) {
			// The generated random password leaves this user reachable only through the
			// special-user function, not a known password.
			webAdmin = realm.addUser(webAdminID, EcoreUtil.generateUUID());
		}
		// WRITE access is set even when the user already exists in the realm.
		webAdmin.setDefaultAccessOverride(Access.WRITE);

		UserProfileUtil.initializeRoles(realm, config.getPermissionSemanticFileExtensions());

		UserProfileUtil.addMissingTechnicalRoles(realm);

		return realm;
	}

	@Override
	public void setSpecialUserAuthenticator(BiFunction<String, char[], Boolean> isSpecialUserAuthenticator) {
		this.authenticateSpecialUserFunction = isSpecialUserAuthenticator;
		if (delegateAuthenticator instanceof SpecialUserAwareAuthenticator specialUserAwareDelegate) {
			// The special-user function is forwarded so a delegate that also checks special users
			// sees the same function.
			specialUserAwareDelegate.setSpecialUserAuthenticator(authenticateSpecialUserFunction);
		}
	}

	/**
	 * Provides an implementation of {@link IAuthenticator2} that delegate back to another
	 * {@link IAuthenticator} but first verify that the specified user is present in the current Realm.
	 * 
	 */
	protected class CollabUserProfileAuthenticator implements IAuthenticator2, IAuthenticatorDelegate {

		private IAuthenticator delegateAuthenticator;

		protected CollabUserProfileAuthenticator(IAuthenticator delegateAuthenticator) {
			this.delegateAuthenticator = delegateAuthenticator;
		}

		@Override
		public void authenticate(String userID, char[] password) throws SecurityException {
			boolean isWebAdmin = false;

			if (authenticateSpecialUserFunction != null) {
				// A special user accepted by the function bypasses both the realm lookup and the
				// delegate.
				isWebAdmin = authenticateSpecialUserFunction.apply(userID, password);
				if (isWebAdmin) {
					// Ok
					return;
				}
			}

			Realm realm = getRealm();
			// With no realm the user check is skipped and authentication relies solely on the
			// delegate.
			if (realm != null) {
				User user = realm.getUser(userID);
				if (user == null) {
					throw new SecurityException("User " + userID + " not found"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			// Only delegate back if the user is valid
			if (delegateAuthenticator != null) {
				delegateAuthenticator.authenticate(userID, password);
			}
		}

		public boolean isAdministrator(String userID) {
			Realm realm = getRealm();
			if (realm != null) {
				User user = realm.getUser(userID);
				if (user != null && CollabUserProfileManager.this.isAdministrator(user)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void updatePassword(String userID, char[] oldPassword, char[] newPassword) {
			if (delegateAuthenticator instanceof IAuthenticator2) {
				((IAuthenticator2) delegateAuthenticator).updatePassword(userID, oldPassword, newPassword);
				return;
			}
			// Only a delegate that cannot update passwords leads here.
			throw new UnsupportedOperationException();
		}

		@Override
		public void resetPassword(String myUserID, char[] myOldPassword, String otherUserID, char[] newPassword) {
			if (delegateAuthenticator instanceof IAuthenticator2) {
				((IAuthenticator2) delegateAuthenticator).resetPassword(myUserID, myOldPassword, otherUserID,
						newPassword);
				return;
			}
			// Only a delegate that cannot reset passwords leads here.
			throw new UnsupportedOperationException();
		}

		public IAuthenticator getAuthenticator() {
			return delegateAuthenticator;
		}

	}
}
