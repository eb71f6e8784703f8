/*
 * A Yes/No message dialog tied to an account and its AccountPage. Yes disables the page's refresh
 * button and starts fetchAcmt014, and No only updates the refresh button; either choice then
 * closes the dialog. The limit change dialog opens it with confirmation texts after a successful
 * send.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class InstantPaymentLimitRequestDialog extends MessageDialog {

    private final AccountPage accountPage;
    private final Account account;

    /**
     * Uses the default request title and message; the five-argument constructor lets callers
     * supply their own texts.
     */
    public InstantPaymentLimitRequestDialog(Shell parentShell, Account account, AccountPage accountPage) {
        this(
            parentShell,
            account,
            accountPage,
            BankingApiMessages.getString("Acmt.instantPaymentLimitRequestDialog.title"),
            BankingApiMessages.getString("Acmt.instantPaymentLimitRequestDialog.message")
        );
    }

    public InstantPaymentLimitRequestDialog(Shell parentShell, Account account, AccountPage accountPage, String dialogTitle, String message) {
        super(
                parentShell,
                dialogTitle,
                null,
                message,
                MessageDialog.INFORMATION,
                new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL },
                0
        );
        this.accountPage = accountPage;
        this.account = account;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        // Adds only an empty two-column area; the dialog's content is its message and buttons.
        Composite composite = new Composite(parent, SWT.NONE);
        GridData compositeGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(compositeGridData);
        composite.setLayout(new GridLayout(2, false));
        return composite;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Index 0 is Yes and index 1 is No, following the label order passed to super.
        if(buttonId == 0) {
            accountPage.disableRefreshButton();
            accountPage.fetchAcmt014();
        } else if(buttonId == 1) {
            accountPage.updateRefreshButton();
        }
        super.buttonPressed(buttonId);
    }
}
