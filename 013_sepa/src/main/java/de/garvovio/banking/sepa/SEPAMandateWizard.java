package de.garvovio.banking.sepa;

import de.garvovio.banking.payments.core.NoCreatePermissionPage;
import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * This class implements a wizard for a SEPA mandate data.
 *
 */
public final class SEPAMandateWizard extends RecipientWizard {
    private SEPAMandatePage page;
    private SEPAMandate mandate;

    /**
     * Creates this wizard.
     */
    public SEPAMandateWizard() {
        this(false);
    }

    /**
     * Creates this wizard.
     *
     * @param addSavePermanentlyButton <code>true</code> if a "Save permanently" button should be displayed
     */
    public SEPAMandateWizard(boolean addSavePermanentlyButton) {
        super("SEPAMandateWizard", de.garvovio.banking.payments.core.Messages.getString("MandateWizard.title"), addSavePermanentlyButton);
    }

    @Override
    protected NoCreatePermissionPage getNoPermissionPage() {
        return new NoCreatePermissionPage(NoCreatePermissionPage.Type.MANDATE);
    }

    @Override
    protected void createPages() {
        // A new mandate is registered as the recipient before the page is built, so the page and
        // saveRecipient work on the same object.
        mandate = new SEPAMandate();
        setRecipient(mandate);
        page = new SEPAMandatePage(mandate, addSavePermanentlyButton);
        addPage(page);
    }

    @Override
    public boolean performFinish() {
        // Page data must be copied into the mandate before saveRecipient stores it.
        page.saveData();
        saveRecipient();
        return true;
    }

    /**
     * Returns the sepa mandate this wizard collected information for.
     *
     * @return    a SEPAMandate object
     */
    public SEPAMandate getMandate() {
        // Null until createPages has run.
        return mandate;
    }

}
