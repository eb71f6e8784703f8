/*
 * Wizard for a CFONB320 payment that can start from a new payment, an existing one, or a periodic
 * payment. initializePages builds both pages on the shared payment and links them in both
 * directions, so that page 2 can read page 1. It adds page 2 only if page 1 was accepted, and
 * applies the periodic context when the payment is scheduled.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

public final class CFONB320PaymentWizard extends PaymentWizard<CFONB320Payment>
{
    public static final String ID = "de.garvovio.banking.cfonb320.CFONB320PaymentWizard";
    
    private CFONB320PaymentPage1 page1;
    private CFONB320PaymentPage2 page2;
    
    public CFONB320PaymentWizard()
    {
        // A fresh payment with its own handler; true marks it as new.
        super("CFONB320PaymentWizard", new CFONB320Payment(new CFONB320PaymentHandler()), true);
        initializePages(true);
    }
    
    public CFONB320PaymentWizard(CFONB320Payment payment)
    {
        super("CFONB320PaymentWizard", payment, false);
        initializePages(false);
    }
    
    public CFONB320PaymentWizard(PeriodicPayment pmt) throws PaymentException
    {
        super("CFONB320PaymentWizard", pmt);
        // A periodic payment without an id is treated as new.
        initializePages(pmt.getId() == null);
    }
    
    private void initializePages(boolean isNewPayment)
    {
        page1 = new CFONB320PaymentPage1((CFONB320Payment) getPayment(), isNewPayment);
        page2 = new CFONB320PaymentPage2((CFONB320Payment) getPayment(), isNewPayment);
        // The two-way link must exist before page 2's initialize or checkData read page 1's
        // originator and BIC.
        page1.setRecipientPage(page2);
        page2.setFirstPage(page1);
        if (addFirstPaymentPage(page1))
        {
            addPaymentPage(page2);
            if (isScheduled())
            {
                setPeriodicContextForPages();
            }
        }
    }
}
