package fr.brarivan.dsl.viewpoint.collab.server.usermgmt.api.auth;

import java.io.File;
import java.util.Properties;

/**
 * The configuration of an authenticator that may delegate to another configured one.
 */
public abstract class AbstractAuthenticatorDelegateConfig {

	/**
	 * The configuration of the authenticator to delegate to, <code>null</code> when none is given.
	 */
	protected IAuthenticatorConfig authenticatorDelegateConfig;

	/**
	 * May be null.
	 */
	private final File configurationFolder;

	/**
	 * Creates a new instance.
	 * 
	 * @param properties
	 *            properties from the configuration file
	 * @param configurationFolder
	 *            the configuration folder (if any)
	 */
	protected AbstractAuthenticatorDelegateConfig(Properties properties, File configurationFolder) {
		// Only the folder is kept; nothing in this class sets the delegate configuration, so it
		// stays null unless a subclass sets it.
		this.configurationFolder = configurationFolder;
	}

	public File getConfigurationFolder() {
		return configurationFolder;
	}

	/**
	 * Null when no delegate is configured.
	 */
	public IAuthenticatorConfig getAuthenticatorDelegateConfig() {
		return authenticatorDelegateConfig;
	}
}
