/*
 * Controls the transfer plug-in's OSGi life cycle. The constructor publishes the instance as a
 * static singleton, start registers the download listeners with Bank, and stop removes them.
 * Preferences come from a database-backed store that is built on the first request, while the
 * inherited Eclipse store is still available through a separate getter. getBLLogger wraps the
 * plug-in log in a new logger on each call.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.BLLogger;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "de.garvovio.banking.transfer"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/**
	 * Stays null until the first call to getPreferenceStore, which creates it.
	 */
	private EclipseDatabasePreferenceStore databasePreferenceStore; 

	/**
	 * Kept so that stop can unregister the same instance that start registered.
	 */
	private DownloadableListener notificationDownloadableListener;

	/**
	 * The constructor
	 */
	public Activator() {
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		notificationDownloadableListener = new PaymentStatusReportDownloadableListener();
		Bank.registerDownloadableListener(notificationDownloadableListener);
		// The general listener is set rather than registered, so stop clears it by setting null.
		Bank.setGeneralDownloadableListener(new GeneralDownloadableListener());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		Bank.unregisterDownloadableListener(notificationDownloadableListener);
		Bank.setGeneralDownloadableListener(null);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	@Override
	public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
		if (databasePreferenceStore == null) {
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.TRANSFER, PreferenceConstants.values());
			// super.getPreferenceStore() is the inherited Eclipse store, because this override
			// returns the database store instead.
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.TRANSFER, super.getPreferenceStore(), PreferenceConstants.values());
			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser(), PreferenceConstants.values());
		}
		return databasePreferenceStore;
	}

	public IPreferenceStore getEclipsePreferenceStore() {
		return super.getPreferenceStore();
	}
	
	/**
	 * Create a {@link BLLogger} from the logger of the activator.
	 * @return the logger
	 */
	public static BLLogger getBLLogger() {
		// Depends on the constructor having set the singleton; before that, getDefault() is null
		// and this call throws.
		return new EclipseLogger(getDefault().getLog(),PLUGIN_ID);
	}
}
