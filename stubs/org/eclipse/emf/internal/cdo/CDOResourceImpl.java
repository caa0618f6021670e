// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.internal.cdo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.spi.server.RepositoryFactory;
import org.eclipse.emf.cdo.util.InvalidURIException;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.net4j.util.container.IPluginContainer;
import org.eclipse.net4j.util.security.IAuthenticator;
import org.eclipse.net4j.util.security.PasswordCredentialsProvider;
import org.eclipse.spi.net4j.Connector;

/**
 * A resource of a repository in this JVM: cdo://repository/path inside the server, or
 * cdo.net4j.&lt;tcp|ws|wss&gt;://host[:port]/[service/@segment/]repository/path for a client. The
 * repository keeps it as the XMI text it was last saved with, object ids included.
 */
public class CDOResourceImpl extends XMIResourceImpl implements CDOResource {

	private final String repositoryName;

	private final String path;

	/**
	 * The connector type and the authority of a client's URI; null inside the server.
	 */
	private String connectorType;

	private String authority;

	public CDOResourceImpl(URI uri) {
		super(uri);
		try {
			if (uri.scheme().startsWith("cdo.net4j.")) {
				List<String> segments = uri.segmentsList();
				connectorType = uri.scheme().substring("cdo.net4j.".length());
				authority = uri.port() == null ? uri.host() : uri.host() + ":" + uri.port();
				int repository = 0;
				if (connectorType.startsWith("ws")) {
					while (!segments.get(repository).startsWith("@")) {
						repository++;
					}
					authority += "/" + String.join("/", segments.subList(0, ++repository));
				}
				repositoryName = segments.get(repository);
				path = "/" + String.join("/", segments.subList(repository + 1, segments.size()));
			} else {
				repositoryName = uri.authority();
				path = uri.path();
			}
		} catch (RuntimeException e) {
			throw new InvalidURIException(uri);
		}
	}

	@Override
	protected boolean useUUIDs() {
		return true;
	}

	/**
	 * The view of this resource's repository in its resource set, opened on first use.
	 */
	@Override
	public CDOViewImpl cdoView() {
		ResourceSet resourceSet = getResourceSet();
		// For a client's URI the repository is still looked up by name in this JVM, and the
		// connector below is only created, unlike the CDO client, which opens a session to a
		// remote server over that connector.
		InternalRepository repository = RepositoryFactory.get(IPluginContainer.INSTANCE, repositoryName);
		for (Adapter adapter : resourceSet.eAdapters()) {
			if (adapter instanceof CDOViewImpl && ((CDOViewImpl) adapter).getRepository() == repository) {
				return (CDOViewImpl) adapter;
			}
		}
		if (connectorType != null) {
			IPluginContainer.INSTANCE.getElement(Connector.PRODUCT_GROUP, connectorType, authority);
			PasswordCredentialsProvider credentials = (PasswordCredentialsProvider) IPluginContainer.INSTANCE
					.getElement("org.eclipse.net4j.util.credentialsProviders", "password", authority + "/" + repositoryName);
			IAuthenticator authenticator = repository.getSessionManager().getAuthenticator();
			if (authenticator != null) {
				authenticator.authenticate(credentials.getUserID(), credentials.getPassword());
			}
		}
		CDOViewImpl view = new CDOViewImpl(repository);
		resourceSet.eAdapters().add(view);
		return view;
	}

	@Override
	public void load(Map<?, ?> options) throws IOException {
		if (!isLoaded()) {
			CDOViewImpl view = cdoView();
			String xmi = view.getRepository().getStoredResources().get(path);
			if (xmi == null) {
				throw new InvalidURIException(getURI());
			}
			load(new ByteArrayInputStream(xmi.getBytes(StandardCharsets.UTF_8)), options);
			view.hold(this);
		}
	}

	@Override
	public void save(Map<?, ?> options) throws IOException {
		CDOViewImpl view = cdoView();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		save(out, options);
		view.getRepository().getStoredResources().put(path, out.toString(StandardCharsets.UTF_8));
		// Held objects go straight from TRANSIENT to CLEAN here, whereas in CDO objects attached
		// to a transaction stay NEW until it commits.
		view.hold(this);
	}
}
