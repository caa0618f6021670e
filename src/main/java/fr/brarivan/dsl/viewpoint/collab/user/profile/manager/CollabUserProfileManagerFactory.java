package fr.brarivan.dsl.viewpoint.collab.user.profile.manager;

import fr.brarivan.dsl.viewpoint.collab.server.usermgmt.internal.configuration.CollabServerConfigPropertiesHelper;

import java.text.MessageFormat;

import org.eclipse.emf.cdo.server.security.ISecurityManager;
import org.eclipse.emf.cdo.server.spi.security.InternalSecurityManager;
import org.eclipse.emf.cdo.server.spi.security.SecurityManagerFactory;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.spi.server.RepositoryFactory;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.eclipse.net4j.util.factory.ProductCreationException;

/**
 * A {@link ISecurityManager} factory to create a {@link CollabUserProfileManager}.
 * 
 *
 */
public class CollabUserProfileManagerFactory extends SecurityManagerFactory
		implements IManagedContainer.ContainerAware {

	/**
	 * The type of this security manager factory.
	 */
	public static final String TYPE = "collab"; //$NON-NLS-1$

	/**
	 * {@link IManagedContainer Container} for the factory.
	 */
	protected IManagedContainer container;

	/**
	 * Creates a new instance with the {@link #TYPE type} <code>collab</code>.
	 */
	public CollabUserProfileManagerFactory() {
		super(TYPE);
	}

	/**
	 * Creates a new instance with a given <code>type</code>.
	 */
	protected CollabUserProfileManagerFactory(String type) {
		super(type);
	}

	/**
	 * Sets the container.
	 */
	public void setManagedContainer(IManagedContainer container) {
		this.container = container;
	}

	/**
	 * Creates a {@link ISecurityManager security manager}. The description must contain : the repository
	 * name and the configuration file as follows: <rep_name>:<file_path>.
	 */
	@Override
	public ISecurityManager create(String qualifiedDescription) throws ProductCreationException {

		// Only the first ":" splits the description, so the file path may itself contain colons
		// such as a Windows drive letter.
		int separatorIndex = qualifiedDescription.indexOf(":"); //$NON-NLS-1$
		if (separatorIndex != -1) {
			String repoName = qualifiedDescription.substring(0, separatorIndex);
			String configFilePath = qualifiedDescription.substring(separatorIndex + 1);
			CollabUserProfileManagerConfig config = getConfigFromDescription(configFilePath);
			CollabUserProfileManager securityManager = createCollabUserProfileManager(config);
			// The repository is looked up by name in the factory's container, which must already
			// hold it or the lookup fails.
			if (securityManager instanceof InternalSecurityManager) {
				((InternalSecurityManager) securityManager)
						.setRepository((InternalRepository) RepositoryFactory.get(container, repoName));
			}

			return securityManager;

		} else {
			throw new ProductCreationException(MessageFormat.format(
					"The qualified description \"{0}\" does not have \":\" as separator.", //$NON-NLS-1$
					qualifiedDescription));
		}
	}

	/**
	 * Create the collab security manager
	 *
	 * @param collabConfig
	 *            the collab security manager configuration
	 * @return the created collab security manager
	 */
	protected CollabUserProfileManager createCollabUserProfileManager(
			CollabUserProfileManagerConfig collabConfig) {
		// The manager is always built on the plugin container, not the container injected through
		// setManagedContainer.
		CollabUserProfileManager securityManager = new CollabUserProfileManager(collabConfig,
				IPluginContainer.INSTANCE);
		return securityManager;
	}

	/**
	 * Called to get the {@link CollabUserProfileManagerConfig} of the collab security manager using the
	 * given configurationFilePath.
	 * 
	 * @param configurationFilePath
	 *            the path of the configuration file
	 * @return the configuration
	 */
	protected CollabUserProfileManagerConfig getConfigFromDescription(String configurationFilePath)
			throws ProductCreationException {
		CollabServerConfigPropertiesHelper helper = new CollabServerConfigPropertiesHelper(
				configurationFilePath, "Collab UserProfile"); //$NON-NLS-1$
		helper.load();
		// The configuration file's parent folder becomes the base for resolving relative
		// administrators paths.
		CollabUserProfileManagerConfig config = new CollabUserProfileManagerConfig(helper.getProperties(),
				helper.getConfigFile().getParentFile());
		return config;
	}
}
