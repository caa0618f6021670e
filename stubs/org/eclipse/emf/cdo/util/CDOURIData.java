// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;

/**
 * The parts of a URI of the form cdo.net4j.&lt;type&gt;://[user[:password]@]host[:port]/repository/path.
 */
public class CDOURIData {

	private String scheme;

	private String userName;

	private String passWord;

	private String authority;

	private String repositoryName;

	private IPath resourcePath;

	/**
	 * The query part is neither parsed here nor written back by toURI, unlike CDO's class, which
	 * reads branch, time and other parameters from it.
	 */
	public CDOURIData(URI uri) throws InvalidURIException {
		try {
			scheme = uri.scheme();
			if (!scheme.startsWith("cdo.net4j.") || uri.segmentCount() == 0) {
				throw new InvalidURIException(uri);
			}
			String userInfo = uri.userInfo();
			if (userInfo != null) {
				int colon = userInfo.indexOf(':');
				userName = colon == -1 ? userInfo : userInfo.substring(0, colon);
				passWord = colon == -1 ? null : userInfo.substring(colon + 1);
			}
			authority = uri.port() == null ? uri.host() : uri.host() + ":" + uri.port();
			repositoryName = uri.segment(0);
			resourcePath = new Path(String.join("/", uri.segmentsList().subList(1, uri.segmentCount())));
		} catch (RuntimeException e) {
			throw e instanceof InvalidURIException ? (InvalidURIException) e : new InvalidURIException(uri);
		}
	}

	public URI toURI() {
		StringBuilder builder = new StringBuilder(scheme).append("://");
		if (userName != null) {
			builder.append(userName).append(passWord == null ? "" : ":" + passWord).append('@');
		}
		builder.append(authority).append('/').append(repositoryName);
		if (!resourcePath.isEmpty()) {
			builder.append('/').append(resourcePath.makeRelative());
		}
		return URI.createURI(builder.toString());
	}

	public String getScheme() {
		return scheme;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public IPath getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(IPath resourcePath) {
		this.resourcePath = resourcePath;
	}
}
