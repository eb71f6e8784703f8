/*
 * Manages the plug-in's life cycle. start publishes the running instance in a static field that
 * getDefault returns, and stop clears it. getPreferenceStore replaces the default store with a
 * database-backed store for the current user, built on first use.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.BLLogger;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public final class Activator extends AbstractUIPlugin {

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "de.garvovio.banking.awzel";

	// The shared instance
	private static Activator defaultActivator;

	/**
	 * Built lazily by getPreferenceStore and kept for the life of the plug-in instance. It stays
	 * null until the first call.
	 */
	private EclipseDatabasePreferenceStore databasePreferenceStore;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault returns null until the bundle has
		// fully started.
		defaultActivator = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		defaultActivator = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return defaultActivator;
	}

	@Override
	public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
		// The method is synchronized, so concurrent first calls build the store only once.
		// Customizations are loaded and the migration check runs before the store exists.
		if (databasePreferenceStore == null) {
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.AWZEL,
					PreferenceConstants.values());
			// The migration check receives the plug-in's default store from the superclass as its
			// source, alongside the database-backed application settings.
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.AWZEL,
					super.getPreferenceStore(), PreferenceConstants.values());
			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.AWZEL,
					Util.getCurrentUser(), PreferenceConstants.values());
		}
		return databasePreferenceStore;
	}

	public static BLLogger getBLLogger() {
		// Each call creates a new logger. getDefault is null before start and after stop, so calls
		// outside that window fail.
		return new EclipseLogger(getDefault().getLog(), PLUGIN_ID);
	}

}
