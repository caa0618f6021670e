/*
 * Copies a local user profile model into a resource in a remote CDO repository and reports the
 * outcome as a Diagnostic. The local model must have a single Realm root. process first calls
 * export assuming the remote resource already exists; on InvalidURIException it calls export again
 * to create the resource instead. export decodes the credentials carried by the remote URI and
 * puts them in a password credentials provider in the shared plugin container for the target
 * authority and repository. It then validates, copies and saves the Realm, and closes the view and
 * session. Its finally block puts back the previous provider and removes a ws/wss connector that
 * was not registered and usable before the export.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.export;

import fr.brarivan.dsl.viewpoint.collab.user.profile.Activator;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileUtil;
import fr.brarivan.dsl.viewpoint.collab.user.profile.internal.util.CDOURIDataHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.cdo.common.security.NoPermissionException;
import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.util.CDOURIData;
import org.eclipse.emf.cdo.util.InvalidURIException;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.net4j.util.container.FactoryNotFoundException;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.eclipse.net4j.util.lifecycle.LifecycleState;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;
import org.eclipse.net4j.util.security.PasswordCredentialsProvider;
import org.eclipse.spi.net4j.Connector;

/**
 * A helper to export the local user profile model to the remote one.
 * 
 */
public class UserProfileModelExporter {
    /**
     * Factory type and product group keys under which export puts its credentials provider into
     * the plugin container and later restores the previous one.
     */
    private static final String PROPERTY_ID = "password";

    private static final String GROUP_ID = "org.eclipse.net4j.util.credentialsProviders";

    private static final String ERROR_MESSAGE = "Failed to export the user profile model : ";

    /**
     * Both URIs are set once by the constructor and only read afterwards.
     */
    private URI localUserProfileModelResourceURI;

    /**
     * May carry a URL-encoded user name and password; export reads them from a parsed copy and
     * opens the resource through a URI built without them.
     */
    private URI remoteUserProfileModelResourceURI;

    /**
     * Constructor.
     * 
     * @param localUserProfileModelResourceURI
     *            the URI of the local user profile model resource to use to export the user profile
     *            model to the remote CDO repository.
     * @param remoteUserProfileModelResourceURI
     *            the URI of the resource which will contain the user profile model in the remote
     *            CDO repository.
     */
    public UserProfileModelExporter(URI localUserProfileModelResourceURI,
            URI remoteUserProfileModelResourceURI) {
        this.localUserProfileModelResourceURI = localUserProfileModelResourceURI;
        this.remoteUserProfileModelResourceURI = remoteUserProfileModelResourceURI;
    }

    /**
     * Process the export of the local user profile model resource to the remote one.
     * 
     * @param monitor
     *            the progress monitor.
     * @return a diagnostic containing information about the result of the export of the local user
     *         profile model resource to the remote one.
     */
    public Diagnostic process(IProgressMonitor monitor) {
        // Starts empty; the export's result or, when the export fails, an error diagnostic of the
        // logged exception replaces it.
        Diagnostic diagnostic = new BasicDiagnostic();
        try {
            // Two work units: one reported once the Realm copy is in the remote resource, one
            // handed to the save through a SubProgressMonitor.
            monitor.beginTask("Export the user profile model", 2);
            // Passing true makes export load the remote resource and clear it instead of creating
            // a new one.
            diagnostic = export(monitor, true);
        } catch (IOException e) {
            Activator.getDefault()
                    .getLog()
                    .log(new Status(IStatus.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile",
                            ERROR_MESSAGE + e.getLocalizedMessage(), e));
            // The caller gets the failure as a diagnostic instead of an exception; the same holds
            // for the permission failure below.
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        } catch (NoPermissionException e) {
            Activator.getDefault()
                    .getLog()
                    .log(new Status(IStatus.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile",
                            ERROR_MESSAGE + e.getLocalizedMessage(), e));
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        } catch (InvalidURIException e) {
            // An invalid URI here is taken to mean the remote resource does not exist yet, so the
            // export is retried by creating it, and the result of the retry is returned; the
            // invalid URI is logged only when the retry fails too.
            try {
                // Passing false makes export create the remote resource instead of loading it.
                diagnostic = export(monitor, false);
            } catch (IOException e1) {
                Activator
                        .getDefault()
                        .getLog()
                        .log(new Status(IStatus.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile",
                                ERROR_MESSAGE + e1.getLocalizedMessage(), e1));
                diagnostic = BasicDiagnostic.toDiagnostic(e1);
                Activator.getDefault()
                        .getLog()
                        .log(new Status(IStatus.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile",
                                ERROR_MESSAGE + e.getLocalizedMessage(), e));
            }
        } finally {
            // Runs on every path, including after the retry, so the monitor is always closed.
            monitor.done();
        }

        return diagnostic;
    }

