package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentHandler;

/**
 * Wizard to capture an original Swiss IID payment - i.e. with IID instead of IBAN.
 */
public class IIDPaymentWizard extends OnePagePaymentWizard<SEPAPayment>
{
	/** The ID of this wizard. */
	public static final String ID = "de.garvovio.banking.sepa.ch.IIDPaymentWizard";

	
	/**
	 * Constructs a new wizard for new payment.
	 */
	public IIDPaymentWizard()
	{
		// A new payment is created with the SWISS_ES2_TRANSFER type. The true flag makes the page
		// run its new-payment initialisation.
		super("IIDPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.SWISS_ES2_TRANSFER), true);
	}

	
	/**
	 * Constructs a new wizard to modify a payment.
	 * @param originalPayment the payment to be modified
	 */
	public IIDPaymentWizard(SEPAPayment originalPayment)
	{
		// The false flag makes the page load all fields from the existing payment.
		super("IIDPaymentWizard", originalPayment, false);
	}

	
	/**
	 * Constructs a new wizard for a periodic payment.
	 * @param oldPayment the periodic payment to prefill data 
	 */
	public IIDPaymentWizard(PeriodicPayment oldPayment) throws PaymentException
	{
		// The periodic payment prefills the data, and the page switches to its periodic-context
		// controls.
		super("IIDPaymentWizard", oldPayment);
	}


	@Override
	protected IIDPaymentPage getPaymentPage(SEPAPayment payment, boolean isNewPayment) { return  new IIDPaymentPage("IIDPaymentPage", "IIDPaymentPage", getPayment(), isNewPayment); }
}
