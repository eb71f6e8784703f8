/*
 * Lets the user choose a limit type (day, transaction or none) and an amount for one account's
 * instant-payment limit, then turns that choice into the request file made by
 * AcmtUtil.createAcmt017File, has it signed and sends it as a background job. The text field's
 * listeners keep the `amount` field parsed, and the OK button is enabled only while an amount
 * parses or "no limit" is selected. Pressing OK runs sendAcmt017 before the dialog closes. When
 * the send job succeeds, the account's limit fields are set to SUBMITTED and saved, the owning
 * AccountPage is refreshed, and an InstantPaymentLimitRequestDialog is opened.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.acmt.AcmtUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.core.SendJob;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class InstantPaymentLimitChangeDialog extends MessageDialog {

    /**
     * Currency code used only to look up how many fraction digits the amount field is formatted
     * with.
     */
    private static final String EURO = "EUR";

    private final AccountPage accountPage;
    private final Account account;
    /**
     * Last value parsed from the amount field; null while the text does not parse, and forced to
     * null when NO_LIMIT is sent.
     */
    private BigDecimal amount;

    /**
     * Fraction digits of EUR, fixed at construction; focusLost uses them to reformat the amount.
     */
    private final int fractionDigits;
    private final Locale locale;

    /**
     * The three radio buttons are read in sendAcmt017, so they must still exist when OK is
     * handled.
     */
    private Button dayLimitButton;
    private Button transactionLimitButton;
    private Button noLimitButton;

    public InstantPaymentLimitChangeDialog(AccountPage accountPage, Account account) {
        // Button index 0 is OK and is also the default button; buttonPressed and the enabling
        // logic rely on that index.
        super(
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
            BankingApiMessages.getString("Acmt.instantPaymentLimitChangeDialog.title"),
            null,
            BankingApiMessages.getString("Acmt.instantPaymentLimitChangeDialog.message"),
            MessageDialog.INFORMATION,
            new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL },
            0
        );
        this.accountPage = accountPage;
        this.account = account;
        Currency euro = Currency.getInstance(EURO);
        this.fractionDigits = euro.getDefaultFractionDigits();
        this.locale = Locale.getDefault();
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridData compositeGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(compositeGridData);
        composite.setLayout(new GridLayout(2, false));

        Label typeLabel = new Label(composite, SWT.NONE);
        typeLabel.setText(BankingApiMessages.getString("Acmt.limitType"));

        Composite typeComposite = new Composite(composite, SWT.NONE);
        GridData typeCompositeGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        typeComposite.setLayoutData(typeCompositeGridData);
        typeComposite.setLayout(new GridLayout(3, false));

        dayLimitButton = new Button(typeComposite, SWT.RADIO);
        dayLimitButton.setText(BankingApiMessages.getString("GeneralMessages.dayLimit"));
        transactionLimitButton = new Button(typeComposite, SWT.RADIO);
        transactionLimitButton.setText(BankingApiMessages.getString("GeneralMessages.transactionLimit"));
        noLimitButton = new Button(typeComposite, SWT.RADIO);
        noLimitButton.setText(BankingApiMessages.getString("GeneralMessages.noLimit"));

        Label amountAreaLabel = new Label(composite, SWT.NONE);
        amountAreaLabel.setText(BankingApiMessages.getString("GeneralMessages.amountInEur"));

        Text amountTF = new Text(composite, SWT.BORDER);
        // Vetoes each typed character that Util.isCharacterValid rejects against the
        // POSITIVE_NUMERIC pattern.
        amountTF.addVerifyListener(e -> e.doit = Util.isCharacterValid(e.character, RegularExpressions.POSITIVE_NUMERIC.getPattern()));
        // Strips characters a BigDecimal cannot hold for the default locale, then parses the rest;
        // a NumberFormatException leaves amount null, which disables OK unless "no limit" is
        // selected.
        amountTF.addModifyListener(e -> {
            try {
                this.amount = PaymentUtils.parseAmount(PaymentUtils.removeNonBigDecimalValues(amountTF.getText(), locale), locale);
            } catch (NumberFormatException ex) {
                this.amount = null;
            }
            this.getButton(0).setEnabled(this.amount != null || this.noLimitButton.getSelection());
        });
        // When the field loses focus, a parsed amount is rewritten in locale format with the EUR
        // fraction digits. That setText fires the modify listener again, which parses the
        // formatted text back into amount.
        amountTF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if(amount != null) {
                    amountTF.setText(PaymentUtils.formatBigDecimal(amount, locale, fractionDigits));
                }
            }
        });
        amountTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // SWT also notifies a radio button when it loses its selection, so switching to another
        // limit type re-enables the amount field and recomputes whether OK is enabled.
        noLimitButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                getButton(0).setEnabled(amount != null || noLimitButton.getSelection());
                amountTF.setEnabled(!noLimitButton.getSelection());
            }
        });

        return composite;
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        Control buttonBar = super.createButtonBar(parent);
        // OK starts disabled because no amount has been parsed and no radio button is selected
        // yet; getButton(0) only exists after super has built the bar.
        getButton(0).setEnabled(false);
        return buttonBar;
    }


    @Override
    protected void buttonPressed(int buttonId) {
        // The request is sent while the widgets still exist. super.buttonPressed then closes the
        // dialog for either button, even if sending failed.
        if(buttonId == 0) {
            sendAcmt017();
        }
        super.buttonPressed(buttonId);
    }

    private void sendAcmt017() {
        try {
            // Both IDs share this timestamp with one-second resolution. The message ID is stored
            // on the account after a successful send.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String msgId = "MSGID " + now;
            String prcId = "PRCID " + now;
            Account.LimitType limitType;
            // If neither the day nor the transaction button is selected, including when no radio
            // button was ever chosen, the else branch sends NO_LIMIT.
            if(dayLimitButton.getSelection()) {
                limitType = Account.LimitType.DAY_LIMIT;
            } else if (transactionLimitButton.getSelection()) {
                limitType = Account.LimitType.TRANSACTION_LIMIT;
            } else {
                limitType = Account.LimitType.NO_LIMIT;
                // A NO_LIMIT request carries no amount, and the account's stored limit becomes
                // null on success.
                amount = null;
            }
            File xmlFile = AcmtUtil.createAcmt017File(msgId, prcId, account, limitType, amount);
            ArrayList<DataToSign> dataToSignList = new ArrayList<>();
            String action = "B17";
            BankSettings bankSettings = account.getBank();
            Bank bank = Bank.getBank(bankSettings);
            // The "B17" order type chooses the display file handler, and the same code is used
            // again for the upload.
            DisplayFileHandler displayFileHandler = de.garvovio.banking.core.Util.getDisplayFileHandler(action, bank);
            IFileStore origFile = EFS.getStore(URIUtil.toURI(xmlFile.getAbsolutePath()));
            // Builds the display text and signing info for the generated file; its digest for the
            // bank's signature version is what gets signed.
            DisplayMessageAndDigest dmad = de.garvovio.banking.core.Util.generateDisplayMessage(displayFileHandler, null, origFile, false, true);
            DataToSign dts = new DataToSign(bankSettings, dmad.digest(bank.getSignatureVersion()), action, xmlFile);
            // The ticket is taken from the signing info's text, the same object the SendJob later
            // receives.
            dts.setTicket(dmad.getSigningInfo().getText());
            dataToSignList.add(dts);
            // The signing list holds just this one file. runAuthenticated builds and schedules the
            // upload.
            PasswordRunnable pr = new PasswordRunnable(dataToSignList) {
                @Override
                public void runAuthenticated() throws InvocationTargetException, InterruptedException {
                    String action = "B17";
                    // Only for protocol H005 or newer is the order type passed through BtfFormatter.formatCode. Older
                    // protocols send "B17" unchanged.
                    if(BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
                        action = BtfFormatter.formatCode(action);
                    }
                    // Uploads the original file with its byte length and the order type chosen
                    // above, reusing the signing info from the display message.
                    Job job = new SendJob(bank, origFile, xmlFile.length(), action, null, false, dmad.getSigningInfo(), true);
                    job.addJobChangeListener(new JobChangeAdapter() {
                        @Override
                        public void done(IJobChangeEvent event) {
                            // The account is changed only when the job ends with an OK status; a
                            // failed or cancelled send leaves the stored limit unchanged.
                            if(event.getResult().isOK()) {
                                account.setIpLimit(amount);
                                account.setIpLimitTime(new Timestamp(new Date().getTime()));
                                account.setIpLimitType(limitType);
                                account.setIpLimitState(Account.LimitState.SUBMITTED);
                                account.setIpLimitMsgId(msgId);
                                account.save();
                                accountPage.refreshLimitInfo();
                                // The job listener can run off the UI thread, so the follow-up
                                // dialog is opened through the display's async queue.
                                Display.getDefault().asyncExec(new Runnable() {
                                    @Override
                                    public void run() {
                                        new InstantPaymentLimitRequestDialog(
                                            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                            account,
                                            accountPage,
                                            BankingApiMessages.getString("Acmt.instantPaymentLimitConfirmationDialog.title"),
                                            BankingApiMessages.getString("Acmt.instantPaymentLimitConfirmationDialog.message")
                                        ).open();
                                    }
                                });
                            }
                        }
                    });
                    // Marks the job as user-initiated, so the workbench shows its progress to the
                    // user.
                    job.setUser(true);
                    job.schedule();
                }
            };
            pr.run();
        } catch (Exception e) {
            // Any failure while building, signing or sending is only logged with an ERROR status;
            // the dialog still closes afterwards.
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception in SendFileWizard.performFinish", e));
        }
    }
}
