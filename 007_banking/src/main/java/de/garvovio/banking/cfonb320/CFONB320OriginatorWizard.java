/*
 * Originator wizard for CFONB320 whose page edits a newly created CFONB320 originator.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

public final class CFONB320OriginatorWizard extends OriginatorWizard
{
    
    public CFONB320OriginatorWizard()
    {
        super();
    }
    
    /**
     * Each call creates a new, empty originator together with its page.
     */
    protected OriginatorPage<?> createPage()
    {
        return new CFONB320OriginatorPage(new CFONB320Originator());
    }


    
}
