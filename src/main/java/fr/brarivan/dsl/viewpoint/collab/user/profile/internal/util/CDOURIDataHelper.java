package fr.brarivan.dsl.viewpoint.collab.user.profile.internal.util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.cdo.util.CDOURIData;
import org.eclipse.emf.cdo.util.InvalidURIException;
import org.eclipse.emf.common.util.URI;

/**
 * Static helper; the private constructor prevents instantiation.
 */
public final class CDOURIDataHelper {

	private CDOURIDataHelper() {

	}

	/**
	 * Creates the {@link CDOURIData} corresponding to the given <code>URI</code>. This
	 * <code>cdoURI</code> must be compliant with the
	 * <code>cdo.net4j.type://[user_info@]host:port/repository_id/path/to/resource</code> format. In
	 * this case, the <code>type</code> can be one of tcp, ssl, ws or wss and <code>path</code> the
	 * path inside the Repository.
	 * 
	 * @param cdoURI
	 *            the <code>URI</code> of a the CDO Repository. In the scheme, <code>type</code> can
	 *            have one the followings values:
	 *            <ul>
	 *            <li>tcp</li>
	 *            <li>ssl</li>
	 *            <li>ws</li>
	 *            <li>wss</li>
	 *            </ul>
	 * @return the {@link CDOURIData} corresponding to the given <code>URI</code>.
	 */
	public static CDOURIData createCDOURIData(URI cdoURI) {
		CDOURIData remoteCDOURI = null;
		try {
			/*
			 * We create the CDOURIData only to have a better access to the URI information
			 */
			remoteCDOURI = new CDOURIData(cdoURI);

			if ("cdo.net4j.ws".equals(remoteCDOURI.getScheme()) //$NON-NLS-1$
					|| "cdo.net4j.wss".equals(remoteCDOURI.getScheme())) { //$NON-NLS-1$
				/*
				 * We reconstruct the path by appending the repository's name and the resource's path
				 */
				IPath path = new Path(remoteCDOURI.getRepositoryName())
						.append(remoteCDOURI.getResourcePath());
				/*
				 * The index of the service path
				 */
				int index = getAcceptorSegmentIndex(path);
				// A ws or wss URI without an "@" segment cannot be split into service path and
				// repository, so it is rejected.
				if (index == -1) {
					/*
					 * The cdo URI is invalid
					 */
					throw new InvalidURIException(cdoURI);
				}
				/*
				 * Now that the URI is redirected to the correct server, we remove from the URI the defined
				 * service path and recompute the repository's name as follows:
				 * 
				 * In a URI of the http://host.example/path/to/service/repositoryName/resource/path
				 * format for instance, service to reach can be setup at any level. The service path used in
				 * the URI is @CDO/. When setup @CDO is path/to/service. The segment between @CDO where the
				 * CDO service name is and the beginning of the resourcePath (here, resource/path) is the
				 * repository's name.
				 */

				// Setup the authority
				String authority = remoteCDOURI.getAuthority();

				/*
				 * We append the path to service name (that is the one defined in the CDO configuration) to
				 * the authority
				 */
				for (int j = 0; j <= index; j++) {
					// Example: authority host:8080, path repo/@CDO/myRepo/a/b, index 1, gives
					// authority host:8080/repo/@CDO.
					authority += "/" + path.segment(j); //$NON-NLS-1$
				}
				// From the same example the repository name becomes myRepo and the resource path
				// a/b.
				remoteCDOURI.setAuthority(authority);

				/*
				 * We want to get rid of the service.
				 * 
				 * We set the repository's name and we remove the beginning of the resource's path just
				 * before the resource and just after the repository's name
				 */
				// Setup the repository's name
				remoteCDOURI.setRepositoryName(path.segment(index + 1));
				/*
				 * We remove (index + 2) first segments of the String path so we remove the repository's
				 * name and all its predecessors, including the service name.
				 */
				remoteCDOURI.setResourcePath(path.removeFirstSegments(index + 2));
			}
		} catch (InvalidURIException e) {
			/*
			 * Remove user:password from URI in order to avoid displaying it.
			 */
			String userInfo = cdoURI.userInfo();
			// The user info is removed from the string so credentials do not appear in the
			// rethrown exception message.
			String uriString = userInfo == null ? cdoURI.toString() : cdoURI.toString().replace(userInfo, ""); //$NON-NLS-1$
			throw new InvalidURIException(URI.createURI(uriString));
		}
		return remoteCDOURI;
	}

	/**
	 * Returns the index of the {@link IPath path} where the service path has been found in the path.
	 * 
	 * @param path
	 *            the path to search
	 * @return the index or -1 if it has not been found
	 */
	private static int getAcceptorSegmentIndex(IPath path) {
		/*
		 * The service path is the first segment starting with @
		 */
		for (int i = 0; i < path.segmentCount(); i++) {
			// Only the first "@" segment counts; later segments starting with "@" stay in the
			// repository name or resource path.
			if (path.segment(i).startsWith("@")) { //$NON-NLS-1$
				return i;
			}
		}
		return -1;
	}

}
