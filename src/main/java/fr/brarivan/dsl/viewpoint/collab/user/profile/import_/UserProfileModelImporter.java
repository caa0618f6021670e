package fr.brarivan.dsl.viewpoint.collab.user.profile.import_;

import fr.brarivan.dsl.viewpoint.collab.user.profile.Activator;
import fr.brarivan.dsl.viewpoint.collab.user.profile.internal.util.CDOURIDataHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.util.CDOURIData;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.net4j.util.container.FactoryNotFoundException;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.eclipse.net4j.util.lifecycle.LifecycleState;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;
import org.eclipse.net4j.util.security.PasswordCredentialsProvider;
import org.eclipse.spi.net4j.Connector;

/**
 * Class in charge of importing the User Profile Model from a CDO Repository.
 * 
 */
public class UserProfileModelImporter {

	/**
	 * Password ID
	 */
	private static final String PROPERTY_ID = "password"; //$NON-NLS-1$

	/**
	 * Password group ID
	 */
	private static final String GROUP_ID = "org.eclipse.net4j.util.credentialsProviders"; //$NON-NLS-1$

	/**
	 * Error message for logs
	 */
	private static final String ERROR_MESSAGE = "Failed to export the user profile model : "; //$NON-NLS-1$

	private URI localUserProfileModelResourceURI;

	private URI remoteUserProfileModelResourceURI;

	/**
	 * Creates a new instance.
	 * 
	 * @param remoteUserProfileModelResourceURI
	 *            the resource URI of the original (containing
	 *            importer). This resource must be compliant with the
	 *            <code>cdo.net4j.ws://repository_id/path/to/resource</code> format. The path
	 *            referenced in <code>resourceURI</code> is the path inside the Repository.
	 * @param localUserProfileModelResourceURI
	 *            the URI of the target resource in which importer are wanted. In an IDE, the IFile
	 *            URI Format must be used i.e.
	 *            <code>platform:/resource/projectName/path/to/resourceFileName.importer</code>. In a
	 *            standalone application, the File URI Format must be used i.e.
	 *            <code>file:/c:/path/to/resourceFileName.importer</code>.
	 */
	public UserProfileModelImporter(URI remoteUserProfileModelResourceURI,
			URI localUserProfileModelResourceURI) {
		this.remoteUserProfileModelResourceURI = remoteUserProfileModelResourceURI;
		this.localUserProfileModelResourceURI = localUserProfileModelResourceURI;
	}