    /**
     * The flag chooses between loading and clearing the remote resource (true) and creating it
     * (false); validation failures come back as the returned diagnostic, not as exceptions.
     */
    private Diagnostic export(IProgressMonitor monitor, boolean userProfileModelResourceExists)
            throws IOException {
        Diagnostic diagnostic = new BasicDiagnostic();
        ResourceSet resourceSet = new ResourceSetImpl();

        // Checked without loading, so a missing local file yields an error diagnostic and leaves
        // the remote repository and the plugin container untouched.
        boolean exists = resourceSet.getURIConverter().exists(this.localUserProfileModelResourceURI,
                Collections.emptyMap());

        if (!exists) {
            diagnostic = new BasicDiagnostic(Diagnostic.ERROR, this.localUserProfileModelResourceURI.toString(),
                    0, "The local user profile model resource does not exists", null);
        } else {

            Resource localUserProfileModelResource = resourceSet.getResource(this.localUserProfileModelResourceURI,
                    true);

            // The helper splits the remote URI into scheme, authority, repository name and
            // credentials, which the following steps read separately.
            CDOURIData remoteCDOURI = CDOURIDataHelper.createCDOURIData(this.remoteUserProfileModelResourceURI);

            String userName = null;
            char[] password = null;

            try {
                // Credentials in the URI are URL-encoded; when absent, or on
                // UnsupportedEncodingException, they stay null and the provider below is
                // registered with null values.
                if (remoteCDOURI.getUserName() != null) {
                    userName = URLDecoder.decode(remoteCDOURI.getUserName(), "UTF-8");
                }
                if (remoteCDOURI.getPassWord() != null) {
                    password = URLDecoder.decode(remoteCDOURI.getPassWord(), "UTF-8").toCharArray();
                }
            } catch (UnsupportedEncodingException e) {
                Activator
                        .getDefault()
                        .getLog()
                        .log(new Status(IStatus.ERROR, "fr.brarivan.dsl.viewpoint.collab.user.profile",
                                ERROR_MESSAGE + e.getLocalizedMessage(), e));
            }

            // create the uri to use to create the model resource without the credential
            remoteCDOURI.setPassWord(null);
            remoteCDOURI.setUserName(null);
            // The resource is loaded or created through this URI, so the credentials reach the
            // repository only through the provider registered below.
            URI uriWithoutCredential = remoteCDOURI.toURI();

            // handle the connector to the CDO repository
            // put a credentials provider to the CDO repository
            String description = remoteCDOURI.getAuthority() + "/" + remoteCDOURI.getRepositoryName();
            // Kept so the finally block can put back whatever provider was registered under the
            // same key; it stays null when the container has none.
            Object oldElement = null;
            try {
                oldElement = IPluginContainer.INSTANCE.getElement(GROUP_ID,
                        PROPERTY_ID, description);
            } catch (FactoryNotFoundException e) {
                // do nothing, the element is absent
            }
            // Replaces any existing provider for the key built above, for example authority
            // "host:2036" with repository "repo" gives "host:2036/repo".
            IPluginContainer.INSTANCE.putElement(GROUP_ID, PROPERTY_ID,
                    description, new PasswordCredentialsProvider(
                            userName, password));
            // Only ws and wss schemes get connector handling; with any other scheme factoryType is
            // null and both connector blocks are skipped.
            String factoryType = getFactoryType(remoteCDOURI);
            // Looked up before the export so the finally block can tell whether a usable connector
            // for this authority was already registered.
            Object previousConnector = factoryType == null ? null
                    : IPluginContainer.INSTANCE.getElement(
                            "org.eclipse.net4j.connectors", factoryType, remoteCDOURI.getAuthority(), false);
            if (null != previousConnector) {
                LifecycleState lifecycleState = ((Connector) previousConnector)
                        .getLifecycleState();
                // An inactive connector is removed and treated as absent, so the connector used by
                // this export is released afterwards.
                if (LifecycleState.INACTIVE == lifecycleState) {
                    IPluginContainer.INSTANCE.removeElement(
                            "org.eclipse.net4j.connectors", factoryType, remoteCDOURI.getAuthority());
                    previousConnector = null;
                }
            }

            try {

                Resource remoteUserProfileModelResource;
                if (userProfileModelResourceExists) {
                    remoteUserProfileModelResource = resourceSet.getResource(uriWithoutCredential, true);
                    // Clearing the contents makes the copied Realm replace the previous remote
                    // model as a whole.
                    remoteUserProfileModelResource.getContents().clear();
                } else {
                    remoteUserProfileModelResource = resourceSet.createResource(uriWithoutCredential);
                }

                // Empty or multi-root local models are rejected before anything is written to the
                // remote resource.
                if (localUserProfileModelResource.getContents().size() != 1) {
                    diagnostic = new BasicDiagnostic(Diagnostic.ERROR, this.localUserProfileModelResourceURI.toString(),
                            0, "the local user profile model to export must have exactly one root element", null);
                } else if (!(localUserProfileModelResource.getContents().get(0) instanceof Realm)) {
                    diagnostic = new BasicDiagnostic(Diagnostic.ERROR, this.localUserProfileModelResourceURI.toString(),
                            0, "the local user profile model to export must have a Realm as root element", null);
                } else {
                    Realm realm = (Realm) localUserProfileModelResource.getContents().get(0);
                    // Only an OK result leads to the copy and save; a warning or error is returned
                    // as is, yet the view and session below are still closed.
                    diagnostic = Diagnostician.INSTANCE.validate(realm);
                    if (diagnostic.getSeverity() == Diagnostic.OK) {
                        // The copy is added to the remote resource before copyReferences, which
                        // then points references inside the Realm at the copied objects instead of
                        // the local ones.
                        EcoreUtil.Copier copier = new EcoreUtil.Copier();
                        EObject realmCopy = copier.copy(realm);
                        remoteUserProfileModelResource.getContents().add(realmCopy);
                        copier.copyReferences();
                        monitor.worked(1);
                        // Roles are added to the remote copy only; the local model is not changed.
                        UserProfileUtil.addMissingTechnicalRoles(
                                (Realm) remoteUserProfileModelResource.getContents().get(0));
                        remoteUserProfileModelResource.save(Collections.singletonMap(CDOResource.OPTION_SAVE_PROGRESS_MONITOR, new SubProgressMonitor(monitor, 1)));
                    }
                }

                // close the session
                CDOResource cdoResource = (CDOResource) remoteUserProfileModelResource;
                // The remote resource must be a CDOResource for this cast; the view is closed
                // first, then its session.
                CDOView cdoView = cdoResource.cdoView();
                cdoView.close();
                CDOSession session = cdoView.getSession();
                session.close();

            } finally {
                // restore the credential provider
                IPluginContainer.INSTANCE.putElement(
                        GROUP_ID, PROPERTY_ID, description, oldElement);
                // release the connector created for the export if necessary
                if (factoryType != null && previousConnector == null) {
                    // Reached only when no usable connector existed before the export, so a
                    // connector found now belongs to this export and is deactivated if active,
                    // then removed.
                    Object newConnector = IPluginContainer.INSTANCE.getElement(
                            "org.eclipse.net4j.connectors",
                            factoryType, remoteCDOURI.getAuthority(), false);
                    if (newConnector instanceof Connector) {
                        LifecycleState lifecycleState = ((Connector) newConnector)
                                .getLifecycleState();
                        if (LifecycleState.ACTIVE == lifecycleState) {
                            LifecycleUtil.deactivate(newConnector);
                        }
                        IPluginContainer.INSTANCE.removeElement(
                                "org.eclipse.net4j.connectors",
                                factoryType, remoteCDOURI.getAuthority());
                    }
                }

            }
        }
        return diagnostic;
    }

    /**
     * Maps "cdo.net4j.ws" to "ws" and "cdo.net4j.wss" to "wss"; any other scheme, null included,
     * gives null.
     */
    private String getFactoryType(CDOURIData remoteCDOURI) {
        String factoryType = null;

        if ("cdo.net4j.ws".equals(remoteCDOURI.getScheme())) {
            factoryType = "ws";
        } else if ("cdo.net4j.wss".equals(remoteCDOURI.getScheme())) {
            factoryType = "wss";
        }

        return factoryType;
    }

}
