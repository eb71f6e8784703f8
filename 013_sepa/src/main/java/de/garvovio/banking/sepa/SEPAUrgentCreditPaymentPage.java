package de.garvovio.banking.sepa;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.transfer.core.TypeProvider;

/**
 * {@link WizardPage} for SEPA payments.
 *
 */
public class SEPAUrgentCreditPaymentPage extends SEPAPaymentPage {
    
    /**
     * Instantiates a new SEPA urgent credit payment page.
     * 
     * @param payment
     * @param isNew
     *            <code>true</code> signals that the payment has to be newly created
     *            (form = new payment), <code>false</code> means that the form is used to
     *            edit an existing payment.
     */
    public SEPAUrgentCreditPaymentPage(SEPAPayment payment, boolean isNew) {
        super("SEPAUrgentCreditPaymentPage", "SEPAUrgentCreditPaymentPage", payment, isNew); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    @Override
    protected PaymentTransferType.PmtType[] getPmtTypes() {
        return SepaApi.PmtTypesForUrgentTransferRecording;
    }
    
    @Override
    protected String getContextHelpId() {
        return "de.garvovio.banking.sepa.payments_sepa_transfer"; //$NON-NLS-1$
    }
    
    @Override 
    protected boolean isRecipientAccountsFetchSupported() {
        // Read from the current user's payment preferences on every call, so changes take effect
        // without reopening the page.
        return new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, Util.getCurrentUser()).getBoolean(de.garvovio.banking.payments.core.PreferenceConstants.FETCH_RECIPIENT_ACCOUNTS);
    }
    
    @Override
    protected final boolean isUrgentCreditPaymentPage() {
        return true;
    }
    
    @Override
    protected final BicLoader.Service getSclService() {
        return BicLoader.Service.Sct;
    }
    
    @Override
    protected TypeProvider createPaymentCategoryProvider() {
        return new SEPAUrgentPaymentCategoryProvider();
    }

    @Override
    protected TypeProvider createPurposeCodeProvider() {
        return new SEPAUrgentPaymentPurposeCodeProvider();
    }
    
    @Override
    protected boolean isCreditorReferenceAllowed() {
        return true;
    }
}
