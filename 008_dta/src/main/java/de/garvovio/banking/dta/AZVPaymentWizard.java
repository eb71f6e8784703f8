package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

/**
 * Wizard for entering data for DTA orders to bank accounts abroad (transfers, cheque payments).
 */
public final class AZVPaymentWizard extends PaymentWizard<DTAZVPayment> {
    
	
    /**
     * Fixed at construction and passed to every page; it decides whether pages load stored data.
     */
    private final boolean isNewPayment;
    
    private AZVPaymentPage1 page1;
    private AZVPaymentPage2 page2;
    private AZVPaymentPage3 page3;
	private AZVInstructionPage instructionPage;
	private DTAZVMessageOverviewPage messagePage;
	
    /**
     * Constructor.
     */
    public AZVPaymentWizard() {
        // New payments get a fresh DTAZVPayment with its own handler.
        super("AZVPaymentWizard", new DTAZVPayment(new DTAZVPaymentHandler()), true);
        isNewPayment = true;
        initializeWizard();
    }

    /**
     * Constructor.
     *
     * @param dtaPayment the DTAZVPayment object on which the wizard works
     */
    public AZVPaymentWizard(DTAZVPayment dtaPayment) {
        super("AZVPaymentWizard", dtaPayment, false);
        isNewPayment = false;
        initializeWizard();
    }

    /**
     * Constructor for periodic payments. The payment counts as new if the PeriodicPayment has no id yet.
     *
     * @param periodicOrder object holding the basic order data
     */
    public AZVPaymentWizard(PeriodicPayment periodicOrder) throws PaymentException {
        super("AZVPaymentWizard", periodicOrder);
        // A periodic order without an id has never been saved, so it counts as new.
        isNewPayment = periodicOrder.getId() == null;
        initializeWizard();
    }
    
    /**
     * Initialize all pages of the wizard.
     */
    private void initializeWizard() {
    	// Create page instances
    	page1 = new AZVPaymentPage1((DTAZVPayment) getPayment(), isNewPayment);
    	page2 = new AZVPaymentPage2((DTAZVPayment) getPayment(), isNewPayment);
    	// Page 3 needs page 1 to read the recipient bank code during validation.
    	page3 = new AZVPaymentPage3((DTAZVPayment) getPayment(), isNewPayment, page1);
    	instructionPage = new AZVInstructionPage((DTAZVPayment) getPayment(), isNewPayment);
    	messagePage = new DTAZVMessageOverviewPage("AZVMessageOverviewPage", (DTAZVPayment) getPayment(), isNewPayment);
		
		// Page 2 serves as originator and message flag page, page 3 as recipient and order comment
		// page. The instruction page holds fee account and instruction codes.
		page1.setOriginatorPage(page2);
		page1.setMessageFlagPage(page2);
		page1.setRecipientPage(page3);
		page1.setOrderCommentPage(page3);
		
		page1.setFeeAccountPage(instructionPage);
		page1.setInstructionCodePage(instructionPage);

		page1.setMessageOverviewPage(messagePage);
		page2.setMessageOverviewPage(messagePage);
		
		// add pages to wizard
		if (addFirstPaymentPage(page1)) {	
			addPaymentPage(page2);
			addPaymentPage(page3);
			addPaymentPage(instructionPage);
			// Besides the relay flag, the payment must already be signed for this page to appear.
			if (((DTAZVPayment) getPayment()).isSigned()
					&& getPayment() instanceof DTAZVPayment
					&& ((DTAZVPayment) getPayment()).getDoRelayMessage()) {
				// use this page only if the relevant check box on page 2 is checked
				addPaymentPage(messagePage);
			}
			// Runs after all pages are added, so every page receives the periodic context.
			if (isScheduled()) {
				setPeriodicContextForPages();
			}
		}
	}

    /**
     * Performs the necessary actions when the user finishes the wizard. 
     * Signed payments are left unchanged.
     * 
     * @return true if the wizard may be closed
     */
    public boolean performFinish() {
    	// Returning true without calling super.performFinish closes the wizard without saving.
    	if (((DTAZVPayment) payment).isSigned()) {
    		// signed payment -> don't save, keep data unchanged
    		return true;
    	} else {
    		// For new payments, page 2 data is filled in here if it was never shown, so it is in
    		// place before saving.
    		if (!page1.hasSetDataOnOriginatorPage() && isNewPayment) {
    			// originator page has not been activated, so data can be set on it right now
    			page1.setDataOnOriginatorPage();
    		}
    	}
        return super.performFinish();
    }

  
}
