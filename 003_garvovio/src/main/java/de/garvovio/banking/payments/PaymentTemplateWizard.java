/*
 * New-payment-template wizard that shows either a PaymentTemplateInitPage or a NoPermissionPage,
 * depending on whether the current user may record payments. In the permitted case it gets or
 * creates its dialog settings section, forces Back/Next buttons and turns on help. canFinish
 * always returns false, so the Finish button stays disabled. performFinish only reports whether
 * the init page holds both a template name and a created payment.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * A payment template wizard.
 */
public final class PaymentTemplateWizard extends Wizard implements INewWizard {

	private static final String WIZARD_ID = "PaymentTemplateWizard";
	
    private final PaymentTemplateInitPage page;

    /**
     * Default constructor
     */
    public PaymentTemplateWizard() {
        super();

        // Decided once at construction; page stays null when recording is not allowed, and only
        // the no-permission page is added.
        if (PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
        	// Configure dialog bounds
    		IDialogSettings settings = Activator.getDefault().getDialogSettings().getSection(WIZARD_ID);
    		if(settings == null) {
    			settings = Activator.getDefault().getDialogSettings().addNewSection(WIZARD_ID);
    		}
            setDialogSettings(settings);
        	
        	page = new PaymentTemplateInitPage();
            
            addPage(page);
            // Shows Back and Next even though only one page is added to this wizard.
            setForcePreviousAndNextButtons(true);
            setHelpAvailable(true);
        } else {
            page = null;
            addPage(new NoPermissionPage(Messages.getString("PaymentWizard.recordingNotPossible")));
        }
    }

    @Override
    public void init(final IWorkbench workbench, final IStructuredSelection selection) {
        // intentionally empty
    }

    @Override
    public boolean performFinish() {
    	
        // Reports success only when the page has both a template name and a created payment.
        if (((page.getTemplateName() != null) && (page.getCreatedPayment() != null))) {
			// TODO handle multiple payments?
			return true;
        }
        
        return false;
    }

    @Override
    public void createPageControls(final Composite pageContainer) {
        super.createPageControls(pageContainer);
        setWindowTitle(BankingApiMessages.getString("GeneralMessages.newPaymentTemplate"));
    }

    @Override
    public boolean canFinish() {
        // Always false, so the Finish button stays disabled for this wizard.
        return false;
    }
}
