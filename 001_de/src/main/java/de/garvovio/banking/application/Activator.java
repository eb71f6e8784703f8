/*
 * OSGi activator for the banking UI plug-in. It keeps a static handle to the running instance and
 * registers a download listener with Bank on start, removing it on stop. It also serves a
 * database-backed preference store, built lazily for the current application user.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.ds.DSDownloadableListener;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.BLLogger;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	
	public static final String PLUGIN_ID = "de.garvovio.banking.application";

	/**
	 * Set by the constructor and again by start, cleared by stop; getDefault and getBLLogger
	 * depend on it.
	 */
	private static Activator plugin;
	
	private EclipseDatabasePreferenceStore databasePreferenceStore;
	private DownloadableListener downloadableListener;
	
	public Activator() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		downloadableListener = new DSDownloadableListener();
		Bank.registerDownloadableListener(downloadableListener);
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		Bank.unregisterDownloadableListener(downloadableListener);
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	@Override
	public synchronized EclipseDatabasePreferenceStore getPreferenceStore()
	{
		// The store is built on first request, after loading plug-in customization and migrating
		// values from the inherited Eclipse store. A store built before any user was known is
		// rebuilt once Application.CURRENT_USER is set. synchronized stops concurrent first
		// callers from building two stores.
		if(databasePreferenceStore == null)
		{
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.BANKING,PreferenceConstants.values());
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.BANKING, super.getPreferenceStore(), PreferenceConstants.values());
			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.BANKING,Application.CURRENT_USER,PreferenceConstants.values());
		}
		else if(databasePreferenceStore.hasUser() == false && Application.CURRENT_USER != null)
		{
			
			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.BANKING,Application.CURRENT_USER,PreferenceConstants.values());
		}
		return databasePreferenceStore;
	}
	
	/**
	 * Exposes the inherited Eclipse store that the getPreferenceStore override hides.
	 */
	public IPreferenceStore getEclipsePreferenceStore()
	{
		return super.getPreferenceStore();
	}
	
	/**
	 * Creates a new logger on each call. It needs the plug-in started, since getDefault returns
	 * null after stop.
	 */
	public static BLLogger getBLLogger()
	{
		return new EclipseLogger(Activator.getDefault().getLog(),PLUGIN_ID);
	}
	
}
