package fr.brarivan.dsl.viewpoint.collab.user.profile.manager;

import fr.brarivan.dsl.viewpoint.collab.server.usermgmt.api.auth.AbstractAuthenticatorDelegateConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.net4j.util.io.IOUtil;

/**
 * An {@link IAuthenticatorConfig} that contains
 * <ul>
 * <li>The path of the user profile database</li>
 * <li>A set of file extensions. Each permission whose semantic is a file will be available for all files
 * with these extensions</li>
 * <li>A path to a file with a list of administrators definitions (user/password)</li>
 * </ul>
 *
 */
public class CollabUserProfileManagerConfig extends AbstractAuthenticatorDelegateConfig {

	/**
	 * Property key for the different file extensions
	 */
	public static final String KEY_PERMISSION_SEMANTIC_FILE_EXTENSION = "permissions.role.semantic.file.extensions"; //$NON-NLS-1$

	/**
	 * The key of the property that defines the path where the database is located.
	 */
	private static final String KEY_REALM_USERS_PATH = "realm.users.path"; //$NON-NLS-1$

	/**
	 * The key of the property that defines the path of the properties file with all administrators
	 * definitions (user/password).
	 */
	private static final String KEY_ADMINISTRATORS_FILE_PATH = "administrators.file.path"; //$NON-NLS-1$

	/**
	 * The path where the database is located.
	 */
	private String realmUsersPath;

	/**
	 * The map with all the administrators definitions (user/password).
	 */
	private Map<String, String> administrators = new HashMap<String, String>();

	/**
	 * The file extensions to take into account when processing the "Roles semantics".
	 */
	private Collection<String> permissionSemanticFileExtensions = new LinkedHashSet<String>();

	/**
	 * Creates a new instance.
	 * 
	 * @param props
	 *            properties from the configuration file.
	 * @param configurationFolder
	 *            the configuration folder (if any).
	 */
	public CollabUserProfileManagerConfig(Properties props, File configurationFolder) {
		// The superclass is initialised first so getConfigurationFolder() is available when
		// resolving the administrators file.
		super(props, configurationFolder);

		setRealmUsersPath(props.getProperty(KEY_REALM_USERS_PATH));

		// Missing or invalid administrators files throw IllegalArgumentException, aborting
		// construction of the configuration.
		setAdministratorsFromFile(props.getProperty(KEY_ADMINISTRATORS_FILE_PATH));

		// file extensions as String
		String permissionProperty = props.getProperty(KEY_PERMISSION_SEMANTIC_FILE_EXTENSION);
		// Returning early leaves the extension set empty, which callers treat as roles having no
		// file semantics.
		if (permissionProperty == null || permissionProperty.isEmpty()) {
			// Missing parameter is valid: there are no semantics for the roles then.
			return;
		}

		// parse the different file extensions
		List<String> extensions = Arrays.asList(permissionProperty.trim().split(",")); //$NON-NLS-1$
		for (String permissionSemanticFileExtension : extensions) {
			String trimmedExtension = permissionSemanticFileExtension.trim();
			if (trimmedExtension != null && !trimmedExtension.isEmpty()) {
				permissionSemanticFileExtensions.add(trimmedExtension);
			}
		}
	}

	/**
	 * Sets the administrators map according to the <code>administratorsPath</code> ({@link File file}):
	 * <ul>
	 * <li>it should be a valid absolute or relative file path</li>
	 * <li>it must define a property file of the form: "adminUserName = adminUserPassword"</li>
	 * </ul>
	 * 
	 * @param administratorsPath
	 *            the path of the administrators file
	 */
	private void setAdministratorsFromFile(String administratorsPath) {
		File administratorsFile = getAdministratorsFile(administratorsPath);
		if (administratorsFile == null) {
			return;
		}

		Properties administratorsProperties = getAdministratorsProperties(administratorsFile);
		if (administratorsProperties == null) {
			return;
		}

		// properties content
		for (Map.Entry<Object, Object> prop : administratorsProperties.entrySet()) {
			Object user = prop.getKey();
			Object password = prop.getValue();
			// Entries from a loaded Properties file are always strings, so the null-password
			// branch below applies only to entries added by other means.
			if (user instanceof String) {
				if (password instanceof String) {
					administrators.put((String) user, (String) password);
				} else if (password == null) {
					// we define it equal to null (valid)
					administrators.put((String) user, null);
				}
			}
		}
	}

	/**
	 * Gets the properties contained in the given <code>administratorsFile</code> ({@link File file}).
	 * 
	 * @param administratorsFile
	 *            the administrators file
	 * @return the loaded properties
	 */
	private Properties getAdministratorsProperties(File administratorsFile) {
		Properties props = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(administratorsFile);
			props.load(fis);
		} catch (FileNotFoundException e) {
			throw new IllegalArgumentException(String.format(
					"Administrators file cannot be found (%s).", administratorsFile.getAbsolutePath()), //$NON-NLS-1$
					e);
		} catch (IOException e) {
			throw new IllegalArgumentException(String.format(
					"Administrators file cannot be loaded (%s).", administratorsFile.getAbsolutePath()), //$NON-NLS-1$
					e);
		} finally {
			IOUtil.closeSilent(fis);
		}
		return props;
	}

	/**
	 * Gets the {@link File file} corresponding to the given <code>administratorsPath</code>, resolved
	 * against the configuration folder if it does not exist as is.
	 * 
	 * @param administratorsPath
	 *            the path of the administrators file
	 * @return the file, or <code>null</code> if no path is given
	 */
	private File getAdministratorsFile(String administratorsPath) {
		File file = null;

		String trimmedPath = null;

		if (administratorsPath != null) {
			trimmedPath = administratorsPath.trim();
		}

		if (trimmedPath != null && !trimmedPath.isEmpty()) {
			file = new File(trimmedPath);
			// Relative paths missing from the working directory are retried against the
			// configuration folder; without a folder the missing file is returned and loading it
			// fails.
			if (!file.exists() && getConfigurationFolder() != null) {
				file = new File(getConfigurationFolder(), trimmedPath);
				if (!file.exists()) {
					throw new IllegalArgumentException("Administrators file path must be a valid file."); //$NON-NLS-1$
				}
			}
		}
		return file;
	}

	/**
	 * Gets the realm users path.
	 * 
	 * @return the realm users path
	 */
	public String getRealmUsersPath() {
		return realmUsersPath;
	}

	/**
	 * Sets the realm users path.
	 * 
	 * @param realmUsersPath
	 *            the new realm users path
	 */
	public void setRealmUsersPath(String realmUsersPath) {
		this.realmUsersPath = realmUsersPath;
	}

	/**
	 * Gets the administrators.
	 * 
	 * @return the administrators
	 */
	public Map<String, String> getAdministrators() {
		return administrators;
	}

	/**
	 * Sets the administrators.
	 * 
	 * @param administrators
	 *            the administrators
	 */
	public void setAdministrators(Map<String, String> administrators) {
		this.administrators = administrators;
	}

	/**
	 * Gets the permission semantic file extensions.
	 * 
	 * @return the permission semantic file extensions
	 */
	public Collection<String> getPermissionSemanticFileExtensions() {
		return permissionSemanticFileExtensions;
	}

}
