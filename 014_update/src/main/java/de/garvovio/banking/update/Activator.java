package de.garvovio.banking.update;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * The plugin id
	 */
	public static final String PLUGIN_ID = "de.garvovio.banking.update";

	/**
	 * The singleton instance.
	 */
	private static Activator plugin;

	/**
	 * The preference store
	 */
	private EclipseDatabasePreferenceStore databasePreferenceStore;

	/**
	 * The constructor
	 */
	public Activator() {
		plugin = this;
	}

	/**
	 * Get the plugin, null until created
	 *
	 * @return The plugin or null
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Get the extended preference store
	 */
	@Override
	public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
		if (databasePreferenceStore == null) {
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.UPDATE,
					PreferenceConstants.values());
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.UPDATE,
					super.getPreferenceStore(), PreferenceConstants.values());
			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.UPDATE,
					Util.getCurrentUser(), PreferenceConstants.values());
		}
		return databasePreferenceStore;
	}
}
