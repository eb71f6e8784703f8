/*
 * Runs the payments plug-in's lifecycle and hands out its shared services. start stores the
 * instance in a static field that getDefault returns, then triggers BIC loading through
 * BicLoader.getInstance; stop clears that field. getPreferenceStore builds a database-backed
 * preference store for the PAYMENTS application and the current user on first use and returns the
 * same store afterwards. getBLLogger wraps this plug-in's log, so it relies on start having run.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.BLLogger;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "de.garvovio.banking.payments"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/**
	 * Null until the first getPreferenceStore call, which creates it once; later calls return the
	 * same object.
	 */
	private EclipseDatabasePreferenceStore databasePreferenceStore;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		
		//load Bics
		BicLoader.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The field is cleared before super.stop, so getDefault returns null from here on and
		// getBLLogger would throw a NullPointerException.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
		if (databasePreferenceStore == null) {
			// Customization is loaded and migration is checked before the store exists, and this
			// happens only once because the null check guards the block; synchronized keeps two
			// concurrent first callers from running it twice.
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.PAYMENTS, PreferenceConstants.values());
			// Migration reads from super.getPreferenceStore(), the inherited Eclipse store, not
			// from the database store built next.
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.PAYMENTS, super.getPreferenceStore(), PreferenceConstants.values());
			
			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, Util.getCurrentUser(), PreferenceConstants.values());
		}

		return databasePreferenceStore;
	}
	/**
	 * @return a logger writing to this plug-in's log
	 */
	public static BLLogger getBLLogger() {
		// Builds a new logger on every call rather than caching one.
		return new EclipseLogger(getDefault().getLog(), PLUGIN_ID);
	}
}
