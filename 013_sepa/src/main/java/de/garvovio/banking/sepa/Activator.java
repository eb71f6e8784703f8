package de.garvovio.banking.sepa;

import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.core.ProgressMonitorWrapper;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.sepa.api.MandateMigratorApi;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.util.BLLogger;

import java.util.Calendar;
import java.util.Locale;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "de.garvovio.banking.sepa"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	private EclipseDatabasePreferenceStore databasePreferenceStore;
	
	public Calendar validityDateDomesticIbanOnly;
	public Calendar validityDateCrossBorderIbanOnly;

	/**
	 * The constructor
	 */
	public Activator() {
		// The shared instance is set in the constructor, so getDefault() returns it as soon as the
		// plug-in object exists, even before start() has run.
		plugin = this;
		
		validityDateDomesticIbanOnly = Calendar.getInstance();
		validityDateDomesticIbanOnly.clear();
		// clear() zeroes every field, including time and milliseconds, so this is midnight.
		// Calendar months are zero-based, so 1 is February: 1 February 2014.
		validityDateDomesticIbanOnly.set(2014,1,1);
		
		validityDateCrossBorderIbanOnly = Calendar.getInstance();
		validityDateCrossBorderIbanOnly.clear();
		validityDateCrossBorderIbanOnly.set(2016,1,1);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// getPreferenceStore() fills databasePreferenceStore here. The direct field read below
		// depends on this call coming first; otherwise the field is still null.
		getPreferenceStore().addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (PreferenceConstants.BATCH_BOOKING_TAG_MANDATORY.getId().equals(event.getProperty())) {
					if (event.getNewValue() != null) {
						// The new value is cast straight to Boolean, so the property must only
						// ever carry a Boolean.
						SEPAPaymentData.batchBookingTagIsMandatory = (Boolean) event.getNewValue();
					}
					else {
						// no value given - treat the tag as mandatory
						SEPAPaymentData.batchBookingTagIsMandatory = true;
					}
				}
			}
		});
		SEPAPaymentData.batchBookingTagIsMandatory = databasePreferenceStore.getBoolean(PreferenceConstants.BATCH_BOOKING_TAG_MANDATORY);
	}

	/**
	 * The first call does the setup once, under the lock: customization, migration, mandate
	 * conversion, then the store. The store is assigned last, so if its constructor throws, the
	 * next call repeats all of these steps.
	 */
	public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
		if (databasePreferenceStore == null) {
			
			// load plugin customization, must not necessarily be specified
			EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.SEPA, PreferenceConstants.values());
			
			// migrate "old" database preferences of global pref store to the database, if necessary
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.SEPA, super.getPreferenceStore(), PreferenceConstants.values());
			
			// migrate "old" preference UseMandateAdministration and remove it afterwards
			BLLogger blLogger = getBLLogger();
			try {
				// Each old entry is deleted after it is handled. If one fails, the loop stops and
				// the remaining entries stay in the database, so they are picked up again on the
				// next initialisation.
				for (Preference oldPreference : DB.find(Preference.class).where().eq("pref_key", "UseMandateAdministration").findList()) {
					if (String.valueOf(false).equals(oldPreference.getValue())) { // standard is activated so only if value is false there is a change
						new MandateMigratorApi(oldPreference.getUser(), Locale.getDefault(), blLogger).run(new ProgressMonitorWrapper(null), true);
						blLogger.logInfo("Activated mandate administration for user " + oldPreference.getUser().getName());
					}
					oldPreference.delete();
				}
			} catch (Exception e) {
				blLogger.logError("Error occurred while activating mandate administration", e);
			}

			databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.SEPA, Util.getCurrentUser(), PreferenceConstants.values());
		}
		return databasePreferenceStore;
	}

	public Calendar getValidityDateCrossBorderIbanOnly() {
		// Returns the field itself, not a copy, so a caller that changes it changes the value
		// every other caller sees.
		return validityDateCrossBorderIbanOnly;
	}

	public static BLLogger getBLLogger() {
		// A new logger wrapper is built on every call. getDefault() must already be set.
		return new EclipseLogger(getDefault().getLog(), PLUGIN_ID);
	}
}
