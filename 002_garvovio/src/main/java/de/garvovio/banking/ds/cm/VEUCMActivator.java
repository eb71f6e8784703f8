/*
 * Bundle activator for the CM plug-in. It keeps a static reference to the one instance, and on
 * start it initializes Helper with both preference stores, the log and the dialog settings. It
 * then seeds default conversions when the tenants have none, and runs a preference migration.
 * Finally it listens to the database-backed preference store: when one of three visibility
 * preferences changes, it opens the plug-in's perspective and shows or hides the matching view.
 * The database-backed store is created on the first request and cached, so its setup work runs
 * once per instance.
 */
package de.garvovio.banking.ds.cm;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Perspective;
import de.garvovio.banking.mt940.PreferencePage;
import de.garvovio.banking.mt940.api.ConversionHelper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.util.Locale;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VEUCMActivator extends AbstractUIPlugin {

	// The shared instance.
	private static VEUCMActivator plugin;
	/**
	 * Created by getPreferenceStore on its first call; null until then.
	 */
	private EclipseDatabasePreferenceStore databasePreferenceStore;

	public VEUCMActivator() {
		super();
		// Stores this instance in the static field returned by getInstance; until this constructor
		// runs, getInstance returns null.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static VEUCMActivator getInstance() {
		return plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Calling getPreferenceStore() here creates the database-backed store, so its
		// customization loading and migration check happen during start.
		Helper.initialize(getPreferenceStore(), getEclipsePreferenceStore(),
				getLog(), getDialogSettings());
		// Default conversions are created only when none exist for the current tenants, so a
		// restart does not add them again. The defaults depend on whether the client is French and
		// on the default locale.
		if (Conversion.findAll(Util.getTenants()).size() == 0) {
			ConversionHelper.createDefaultConversions(Util.getTenants(),
					Util.isFrenchClient(), Locale.getDefault());
		}

		PreferencePage.migrateToVersion1();
		// The listener is registered on the database-backed store, not the inherited Eclipse
		// store, so only changes made through the database-backed store toggle views.
		getPreferenceStore().addPropertyChangeListener(
				new IPropertyChangeListener() {

					public void propertyChange(PropertyChangeEvent event) {
						String property = event.getProperty();
						if (CmPreferenceConstants.SHOW_CONVERSIONS.getId()
								.equals(property)) {
							try {
								// Switching to the plug-in perspective in the active window first
								// means the view is shown or hidden on that perspective's page.
								IWorkbenchPage page = getWorkbench()
										.showPerspective(
												Perspective.ID,
												getWorkbench()
														.getActiveWorkbenchWindow());
								// The new value is an Object, so it goes through getBoolean before
								// deciding between show and hide.
								if (getBoolean(event.getNewValue())) {
									page.showView("de.garvovio.banking.mt940.ConversionView");
								} else {
									page.hideView(page
											.findView("de.garvovio.banking.mt940.ConversionView"));
								}
							} catch (PartInitException e) {
								// These two failures are logged with the exception's status rather
								// than thrown out of the listener.
								getLog().log(e.getStatus());
							} catch (WorkbenchException e) {
								getLog().log(e.getStatus());
							}
						} else if (CmPreferenceConstants.SHOW_AUTOMATIC_EXPORT
								.getId().equals(property)) {
							try {
								IWorkbenchPage page = getWorkbench()
										.showPerspective(
												Perspective.ID,
												getWorkbench()
														.getActiveWorkbenchWindow());
								if (getBoolean(event.getNewValue())) {
									page.showView("de.garvovio.banking.mt940.AutomaticExportView");
								} else {
									page.hideView(page
											.findView("de.garvovio.banking.mt940.AutomaticExportView"));
								}
							} catch (PartInitException e) {
								getLog().log(e.getStatus());
							} catch (WorkbenchException e) {
								getLog().log(e.getStatus());
							}
						} else if (CmPreferenceConstants.SHOW_DTI_VIEW.getId()
								.equals(property)) {
							try {
								IWorkbenchPage page = getWorkbench()
										.showPerspective(
												Perspective.ID,
												getWorkbench()
														.getActiveWorkbenchWindow());
								if (getBoolean(event.getNewValue())) {
									page.showView("de.garvovio.banking.mt940.dti.DTIAccountView");
								} else {
									page.hideView(page
											.findView("de.garvovio.banking.mt940.dti.DTIAccountView"));
								}
							} catch (PartInitException e) {
								getLog().log(e.getStatus());
							} catch (WorkbenchException e) {
								getLog().log(e.getStatus());
							}
						}
					}
				});
	}

	/**
	 * Delegates to Util.getBoolean; it is public and static so the listener and other callers
	 * convert preference values the same way.
	 */
	public static boolean getBoolean(Object object) {
		return Util.getBoolean(object);
	}

	/**
	 * Replaces the inherited store with a database-backed one. It is synchronized so concurrent
	 * first calls create only one instance. Before the store is created, plug-in customization
	 * defaults are loaded and values in the plain Eclipse store are checked for database
	 * migration. Both steps are keyed by the CM application id and the CM preference constants.
	 */
	public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
		if (databasePreferenceStore == null) {
			EclipseDatabasePreferenceStore
					.loadPluginCustomization(Preference.ApplicationId.CM, CmPreferenceConstants.values());
			EclipseDatabasePreferenceStore.checkForDatabaseMigration(
					Preference.ApplicationId.CM, super.getPreferenceStore(),
					CmPreferenceConstants.values());
			// The store is bound to the user who is current at the first call; it is cached, so a
			// later change of user does not create a new store.
			databasePreferenceStore = new EclipseDatabasePreferenceStore(
					Preference.ApplicationId.CM, Util.getCurrentUser(),
					CmPreferenceConstants.values());
		}
		return databasePreferenceStore;
	}

	/**
	 * Gives Helper access to the inherited Eclipse store, which the override above hides from
	 * callers of getPreferenceStore.
	 */
	private IPreferenceStore getEclipsePreferenceStore() {
		return super.getPreferenceStore();
	}

}
