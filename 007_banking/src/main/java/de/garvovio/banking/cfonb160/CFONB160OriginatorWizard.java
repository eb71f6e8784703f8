/*
 * Opens the CFONB160 originator editor on a new originator whose payment type is preset to
 * CFONB160.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.OriginatorWizard;

/**
 * CFONB160 originator wizard.
 */
public final class CFONB160OriginatorWizard extends OriginatorWizard {

    @Override
    protected OriginatorPage<?> createPage() {
        return new CFONB160OriginatorPage(new CFONB160Originator());
    }
}
