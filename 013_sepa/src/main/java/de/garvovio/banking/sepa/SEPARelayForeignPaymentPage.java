package de.garvovio.banking.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.util.StringUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * {@link WizardPage} for SEPA payments.
 *
 */
public class SEPARelayForeignPaymentPage extends SEPAForeignPaymentPage1 {
    
    /**
     * Instantiates a new SEPA payment page for relay payments.
     * 
     * @param pageName
     * @param title
     * @param payment
     * @param isNew
     *            <code>true</code> signals that the payment has to be newly created
     *            (form = new payment), <code>false</code> means that the form is used to
     *            edit an existing payment.
     */
    public SEPARelayForeignPaymentPage(String pageName, String title,
			SEPAPayment payment, boolean isNew) {
		super(pageName, title, payment, isNew);
	}
    
    /**
     * Create the fields specific to relay payments.
     * 
     * @param parent
     */
    @Override
    protected void createRelayPaymentElements(Group parent) {
        new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.SENDING_INSTITUTE);
        createSenderBicCombo (parent, true);
    }
    

	@Override
    protected void initializeRelayPaymentElements(SEPAPayment payment) {
	    // An existing payment keeps its stored forwarding agent BIC. A new one derives the BICs
	    // from the selected account, if any.
	    if (payment != null) {
	        setSenderBic(payment.getForwardingAgentBic());
	    } else {
	        Account account = getAccount();
	        if (account != null) {
	            initializeSenderAndReceiverBics(account);
	        }
	    }
    }

    @Override
    protected void saveRelayPaymentData(SEPAPayment p) {
        // A blank sender BIC is stored as null, not as an empty string.
        String senderBic = StringUtils.checkNullAndTrim(getSenderBic());
        if (senderBic.length() > 0) {
            p.setForwardingAgentBic(senderBic);
        } else {
            p.setForwardingAgentBic(null);
        }
    }
    
    @Override 
    protected boolean checkSenderBic() {
        return isSenderBicValid();
    }
    
    @Override
    protected void setAccount(Account account) {
        super.setAccount(account);
        // BICs are re-derived on account changes only when editable, so a read-only view keeps the
        // stored values.
        if (!isReadOnly) {
            initializeSenderAndReceiverBics(account);
        }
    }
    
    @Override
    protected void accountHasChanged() {
        super.accountHasChanged();
        if (!isReadOnly) {
            initializeSenderAndReceiverBics(getAccount());
        }
    }
    
    @Override
    protected PaymentTransferType.PmtType[] getPmtTypes() {
    	// Restricts the selectable payment types to those allowed for relay transfer recording.
    	return SepaApi.PmtTypesForRelayTransferRecording;
    }
}
