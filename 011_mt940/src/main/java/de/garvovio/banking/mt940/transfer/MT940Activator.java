/*
 * Manages the plug-in's lifecycle. The constructor stores the instance for getInstance. start
 * initialises Helper with a database-backed preference store, registers a
 * StatementDownloadableListener with Bank, creates default conversions when none exist, migrates
 * preferences, and adds a listener that shows or hides three views when their preferences change.
 * stop unregisters the same listener. getPreferenceStore builds the database store lazily and
 * returns it on every later call, so Helper, the change listener and callers of this class all use
 * one store.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Perspective;
import de.garvovio.banking.mt940.PreferencePage;
import de.garvovio.banking.mt940.api.ConversionHelper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.ILog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * <p>
 * Activator of the MT940 plug-in.
 * </p>
 */
public class MT940Activator extends AbstractUIPlugin {

    /**
     * Shared instance; it is null until the constructor has run.
     */
    private static MT940Activator plugin;

    /**
     * Created on the first getPreferenceStore call and then reused; the synchronized getter guards
     * access to it.
     */
    private EclipseDatabasePreferenceStore databasePreferenceStore;

    /**
     * Kept in a field so that stop can unregister the exact instance registered in start.
     */
    private DownloadableListener downloadableListener;
    
    /**
     * <p>
     * CTor
     * </p>
     */
    public MT940Activator() {
        super();
        // getInstance returns whichever instance was constructed last.
        plugin = this;
    }

    /**
     * <p>
     * Get the shared instance.
     * </p>
     * 
     * @return the plug-in instance
     */
    public static MT940Activator getInstance() {
        return plugin;
    }

