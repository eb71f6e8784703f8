/*
 * Single-field wizard page for renaming a payment template. createControl loads the current user's
 * existing template names once and then validates every edit of the name field. Empty names and
 * names already taken block completion, while keeping the old name is allowed. getTemplateName
 * hands the field text to the wizard.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class PaymentTemplateRenamePage extends WizardPage {

    private final String oldTemplateName;
    private Text nameText;

    public PaymentTemplateRenamePage(final String oldTemplateName) {
        super("PaymentTemplateRenamePage");

        setTitle(Messages.getString("PaymentTemplateRenamePage.title"));
        setDescription(Messages.getString("PaymentTemplateRenamePage.description"));

        this.oldTemplateName = oldTemplateName;
    }

    @Override
    public void createControl(final Composite parent) {
        // general
        final Composite composite = new Composite(parent, SWT.NONE);
        setControl(composite);

        composite.setLayout(new GridLayout(2, false));

        final Label nameLabel = new Label(composite, SWT.NONE);
        nameLabel.setText(BankingApiMessages.getString("GeneralMessages.name"));

        // Loaded once when the page is built, filtered by the permission-only display preference
        // and the open-salaries display setting; names added later are not seen.
        final List<String> existingPaymentTemplateNames = PaymentTemplate.getTemplateNames(Util.getCurrentUser(),
        		Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION),
                !Util.displayOpenSalaries());

        nameText = new Text(composite, SWT.BORDER);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nameText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(final ModifyEvent e) {

                // An empty field shows a "name is mandatory" error and blocks the page.
                if ((nameText.getText() == null) || nameText.getText().isEmpty()) {
                    setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameIsMandatory"));
                    setPageComplete(false);
                } else if (!nameText.getText().equals(oldTemplateName) && existingPaymentTemplateNames.contains(nameText.getText())) {
                    setErrorMessage(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists"));
                    setPageComplete(false);
                } else {
                    setErrorMessage(null);
                    setPageComplete(true);
                }
            }
        });
        // Setting the text fires the modify listener, which validates the prefilled old name.
        nameText.setText(oldTemplateName);

        // Called after setText, so the page stays incomplete until the user edits the name, even
        // though the old name passed validation.
        setPageComplete(false);

        Dialog.applyDialogFont(composite);
    }

    /**
     * Returns null only before createControl has built the field.
     */
    public String getTemplateName() {
        if ((nameText != null) && (nameText.getText() != null)) {
            return nameText.getText();
        }

        return null;
    }
}
