/*
 * Confirmation dialog for resetting a user's password, titled and worded differently for local
 * users. The new password is entered twice, and OK stays disabled until both entries match and
 * meet the minimum length. When the user has a two-factor token, a checkbox offers its removal and
 * starts checked. Callers read the accepted password and the 2FA choice from the getters after the
 * dialog closes.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.UserAPI;
import de.garvovio.banking.database.vo.User;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ResetUserDialog extends MessageDialog
{
    private Text newPassword;
    private Text verifyPassword;
    /**
     * Holds the last matching password accepted by check; it stays empty until both fields agree
     * and is not cleared by a later mismatch.
     */
    private String newPasswordString = "";
    /**
     * Confirmation text written back into the message label whenever the two entries match after a
     * mismatch message was shown.
     */
    private String defaultLabel = "";
    private static final boolean usePasswordRequirements = false;
    /**
     * A minimum of 1 means any non-empty matching pair enables OK.
     */
    private static final int minPasswordLength = 1;

    /**
     * Computed once in the constructor and decides whether the removal checkbox is created.
     */
    private final boolean has2FA;
    private Button reset2FAButton;
    /**
     * Starts equal to has2FA, so token removal is requested unless the user unchecks it; without a
     * token it stays false.
     */
    private boolean reset2FA;

    public ResetUserDialog(Shell parent, User user)
    {
        // OK is button index 0 and the default; Cancel is index 1.
        super(parent, user.isLocalUser() ? Messages.getString("UsersPage.resetLocalUser") : Messages.getString("UsersPage.resetUser"), null,
                MessageFormat.format(
                        user.isLocalUser() ? Messages.getString("UsersPage.confirmResetLocalUser") : Messages.getString("UsersPage.confirmResetUser"), user.getName()),
                MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
        this.defaultLabel = MessageFormat.format(
                user.isLocalUser() ? Messages.getString("UsersPage.confirmResetLocalUser") : Messages.getString("UsersPage.confirmResetUser"), user.getName());
        has2FA = UserAPI.hasTwoFactorToken(user);
        reset2FA = has2FA;
    }

    @Override
    protected Control createContents(Composite parent)
    {
        // Buttons exist only after super.createContents, so OK can be disabled only at this point;
        // it stays disabled until check passes.
        Control ret = super.createContents(parent);
        Button ok = getButton(0);
        ok.setEnabled(false);
        return ret;
    }

    @Override
    protected Control createCustomArea(Composite parent)
    {
        Composite dialogArea = new Composite(parent, SWT.NONE);
        dialogArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        dialogArea.setLayout(new GridLayout(2, false));

        new Label(dialogArea, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.newPassword"));
        this.newPassword = new Text(dialogArea, SWT.PASSWORD | SWT.BORDER);
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.newPassword.setLayoutData(gridData);
        this.newPassword.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                check();
            }
        });

        new Label(dialogArea, SWT.NONE).setText(Messages.getString("ChangePasswordDialog.verifyPassword"));
        this.verifyPassword = new Text(dialogArea, SWT.PASSWORD | SWT.BORDER);
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.verifyPassword.setLayoutData(gridData);
        this.verifyPassword.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                check();
            }
        });

        if (has2FA)
        {
            // Two empty labels fill one row of the two-column grid, leaving a gap above the
            // checkbox.
            new Label(dialogArea, SWT.NONE);
            new Label(dialogArea, SWT.NONE);

            reset2FAButton = new Button(dialogArea, SWT.CHECK);
            reset2FAButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            reset2FAButton.setText(BankingApiMessages.getString("GeneralMessages.removeTwoFactorAuthentication"));
            reset2FAButton.setSelection(reset2FA);
            reset2FAButton.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    reset2FA = reset2FAButton.getSelection();
                }
            });
        }

        return dialogArea;
    }

    public char[] getNewPassword()
    {
        // Returns a new array built from the stored string on each call.
        return newPasswordString.toCharArray();
    }

    public boolean getReset2FA()
    {
        return reset2FA;
    }

    /**
     * Example: "abc" and "abd" show the mismatch message and disable OK; "abc" twice enables OK,
     * restores the confirmation text and stores the password. If either entry is shorter than the
     * minimum, OK is disabled and the label is left as it was.
     */
    private void check()
    {
        String password1 = this.newPassword.getText();
        String password2 = this.verifyPassword.getText();
        if (password1 != null && password2 != null && password1.length() >= minPasswordLength && password2.length() >= minPasswordLength)
        {
            if (password1.equals(password2))
            {
                String message = null;
                if (message == null)
                {
                    getButton(0).setEnabled(true);
                    this.messageLabel.setText(this.defaultLabel);
                    this.newPasswordString = password1;
                    return;
                }
                this.messageLabel.setText(message);
            }
            else
            {
                this.messageLabel.setText(Messages.getString("ChangePasswordDialog.newPassword.wrong"));
            }
        }
        // Reached for short input or a mismatch.
        getButton(0).setEnabled(false);
    }
}
