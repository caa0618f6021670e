package fr.brarivan.dsl.viewpoint.collab.user.profile;

import fr.brarivan.dsl.viewpoint.collab.user.profile.validation.EUserProfileValidator;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EValidator;
import org.osgi.framework.BundleContext;

/**
 * The activator of the user profile bundle.
 */
public class Activator extends Plugin {

	/**
	 * The started instance.
	 */
	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after the superclass has started.
		plugin = this;
		// The user profile rules apply wherever the security model is validated, as in the export.
		EValidator.Registry.INSTANCE.put(SecurityPackage.eINSTANCE, new EUserProfileValidator());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Removes the entry for the security package, whichever validator it holds then.
		EValidator.Registry.INSTANCE.remove(SecurityPackage.eINSTANCE);
		plugin = null;
		// Undone in the reverse order of start.
		super.stop(context);
	}

	/**
	 * Returns the started instance.
	 * 
	 * @return the started instance, or <code>null</code> when the bundle is not started
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
