package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentHandler;

/**
 * Wizard to create or modify a Swiss post account payment.
 * 
 * The difference to a "normal" SEPA payment in the GUI is simply the recipient account type IBAN 
 * vs. post account number.
 */
public class PostAccountPaymentWizard extends OnePagePaymentWizard<SEPAPayment>
{

	public static final String ID = "de.garvovio.banking.sepa.ch.PostAccountPaymentWizard";


	// -------------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------------

	/**
	 * Constructor to create a new SepaPayment.
	 */
	public PostAccountPaymentWizard() {
		// New payments use the SWISS_ES1_TRANSFER type; true marks the payment as new, so the page
		// fills in defaults.
		super("PostAccountPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.SWISS_ES1_TRANSFER), true);
	}


	/**
	 * Constructor to modify an existing SEPAPayment.
	 * 
	 * @param sepaPayment
	 *          the payment to be modified
	 */
	public PostAccountPaymentWizard(SEPAPayment sepaPayment) {
		// false marks an existing payment, so the page loads its stored data and does not apply
		// defaults.
		super("PostAccountPaymentWizard", sepaPayment, false);
	}


	/**
	 * Constructor to modify an existing periodical SEPAPayment.
	 * 
	 * @param periodicPayment
	 *          the periodical payment to be modified
	 */
	public PostAccountPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException
	{
		super("PostAccountPaymentWizard", periodicPayment);
	}


	// -------------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------------

	/*
	 * @see de.garvovio.banking.payments.core.OnePagePaymentWizard#getPaymentPage(de.garvovio.banking.database.vo.Payment, boolean)
	 */
	@Override
	protected PostAccountPaymentPage getPaymentPage(SEPAPayment payment, boolean isNewPayment)
	{
		// The page gets the wizard's own payment from getPayment(), not the payment parameter. It
		// is cast to SEPAPayment because the base class returns it untyped.
		return new PostAccountPaymentPage("PostAccountPaymentPage", "PostAccountPaymentPage", (SEPAPayment)getPayment(), isNewPayment);
	}

} // class PostAccountPaymentWizard
