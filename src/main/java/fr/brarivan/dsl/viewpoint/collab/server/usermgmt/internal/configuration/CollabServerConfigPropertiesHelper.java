package fr.brarivan.dsl.viewpoint.collab.server.usermgmt.internal.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

import org.eclipse.net4j.util.factory.ProductCreationException;

/**
 * Reads the properties file of a server configuration.
 */
public class CollabServerConfigPropertiesHelper {

	private final File configFile;

	private final String configName;

	private final Properties properties = new Properties();

	/**
	 * Creates a new instance.
	 * 
	 * @param configFilePath
	 *            the path of the properties file
	 * @param configName
	 *            the name of the configuration, for messages
	 */
	public CollabServerConfigPropertiesHelper(String configFilePath, String configName) {
		// The path is not checked here; a missing file shows only in load.
		this.configFile = new File(configFilePath);
		this.configName = configName;
	}

	/**
	 * Reads the properties file.
	 * 
	 * @throws ProductCreationException
	 *             if the file is missing or cannot be read
	 */
	public void load() throws ProductCreationException {
		// Each call adds to the same properties: keys read again overwrite, others stay.
		try (InputStream in = new FileInputStream(configFile)) {
			properties.load(in);
		} catch (IOException e) {
			// E.g. "The user profile configuration file "/opt/collab.properties" cannot be read.",
			// with the cause kept.
			throw new ProductCreationException(MessageFormat.format("The {0} configuration file \"{1}\" cannot be read.", //$NON-NLS-1$
					configName, configFile.getAbsolutePath()), e);
		}
	}

	/**
	 * Empty until load succeeds; this is the live object, so changes to it are seen here.
	 */
	public Properties getProperties() {
		return properties;
	}

	public File getConfigFile() {
		return configFile;
	}
}