    /**
     * <p>
     * Initialize the helper, register the downloadable listener and react on preference changes.
     * </p>
     * 
     * @param aContext
     * @throws Exception
     */
    public void start(final BundleContext aContext) throws Exception {
        // The base start runs first, before the preference stores, log and dialog settings are
        // requested below.
        super.start(aContext);

        // This call creates the database store on first use, so the store given to Helper and the
        // one the change listener is added to are the same object.
        EclipseDatabasePreferenceStore dbStore = getPreferenceStore();
        ILog cmLog = getLog();
        // Helper receives two stores: the database-backed one and the plain Eclipse store from
        // super.getPreferenceStore.
        Helper.initialize(dbStore, getEclipsePreferenceStore(), cmLog, getDialogSettings());

        downloadableListener = new StatementDownloadableListener();
        // Registered after Helper.initialize, because the listener's handler reads
        // Helper.getPreferenceStore and Helper.getBLLogger.
        Bank.registerDownloadableListener(downloadableListener);
        
        // create default conversions if none exist
        List<Conversion> currentConversions = Conversion.findAll(Util.getTenants());
        // Defaults are created only when the lookup for the current tenants returns an empty list.
        // If at least one conversion exists, nothing is added.
        if (currentConversions.size() == 0) {
            ConversionHelper.createDefaultConversions(Util.getTenants(), Util.isFrenchClient(), Locale.getDefault());
        }
        
        // migration of preferences to version 1
        PreferencePage.migrateToVersion1(dbStore, cmLog);
        
        // react on preference changes
        dbStore.addPropertyChangeListener(new IPropertyChangeListener() {
            
            /* (non-Javadoc)
             * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
             */
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Other property ids match no branch and are ignored. For the three view switches,
                // the perspective is opened first to obtain the page, then the view is shown or
                // hidden.
                String property = event.getProperty();
                if (CmPreferenceConstants.SHOW_CONVERSIONS.getId().equals(property)) {
                    try {
                        // For example, setting SHOW_CONVERSIONS to true opens the perspective in
                        // the active window and shows the conversion view. Setting it to false
                        // hides whatever view findView returns.
                        IWorkbenchPage page = MT940Activator.this.getWorkbench().showPerspective(Perspective.ID, MT940Activator.this.getWorkbench().getActiveWorkbenchWindow());
                        // PropertyChangeEvent values are Objects, so the new value is converted
                        // through getBoolean.
                        if (MT940Activator.getBoolean(event.getNewValue())) {
                            page.showView("de.garvovio.banking.mt940.ConversionView"); //$NON-NLS-1$
                        } else {
                            page.hideView(page.findView("de.garvovio.banking.mt940.ConversionView")); //$NON-NLS-1$
                        }
                    } catch (PartInitException e) {
                        // PartInitException is caught before WorkbenchException because it is the
                        // more specific type. Both errors are logged and not rethrown, so the
                        // store's change notification goes on normally.
                        MT940Activator.this.getLog().log(e.getStatus());
                    } catch (WorkbenchException e) {
                        MT940Activator.this.getLog().log(e.getStatus());
                    }
                } else if (CmPreferenceConstants.SHOW_AUTOMATIC_EXPORT.getId().equals(property)) {
                    try {
                        IWorkbenchPage page = MT940Activator.this.getWorkbench().showPerspective(Perspective.ID, MT940Activator.this.getWorkbench().getActiveWorkbenchWindow());
                        if (MT940Activator.getBoolean(event.getNewValue())) {
                            page.showView("de.garvovio.banking.mt940.AutomaticExportView"); //$NON-NLS-1$
                        } else {
                            page.hideView(page.findView("de.garvovio.banking.mt940.AutomaticExportView")); //$NON-NLS-1$
                        }
                    } catch (PartInitException e) {
                        MT940Activator.this.getLog().log(e.getStatus());
                    } catch (WorkbenchException e) {
                        MT940Activator.this.getLog().log(e.getStatus());
                    }
                } else if (CmPreferenceConstants.SHOW_DTI_VIEW.getId().equals(property)) {
                    try {
                        IWorkbenchPage page = MT940Activator.this.getWorkbench().showPerspective(Perspective.ID, MT940Activator.this.getWorkbench().getActiveWorkbenchWindow());
                        if (MT940Activator.getBoolean(event.getNewValue())) {
                            page.showView("de.garvovio.banking.mt940.dti.DTIAccountView"); //$NON-NLS-1$
                        } else {
                            page.hideView(page.findView("de.garvovio.banking.mt940.dti.DTIAccountView")); //$NON-NLS-1$
                        }
                    } catch (PartInitException e) {
                        MT940Activator.this.getLog().log(e.getStatus());
                    } catch (WorkbenchException e) {
                        MT940Activator.this.getLog().log(e.getStatus());
                    }
                }
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        // Unregistered before the base stop runs, mirroring the order used in start.
        Bank.unregisterDownloadableListener(downloadableListener);
        
        super.stop(context);
    }

    /**
     * Cast method.
     * 
     * @param value
     * @return Value as boolean
     */
    public static boolean getBoolean(Object value) {
        // Delegates to Util.getBoolean. It is used on the Object-typed values of preference change
        // events.
        return Util.getBoolean(value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#getPreferenceStore()
     */
    @Override
    public synchronized EclipseDatabasePreferenceStore getPreferenceStore() {
        if (databasePreferenceStore == null) {
            // The order matters here. Plug-in customization is loaded first, then the database is
            // checked for migration from the Eclipse store, and only then is the store built for
            // the current user.
            EclipseDatabasePreferenceStore.loadPluginCustomization(Preference.ApplicationId.CM, CmPreferenceConstants.values());
            // migration
            EclipseDatabasePreferenceStore.checkForDatabaseMigration(Preference.ApplicationId.CM, super.getPreferenceStore(), CmPreferenceConstants.values());
            
            databasePreferenceStore = new EclipseDatabasePreferenceStore(Preference.ApplicationId.CM, Util.getCurrentUser(),
                            CmPreferenceConstants.values());
        }
        return databasePreferenceStore;
    }
    
    /**
     * <p>
     * Provides access to the eclipse preference store.
     * </p>
     * 
     * @return The eclipse preference store
     */
    private IPreferenceStore getEclipsePreferenceStore(){
        // Calls super directly, because the overridden getPreferenceStore returns the database
        // store instead.
        return super.getPreferenceStore();
    }
}
