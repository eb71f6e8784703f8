/*
 * Wizard for SEPA relay payments built around one SEPARelayForeignPaymentPage. The three
 * constructors cover a new relay transfer, editing an existing payment, and a periodic payment,
 * which counts as new when it has no id.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

/**
 * Wizard for SEPA relay payments.
 *
 */
public class SEPARelayForeignPaymentWizard extends PaymentWizard<SEPAPayment> {
	
    /** 
     * The wizards ID. 
     **/
    public static final String ID = "de.garvovio.banking.sepa.SEPARelayForeignPaymentWizard"; //$NON-NLS-1$
    
    private SEPARelayForeignPaymentPage page1;
    
    public SEPARelayForeignPaymentWizard() {
        // A fresh payment of type RELAY_TRANSFER is created and marked new.
        super("SEPARelayForeignPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.RELAY_TRANSFER), true); //$NON-NLS-1$
        initializePages(true);
    }
    
	public SEPARelayForeignPaymentWizard(SEPAPayment payment) {
		super("SEPARelayForeignPaymentWizard", payment, false); //$NON-NLS-1$
		initializePages(false);
	}
	
    public SEPARelayForeignPaymentWizard(PeriodicPayment p) throws PaymentException {
        super("SEPARelayForeignPaymentWizard", p); //$NON-NLS-1$
		initializePages(p.getId() == null);
    }

	private void initializePages(boolean isNew) {
		
		page1 = new SEPARelayForeignPaymentPage("SEPARelayForeignPaymentPage", //$NON-NLS-1$
                "SEPARelayForeignPaymentPage", //$NON-NLS-1$
                getPayment(), isNew);
		// Periodic context is set only when the page was added as the first page and the payment
		// is scheduled.
		if (addFirstPaymentPage(page1)) {
			if (isScheduled()) {
				setPeriodicContextForPages();
			}
		}
	}
}
