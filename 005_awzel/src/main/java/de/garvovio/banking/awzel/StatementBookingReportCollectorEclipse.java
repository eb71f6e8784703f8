/*
 * Collects AWZel entries from statement bookings while they are imported. initialize() runs before
 * a batch: it works out whether the plugin has already been set up and resets the import counter.
 * handle() is then called for each booking. The first relevant booking of a plugin that is not yet
 * set up opens the setup dialog on the UI thread and marks the settings as initialized.
 * showInfoMessage() reports the count afterwards. Bookings whose amount has no euro value are
 * stored only after the REPORT_WITHOUT_CONVERSION setting, or the user's answer to a prompt,
 * allows it.
 */
package de.garvovio.banking.awzel;

import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.awzel.api.StatementBookingReportCollector;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Handler for collecting AWZel data from imported statement bookings.
 * 
 */
public final class StatementBookingReportCollectorEclipse extends StatementBookingReportCollector implements StatementBookingReportHandler {

    /**
     * Cached copy of INITIALIZED_SETTINGS. Once it is true, the collect flag alone decides whether
     * bookings are handled.
     */
    private boolean initializedPlugin;
    
    @Override
    public void initialize() {
    	this.initializedPlugin = Activator.getDefault().getPreferenceStore()
				.getBoolean(PreferenceConstants.INITIALIZED_SETTINGS);
    	// Because && binds tighter than ||, existing export entries mark the plugin as initialized
    	// even when the flag is already set. Existing entries or participants count only while the
    	// flag is false.
    	if (!initializedPlugin &&
    			(AwzelEntry.hasEntries(Util.getCurrentUser()) || AwzelParticipantContactPerson.countNumberOfParticipants(Util.getCurrentUser()) > 0) ||
    			AwzelExport.hasEntries(Util.getCurrentUser())) {
    		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.INITIALIZED_SETTINGS, true);
    		initializedPlugin = true;
    	}
    	// Resets the inherited counter so that each import batch reports only its own bookings.
    	numberOfImportedStatements = 0;
	}
    
    @Override
    public void handle(CmBooking booking) {
        
    	// Before setup, bookings pass this check even though collecting defaults to false, so the
    	// setup dialog gets a chance to appear.
    	if (initializedPlugin && !Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.COLLECT_FROM_STATEMENTS)) {
    		return;
    	}
        
        if (checkBooking(booking)) {
            BigDecimal amountInEuro = AwzelApi.getAmountInEuro(booking.getAmount(), booking.getCurrency());
            if (!initializedPlugin) {
            	// This blocks until the dialog closes, so the COLLECT_FROM_STATEMENTS read below
            	// already sees the user's choice.
            	initializeAwzelPlugin();
            	// Short-circuit order matters: the collect flag is tested first so no conversion
            	// prompt appears when collecting is off, and the booking is stored only after both
            	// earlier tests pass.
            	if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.COLLECT_FROM_STATEMENTS) &&
            			(amountInEuro != null || checkUnknownConversionFactor(booking.getCurrency())) &&
            			storeStatementBooking(booking) != null) {
            		numberOfImportedStatements++;
            	}
            	// Setting the flag after the first relevant booking keeps the dialog from
            	// appearing again for later bookings, whatever the user chose.
            	Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.INITIALIZED_SETTINGS, true);
        		initializedPlugin = true;
            } else {
	            if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.COLLECT_FROM_STATEMENTS) &&
	            		(amountInEuro != null || checkUnknownConversionFactor(booking.getCurrency())) &&
						storeStatementBooking(booking) != null) {
	            	numberOfImportedStatements++;
	            }
            }
        }
    }
    
    @Override
	public void showInfoMessage() {
		if (numberOfImportedStatements <= 0) {
			return;
		}
		// asyncExec leaves the caller free to go on. The message reads the counter field when the
		// runnable runs on the UI thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
		        MessageDialog.openInformation(null, Messages.getString("PaymentReport.importTitle"), MessageFormat.format(Messages.getString("StatementBookingReport.importMessage"), numberOfImportedStatements));
			}
		});
		AwzelReportContentProvider.refreshTable();
	}
    
    private void initializeAwzelPlugin() {
    	// When called off the UI thread, the method re-enters itself through syncExec, which waits
    	// until the dialog has been closed.
    	if (Display.getDefault().getThread() != Thread.currentThread()) {
    		Display.getDefault().syncExec(new Runnable() {
    			public void run() {
    				initializeAwzelPlugin();
    			}
    		});
    	} else {
    		PreferenceInitializationDialog dialog = new PreferenceInitializationDialog(Messages.getString("PreferenceInitializationDialog.info.statements")); 
    		dialog.open();
    	}
    }
    
    protected boolean checkUnknownConversionFactor(final Currency currency) {
    	if ("always".equals(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.REPORT_WITHOUT_CONVERSION))) {
    		return true;
    	} else if ("prompt".equals(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.REPORT_WITHOUT_CONVERSION))) {
    		// The currency code replaces the locale's currency symbol, so the prompt names the
    		// booking's currency. With a null currency, the locale's own symbol is shown.
    		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        	if (currency != null) {
        		dfs.setCurrencySymbol(currency.getCurrencyCode());
        	}
        	final String currencyDisplayName = dfs.getCurrencySymbol();
        	// The set carries the dialog result out of the Runnable, since the anonymous class
        	// cannot assign to a local variable.
        	final Set resultSet = new HashSet();
        	Display.getDefault().syncExec(new Runnable() {
        		public void run() {
        			NoConversionFactorDialog dialog = new NoConversionFactorDialog(currencyDisplayName);
            		// Only a return code of 2 counts as agreement. Any other code leaves the set
            		// empty, and the method returns false.
            		if (dialog.open() == 2) {
            			resultSet.add(Boolean.TRUE);
            		}
        		}
        	});
        	return resultSet.size() > 0 ? ((Boolean) resultSet.iterator().next()).booleanValue() : false;
    	} else {
    		// Any other stored value, such as "never", rejects the booking.
    		return false;
    	}
    }

}
