/*
 * A message dialog where the user types a German account number and bank code; it shows the bank
 * name as the code is entered, and on OK writes the derived BIC and IBAN into the owning wizard
 * page. Both fields accept only digits and call check on every change. check recomputes
 * sepaConnection, enables OK only when a connection was found, and sets the message to a
 * validation hint or back to the description. The bank code field offers content-assist proposals
 * when a digit is typed.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.account.Result;
import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;

import java.util.regex.Matcher;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IControlCreator;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistField;

public class GermanBankConnectionDialog extends MessageDialog {

    /**
     * Loaded once per class and shared by all instances; check restores description as the message
     * whenever no hint applies.
     */
    private static String title = Messages.getString("GermanBankConnectionDialog.title");
    private static String description = BankingApiMessages.getString("GeneralMessages.determineGermanIbanDesciption");

    private BaseWizardPage wizardPage;
    private Text accNumberTF;
    private Text blzTF;
    private Label bankLabel;

    /**
     * Connection computed by the latest check; it is null while the input is incomplete or cannot
     * be resolved, and buttonPressed reads it.
     */
    private SEPABankConnection sepaConnection;

    public GermanBankConnectionDialog(BaseWizardPage wizardPage) {
        // Information image with OK and Cancel buttons, OK being the default (index 0).
        super(wizardPage.getControl().getShell(), title, null, description, MessageDialog.INFORMATION
                ,
                new String[] {
                        IDialogConstants.OK_LABEL,
                        IDialogConstants.CANCEL_LABEL
                }, 0);
        this.wizardPage = wizardPage;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        Composite top = new Composite(parent, SWT.NONE);
        top.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        top.setLayout(new GridLayout(2, false));
        Label accNumberLabel = new Label(top, SWT.NONE);
        accNumberLabel.setText(GeneralTexts.DEFAULT.ACCOUNT_NUMBER);
        createAccountNumberTF(top);

        Label blzLabel = new Label(top, SWT.NONE);
        blzLabel.setText(GeneralTexts.DEFAULT.BLZ);
        createBlzTFWithContentAssistField(top);

        Label bankDescription = new Label(top, SWT.NONE);
        bankDescription.setText(GeneralTexts.DEFAULT.BANK);
        bankLabel = new Label(top, SWT.NONE);
        bankLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return top;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK stays disabled until check, which runs only from the modify listeners, finds a
        // connection.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    private void createAccountNumberTF(Composite parent) {
        accNumberTF = new Text(parent, SWT.BORDER);
        // At most 10 characters for the account number, against 8 for the bank code.
        accNumberTF.setTextLimit(10);
        accNumberTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        accNumberTF.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent e) {
                // Rejects any change whose typed character is not in DIGITS; the check looks only
                // at e.character.
                e.doit = Util.isCharacterValid(e.character, BaseWizardPage.DIGITS);
            }
        });
        accNumberTF.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                check();
            }
        });
    }

    private void createBlzTFWithContentAssistField(Composite parent) {
        // The control creator makes ContentAssistField build the bank code field inside its
        // decorated wrapper, so blzTF is assigned during this constructor call. Proposals are
        // triggered by any digit.
        ContentAssistField caBlz = new ContentAssistField(parent, SWT.BORDER,
                new IControlCreator() {
                    @Override
                    public Control createControl(Composite parent, int style) {
                        createBlzTF(parent);
                        return blzTF;
                    }
                }, new TextContentAdapter(), new BLZContentProposalProvider(), null,
                new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });
        // An accepted proposal replaces the whole field content instead of inserting at the caret.
        caBlz.getContentAssistCommandAdapter().setProposalAcceptanceStyle(
                ContentProposalAdapter.PROPOSAL_REPLACE);
        // Layout data goes on the wrapper, because the wrapper, not the text, is the child of the
        // grid composite.
        caBlz.getLayoutControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    private void createBlzTF(Composite parent) {
        blzTF = new Text(parent, SWT.BORDER);
        blzTF.setTextLimit(8);
        blzTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        blzTF.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent e) {
                e.doit = Util.isCharacterValid(e.character, BaseWizardPage.DIGITS);
            }
        });
        blzTF.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // The bank name is shown only when the code matches BLZ_PATTERN and BLZCache knows
                // it; in every other case the label is cleared before check runs.
                String blz = blzTF.getText();
                Matcher m = BaseWizardPage.BLZ_PATTERN.matcher(blz);
                if (m.matches()) {
                    String bankName = BLZCache.getBankName(blz);
                    if (bankName != null) {
                        bankLabel.setText(bankName);
                    } else {
                        bankLabel.setText("");
                    }
                } else {
                    bankLabel.setText("");
                }
                check();
            }
        });


    }

    private void check() {
        String blz = blzTF.getText();
        String accountNumber = accNumberTF.getText().trim();
        Matcher m = BaseWizardPage.BLZ_PATTERN.matcher(blz);
        // Both a well-formed bank code and a non-blank trimmed account number are needed;
        // otherwise the connection is reset and OK disabled.
        if (m.matches() && accountNumber.length() != 0) {
            sepaConnection = BLZCache.getSEPABankConnection(blzTF.getText(), accNumberTF.getText().trim());
            getButton(IDialogConstants.OK_ID).setEnabled(sepaConnection != null);
            if (sepaConnection == null) {
                // If no connection was found, the account check picks the hint: null or UNKNOWN
                // shows the "unknown" text and INVALID the "invalid" text, each returning early so
                // the hint stays. Any other result, or a found connection, restores the
                // description.
                Result accCheckResult = BLZCache.checkAccountNumber(blzTF.getText(), accNumberTF.getText().trim());
                if (accCheckResult == null || accCheckResult.equals(Result.UNKNOWN)) {
                    messageLabel.setText(Messages.getString("BaseWizardPage.recipientBlzAccNumberIsUnknown"));
                    return;
                } else if (accCheckResult.equals(Result.INVALID)) {
                    messageLabel.setText(Messages.getString("BaseWizardPage.recipientBlzAccNumberIsInvalid"));
                    return;
                }
            }

        } else {
            sepaConnection = null;
            getButton(IDialogConstants.OK_ID).setEnabled(false);
        }

        messageLabel.setText(description);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // BIC and then IBAN are copied only on OK with a connection; super then handles the button
        // as usual for either button.
        if (buttonId == IDialogConstants.OK_ID) {
            if (sepaConnection != null) {
                wizardPage.setRecipientBic(sepaConnection.getBic());
                wizardPage.setRecipientIban(sepaConnection.getIban());
            }
        }
        super.buttonPressed(buttonId);
    }

}
