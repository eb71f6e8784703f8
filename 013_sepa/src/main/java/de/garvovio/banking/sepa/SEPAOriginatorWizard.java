package de.garvovio.banking.sepa;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

/**
 * SEPA wizard to select or create an originator.
 */
public final class SEPAOriginatorWizard extends OriginatorWizard {

    /**
     * Create a new object.
     */
    public SEPAOriginatorWizard() {
        // enable help
        setHelpAvailable(true);
    }

    @Override
    protected OriginatorPage<?> createPage() {
        // Each page starts from a new SEPA originator rather than a stored one.
        return new SEPAOriginatorPage(new SEPAOriginator());
    }
}