	/**
	 * Process the importer.
	 * 
	 * @param monitor
	 *            used for UI reporting.
	 */
	public void process(IProgressMonitor monitor) {
		try {
			// The finally around the whole body guarantees monitor.done() even when resolving the
			// URI or loading the remote resource throws.
			monitor.beginTask("Import the user profile model", 1); //$NON-NLS-1$

			/*
			 * Create the resourceSet
			 */
			ResourceSet resourceSet = new ResourceSetImpl();

			// Throws InvalidURIException, with credentials stripped from the message, when a ws or
			// wss URI has no segment starting with "@".
			CDOURIData remoteCDOURI = CDOURIDataHelper
					.createCDOURIData(remoteUserProfileModelResourceURI);
			String userName = null;
			char[] password = null;

			try {
				// User name and password arrive percent-encoded inside the URI's user info, so
				// they are decoded, when present, before being handed to the credentials provider.
				if (remoteCDOURI.getUserName() != null) {
					userName = URLDecoder.decode(remoteCDOURI.getUserName(), "UTF-8"); //$NON-NLS-1$
				}
				if (remoteCDOURI.getPassWord() != null) {
					password = URLDecoder.decode(remoteCDOURI.getPassWord(), "UTF-8") //$NON-NLS-1$
							.toCharArray();
				}
			} catch (UnsupportedEncodingException e) {
				Activator
						.getDefault()
						.getLog()
						.log(new Status(Status.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile", ERROR_MESSAGE //$NON-NLS-1$
								+ e.getLocalizedMessage(), e));
			}

			/*
			 * We don't want to change the original URI
			 */
			remoteCDOURI.setPassWord(null);
			// Credentials are cleared before building the URI used to load the resource, so the
			// loaded resource's URI carries no user info.
			remoteCDOURI.setUserName(null);
			URI uriWithoutCredential = remoteCDOURI.toURI();

			/*
			 * Declare a default password provider for this server
			 */
			String description = remoteCDOURI.getAuthority() + "/" + remoteCDOURI.getRepositoryName(); //$NON-NLS-1$
			// Any provider already registered under this authority and repository is kept so the
			// finally block can put it back afterwards.
			Object oldElement = null;
			try {
				oldElement = IPluginContainer.INSTANCE.getElement(GROUP_ID, PROPERTY_ID, description);
			} catch (FactoryNotFoundException e) {
				// the default value is null
			}
			// The credentials are registered under "authority/repository", the same key computed
			// into description above, so the connection opened by getResource can find them.
			IPluginContainer.INSTANCE.putElement(GROUP_ID, PROPERTY_ID, description,
					new PasswordCredentialsProvider(userName, password));

			/*
			 * We have to do this because we need to retrieve the connector so we can close it in the
			 * end
			 */
			// get the connector type (like ws)
			String factoryType = getFactoryType(remoteCDOURI);
			// get the connector instance if it exists
			Object previousConnector = factoryType == null ? null : IPluginContainer.INSTANCE
					.getElement("org.eclipse.net4j.connectors", //$NON-NLS-1$
							factoryType, remoteCDOURI.getAuthority(), false);
			// if we previously retrieved it...
			if (previousConnector != null) {
				// ... and if the connector is inactive but still registered, unregister it
				LifecycleState lifecycleState = ((Connector) previousConnector).getLifecycleState();
				// An inactive connector left registered would be handed back again; removing it
				// and clearing previousConnector makes this call create a fresh one and own its
				// shutdown.
				if (LifecycleState.INACTIVE == lifecycleState) {
					IPluginContainer.INSTANCE.removeElement("org.eclipse.net4j.connectors", //$NON-NLS-1$
							factoryType, remoteCDOURI.getAuthority());
					previousConnector = null;
				}
			}

			try {

				// Loading with demand-load true opens the CDO session and connector through the
				// container, using the provider registered above.
				Resource remoteUserProfileModelResource = resourceSet.getResource(
						uriWithoutCredential, true);

				Resource localUserProfileModelResource = resourceSet
						.createResource(localUserProfileModelResourceURI);

				EcoreUtil.Copier copier = new EcoreUtil.Copier();
				for (EObject content : remoteUserProfileModelResource.getContents()) {
					EObject copy = copier.copy(content);
					localUserProfileModelResource.getContents().add(copy);
				}
				// References are copied only after every root is copied, so cross-references
				// between roots point to the copies instead of the remote objects.
				copier.copyReferences();

				try {
					// A save failure is only logged; the method still closes the view and session
					// and does not rethrow.
					localUserProfileModelResource.save(Collections.emptyMap());
				} catch (IOException e) {
					Activator
							.getDefault()
							.getLog()
							.log(new Status(Status.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile", ERROR_MESSAGE //$NON-NLS-1$
									+ e.getLocalizedMessage(), e));
				}

				/*
				 * Close the remote view and session
				 */
				CDOResource cdoResource = (CDOResource) remoteUserProfileModelResource;
				CDOView cdoView = cdoResource.cdoView();
				// The view is closed before its session, and the session is read from the view, so
				// the view must not be replaced between these steps.
				cdoView.close();
				CDOSession session = cdoView.getSession();
				session.close();

			} finally {

				/*
				 * Restore the previous credentials provider registration.
				 */
				IPluginContainer.INSTANCE.putElement(GROUP_ID, PROPERTY_ID, description, oldElement);

				/*
				 * Close the remote connexion, if necessary, i.e. : it did not exist before this method
				 * call but it is not being used anymore
				 */
				if (factoryType != null && previousConnector == null) {
					// Only a connector created during this call is shut down; a connector that was
					// already active before is left running for its other users.
					Object newConnector = IPluginContainer.INSTANCE.getElement(
							"org.eclipse.net4j.connectors", //$NON-NLS-1$
							factoryType, remoteCDOURI.getAuthority(), false);
					if (newConnector instanceof Connector) {
						LifecycleState lifecycleState = ((Connector) newConnector)
								.getLifecycleState();
						if (LifecycleState.ACTIVE == lifecycleState) {
							// Deactivation is skipped when the connector is already inactive, but
							// it is still removed from the container so a later call does not
							// reuse it.
							LifecycleUtil.deactivate(newConnector);
						}
						IPluginContainer.INSTANCE.removeElement("org.eclipse.net4j.connectors", //$NON-NLS-1$
								factoryType, remoteCDOURI.getAuthority());
					}
				}
			}

		} finally {
			monitor.done();
		}

	}

	/**
	 * Returns the type of connector factory given the <code>remoteCDOURI</code>. For instance for a
	 * <code>cdo.net4j.ws://remoteRepository/</code> the factory type is <i>ws</i>.
	 * 
	 * @param remoteCDOURI
	 *            the CDO URI data
	 * @return the type of the connector factory
	 */
	private String getFactoryType(CDOURIData remoteCDOURI) {
		String factoryType = null;
		// Only ws and wss are mapped; for any other scheme null is returned and the connector
		// bookkeeping in process is skipped.
		if ("cdo.net4j.ws".equals(remoteCDOURI.getScheme())) { //$NON-NLS-1$
			factoryType = "ws"; //$NON-NLS-1$
		} else if ("cdo.net4j.wss".equals(remoteCDOURI.getScheme())) { //$NON-NLS-1$
			factoryType = "wss"; //$NON-NLS-1$
		}
		return factoryType;
	}
}
