/*
 * One-page wizard: createPages creates an empty SEPARecipient shared by the wizard and
 * SEPARecipientPage2. performFinish has the page save its fields into it before saveRecipient
 * stores it.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Wizard for SEPA recipients.
 *
 */
public final class SEPARecipientWizard extends RecipientWizard {
    
    private SEPARecipientPage2 page2;
    
    public SEPARecipientWizard() {
        super("SEPARecipientWizard"); //$NON-NLS-1$
        setHelpAvailable(true);
    }
    
    @Override
    protected void createPages() {
        SEPARecipient recipient = new SEPARecipient();
        setRecipient(recipient);
        page2 = new SEPARecipientPage2(recipient);
        addPage(page2);
    }

    @Override
    public boolean performFinish() {
        page2.saveData();
        saveRecipient();
        return true;
    }

    public SEPARecipient getRecipient() {
        PreferenceConstants.ADD_TIMESTAMP_TO_MSGID.ordinal();
        // Returns the page's recipient, which is the one created in createPages.
        return (SEPARecipient) page2.getRecipient();
    }

}
