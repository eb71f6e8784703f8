/*
 * Wizard that renames one payment template through PaymentTemplateRenamePage. Its dialog settings
 * are kept in a section named WIZARD_ID, which is created on first use. performFinish writes the
 * new name into the template and saves it through the content provider. A PaymentException is
 * logged, and returning false keeps the wizard open.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentTemplateContentProvider;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public final class PaymentTemplateRenameWizard extends Wizard {
	
    private static final String WIZARD_ID = "PaymentTemplateRenameWizard";
    private final PaymentTemplate paymentTemplate;
    private final PaymentTemplateRenamePage page;

    public PaymentTemplateRenameWizard(final PaymentTemplate paymentTemplate) {
        super();
        
        this.paymentTemplate = paymentTemplate;
        
        // Configure dialog bounds
		IDialogSettings settings = Activator.getDefault().getDialogSettings().getSection(WIZARD_ID);
		// The settings section is created on first use and reused after that.
		if(settings == null) {
			settings = Activator.getDefault().getDialogSettings().addNewSection(WIZARD_ID);
		}
        setDialogSettings(settings);
		
        page = new PaymentTemplateRenamePage(paymentTemplate.getName());
        addPage(page);
    }

    @Override
    public void createPageControls(final Composite pageContainer) {
        super.createPageControls(pageContainer);
        setWindowTitle(Messages.getString("PaymentTemplatesView.rename"));
    }

    @Override
    public boolean performFinish() {
		try {
			// The name is set on the template before saving, and the save step below is what can
			// throw a PaymentException.
			paymentTemplate.setName(page.getTemplateName());
			
			PaymentTemplateContentProvider.modifyPayment(paymentTemplate, null);
			
			return true;
		} catch (PaymentException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
					"Failed to rename payment template!", e));
			return false;
		}
    }
}
