package de.garvovio.banking.awzel;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.awzel.api.PaymentReportCollector;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentReportHandler;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * PaymentReportCollectorEclipse is a eclipse implementation of PaymentReportCollector that stores information in a
 * database.
 * 
 */
public class PaymentReportCollectorEclipse extends PaymentReportCollector<Payment> implements PaymentReportHandler {
    
    /** Flag if plugin have been initialized. */
    private boolean initializedPlugin;

    /**
     * Initialize the class by detecting if plugin have been used already.
     * 
     */
    public void initialize() {
        
        // The plugin counts as set up if the preference says so, or if the user already has
        // entries, participants or exports. Such users never see the first-use dialog in handle.
        this.initializedPlugin = Activator.getDefault().getPreferenceStore().getBoolean(
            PreferenceConstants.INITIALIZED_SETTINGS);
        
        if (!initializedPlugin && (AwzelEntry.hasEntries(Util.getCurrentUser())
            || AwzelParticipantContactPerson.countNumberOfParticipants(Util.getCurrentUser()) > 0)
            || AwzelExport.hasEntries(Util.getCurrentUser())) {

            // Stored so that later runs take the preference path directly.
            Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.INITIALIZED_SETTINGS, true);

            initializedPlugin = true;
        }

        // The imported-payment count starts at zero for each import run and is what
        // showInfoMessage reports.
        this.numberOfImportedPayments = 0;
    }

    /**
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#handle(Payment)
     * 
     * @param payment The payment object which will be saved to a database.
     */
    public void handle(final Payment payment) {
        
        DatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
        
        // Plugin already set up but automatic import is deactivated, do nothing
        if (initializedPlugin && !preferenceStore.getBoolean(PreferenceConstants.COLLECT_FROM_PAYMENTS)) {
            
            return;
        }

        // Check if restrictions applied to this payment
        if (checkPayment(payment)) {
            
            // Amount is null if no conversion factor is known for the payment's currency
            BigDecimal amountInEuro = AwzelApi.getAmountInEuro(getAmount(payment), getCurrency(payment));
            
            // First use of the plugin, ask the user for the initial settings
            if (!initializedPlugin) {
                
                // Blocks until the settings dialog is closed, so the COLLECT_FROM_PAYMENTS check
                // right after reads the value the user just chose.
                initializeAwzelPlugin();
                
                // Because of the short-circuit, the conversion-factor check, and any prompt it
                // shows, runs only when no euro amount is known.
                if (preferenceStore.getBoolean(PreferenceConstants.COLLECT_FROM_PAYMENTS)
                    && (amountInEuro != null || checkUnknownConversionFactor(getCurrency(payment)))) {
                    
                    // Store payment to database
                    if (storePayment(payment) != null) {
                        
                        ++numberOfImportedPayments;
                    }
                }
                
                // Set after the first checked payment whether or not it was stored, so the
                // settings dialog appears only once.
                Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.INITIALIZED_SETTINGS, true);
                
                initializedPlugin = true;
            } else if (preferenceStore.getBoolean(PreferenceConstants.COLLECT_FROM_PAYMENTS)
                && (amountInEuro != null || checkUnknownConversionFactor(getCurrency(payment)))) {
                
                // Store payment to database
                if (storePayment(payment) != null) {

                    ++numberOfImportedPayments;
                }
            }
        }
    }

    /**
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#showInfoMessage()
     */
    public void showInfoMessage() {
        
        // With nothing imported, neither the message nor the table refresh happens.
        if (this.numberOfImportedPayments == 0) {
            
            return;
        }
        
        // asyncExec lets this be called from a non-UI thread without waiting for the user to close
        // the message.
        Display.getDefault().asyncExec(new Runnable() {

            /**
             * Informs the user that imports just happened and how many reports are in the current import.
             */
            public void run() {

                // A null parent shell gives a top-level dialog.
                MessageDialog.openInformation(
                    null, Messages.getString("PaymentReport.importTitle"), MessageFormat.format( //$NON-NLS-1$
                        Messages.getString("PaymentReport.importMessage"), //$NON-NLS-1$
                        Integer.valueOf(numberOfImportedPayments)));
            }
        });
        
        AwzelReportContentProvider.refreshTable();
    }

    /**
     * Shows the dialog for the initial plugin settings, on the UI thread, when the user uses this plugin for the first
     * time.
     */
    protected void initializeAwzelPlugin() {
        // Off the UI thread the method re-runs itself through syncExec, which blocks the calling
        // thread until the dialog is closed.
        if (Display.getDefault().getThread() != Thread.currentThread()) {
        
            Display.getDefault().syncExec(new Runnable() {
                
                public void run() {
                    
                    initializeAwzelPlugin();
                }
            });
            
            return;
        }
        
        // Reached only on the UI thread.
        new PreferenceInitializationDialog(Messages.getString("PreferenceInitializationDialog.info.payments")).open(); //$NON-NLS-1$
    }
    
    /**
     * Method that is called when a payment has no conversion factor that is known to the system and therefore it is
     * unknown if this plugin may track this valueable.
     * 
     * @param currency The currency of the amount of money that is unknow.
     * @return <code>true</code>, if this object is to be imported, else <code>false</code>
     */
    private boolean checkUnknownConversionFactor(final Currency currency) {
        
        // always imports without asking and prompt asks the user. Any other value, including never
        // or an unset preference, rejects the payment.
        if ("always".equals(Activator.getDefault().getPreferenceStore() //$NON-NLS-1$
            .getString(PreferenceConstants.REPORT_WITHOUT_CONVERSION))) {
            
            return true;
        }
        
        if ("prompt".equals(Activator.getDefault().getPreferenceStore() //$NON-NLS-1$
            .getString(PreferenceConstants.REPORT_WITHOUT_CONVERSION))) {
            
            // Find currency display name
            DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();
            // With a null currency, the default locale's currency symbol is shown instead.
            if (currency != null) {
                
                // The currency code replaces the locale symbol as the name shown in the dialog.
                decimalFormatSymbols.setCurrencySymbol(currency.getCurrencyCode());
            }
            
            final String currencyDisplayName = decimalFormatSymbols.getCurrencySymbol();
            
            // The runnable can only write through a final captured object; an empty set means the
            // user did not confirm.
            final Set<Boolean> resultSet = new HashSet<Boolean>();
            
            // Wait for user choice in a dialog 
            Display.getDefault().syncExec(new Runnable() {
                
                public void run() {
                    
                    // 2 is IDialogConstants.YES_ID, the return code the dialog sets when Yes is
                    // pressed. No, or closing the window, leaves the set empty.
                    if (new NoConversionFactorDialog(currencyDisplayName).open() == 2) {
                    
                        resultSet.add(true);
                    }
                }
            });
            
            // syncExec has returned by now, so the set holds the final answer.
            return resultSet.size() > 0 ? resultSet.iterator().next() : false;
        }
        
        return false;
    }

    /**
     * Returns the originator's account of the payment.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The payment's originator's {@link Account}.
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getOriginatorAccount(Object)
     */
    protected Account getOriginatorAccount(final Payment payment) {
        
        // Like the other accessors below, a null payment gives null instead of an exception.
        if (payment != null) {
            
            return payment.getAccount();
        }
        
        return null;
    }

    /**
     * Returns the execution date of the payment's date.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The payment execution date as {@link Date}.
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getExecutionDate(Object)
     */
    protected Date getExecutionDate(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getExecutionDate();
        }

        return null;
    }

    /**
     * Returns the payment's reference to be used for selection and identification.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The payment's reference {@link String}, which is the remote payment identifier used for identification.
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getReference(Object)
     */
    protected String getReference(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getReference();
        }

        return null;
    }

    /**
     * Returns the payment amount.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The payment amount as {@link BigDecimal}.
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getAmount(Object)
     */
    protected BigDecimal getAmount(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getAmount();
        }

        return null;
    }

    /**
     * Returns the payment's currency.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The payment's {@link Currency}.
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getCurrency(Object)
     */
    protected Currency getCurrency(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getCurrency();
        }

        return null;
    }

    /**
     * Returns the payment's recipient's country code following ISO 3166-1 (alpha-2).
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The <code>recipientISOCountry</code> parameter, which has to follow ISO 3166-1 (alpha-2).
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getRecipientISOCountry(Object)
     */
    protected String getRecipientISOCountry(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getRecipientISOCountry();
        }

        return null;
    }
    
    /**
     * Returns the payment purpose.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The payment purpose text as {@link String}.
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getPurpose(Object)
     */
    @Override
    protected String getPurpose(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getPurpose();
        }
        
        return null;
    }

    /**
     * Returns the {@link Tenant} associated with this payment.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The {@link Tenant} that is associated with the payment
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getTenant(Object)
     */
    protected Tenant getTenant(final Payment payment) {
        
        if (payment != null) {
            
            // Requires the payment's bank to be set.
            return payment.getBank().getTenant();
        }

        return null;
    }

    /**
     * Returns the {@link SignedPayment} associated with this payment.
     * 
     * @param payment The {@link Payment} to get the information from.
     * @return The {@link SignedPayment} that is associated with the payment
     * @see de.garvovio.banking.awzel.api.PaymentReportCollector#getSignedPayment(Object)
     */
    protected SignedPayment getSignedPayment(final Payment payment) {
        
        if (payment != null) {
            
            return payment.getSignedPayment();
        }

        return null;
    }
    
}
