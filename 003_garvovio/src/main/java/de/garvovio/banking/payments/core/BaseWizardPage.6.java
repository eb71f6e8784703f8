package de.garvovio.banking.payments.core;

import de.garvovio.account.BankInfo;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.SclDirectory;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.MessageFormat;
import java.util.regex.Pattern;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

/**
 * Abstract base for wizard pages that capture a recipient's bank connection: a BIC or bank code
 * field, an account number field and their validation. A field value of null means the last entry
 * failed its pattern, and an empty string means nothing was entered.
 */
public abstract class BaseWizardPage extends BLWizardPage {

    public static Pattern DIGITS = RegularExpressions.DIGITS.getPattern();
    protected static Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();
    public static Pattern BLZ_PATTERN = RegularExpressions.GERMAN_BANK_CODE.getPattern();
    protected String bicWarning;
    protected boolean isReadOnly = false;
    /**
     * Read once when the page is built, so a later change to the preference does not affect a page
     * that is already open.
     */
    private final boolean doAllowInvalidBankconnection = Activator.getDefault().getPreferenceStore().getBoolean(
            PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION);
    protected boolean doAllowForeignBankCode = false;

    private boolean isRecipientBicMandatory;
    private boolean isRecipientAccNumberMandatory;
    private boolean isRecipientBlzMandatory;
    protected Text recipientAccNumberTF;
    protected Text recipientBlzTF;
    protected Text recipientBicTF;
    protected Text recipientBankNameTF;
    protected Text recipientBankTownTF;
    protected String recipientBic = "";
    protected String recipientAccNumber = "";
    protected String recipientBlz = "";
    protected String recipientBankNameFromBic = null;

    private void createRecipientBicBankCodeTF(Composite parent, boolean isRecipientBicMandatory, int textLimit) {
        createRecipientBankCodeTF(parent, isRecipientBicMandatory, textLimit);
        if (!isReadOnly
                && de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util
                        .getCurrentUser())) {
            ControlDecoration controlDecoration = new ControlDecoration(recipientBicTF, SWT.TOP | SWT.LEFT);
            controlDecoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration("DEC_CONTENT_PROPOSAL")
                    .getImage());
            ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(recipientBicTF,
                    new TextContentAdapter(), new BicBLZContentProposalProvider(this), null, null, true);
            adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
            adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
    }

    protected Text createRecipientBicTF(Composite parent, boolean isRecipientBicMandatory) {
        return createRecipientBankCodeTF(parent, isRecipientBicMandatory, 11);
    }

    private Text createRecipientBankCodeTF(Composite parent, boolean isRecipientBicMandatory, int textLimit) {
        this.isRecipientBicMandatory = isRecipientBicMandatory;
        recipientBicTF = new Text(parent, SWT.BORDER);
        recipientBicTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            recipientBicTF.setEnabled(false);
        } else {
            if (!isRecipientRecordingAllowed()) {
                recipientBicTF.setEnabled(false);
            }
            recipientBicTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // A multi-character insert is accepted only if every character matches, and it
                    // is taken as is. Only a single typed character is upper-cased.
                    if (e.text != null && e.text.length() > 1) { // pasted text
                        for (int i = 0; i < e.text.length(); i++) {
                            if (!isCharacterValid(e.text.charAt(i), ALPHANUMERIC_PATTERN)) {
                                e.doit = false;
                                return;
                            }
                        }
                        e.doit = true;
                        return;
                    }
                    e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
                    if (e.doit) {
                        e.text = e.text.toUpperCase();
                    }
                }
            });
            recipientBicTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    checkBic();
                }
            });
            // With createRecipientBicTF() the limit is 11, the longest BIC.
            recipientBicTF.setTextLimit(textLimit);
        }
        return recipientBicTF;
    }

    protected void enableRecipientBicTF(boolean enabled) {
        recipientBicTF.setEnabled(enabled);
    }

    /**
     * The one field holds either a BIC or a German bank code, depending on
     * isRecipientBicLabelSelected(). The bank name label is cleared first so that a name from an
     * earlier entry does not stay after an edit.
     */
    private void checkBic() {
        recipientBic = recipientBicTF.getText();
        setRecipientBankNameAsLabel(null);
        if (isRecipientBicLabelSelected()) {
            if (recipientBic.length() == 0) {
                if (isRecipientBicMandatory) {
                    setPageIncomplete(getMessageRecipientBicIsMandatory());
                } else {
                    recipientBankCodeHasChanged();
                    checkData();
                }
            } else if (!BIC_PATTERN.matcher(recipientBic).matches()) {
                setPageIncomplete(getMessageRecipientBicIsInvalid());
                recipientBic = null;
            } else {
                recipientBankCodeHasChanged();
                checkData();
            }
        } else {
            if (recipientBic.length() == 0) {
                if (isRecipientBicMandatory) {
                    setPageIncomplete(getMessageRecipientBlzIsMandatory());
                } else {
                    recipientBankCodeHasChanged();
                    checkData();
                }
            } else if (!doAllowForeignBankCode && !BLZ_PATTERN.matcher(recipientBic).matches()) {
                setPageIncomplete(getMessageRecipientBlzIsInvalid());
                recipientBic = null;
            } else {
                // Name and town are filled from the cache even when checkBlz() then rejects the
                // code, for example a deleted one.
                BankInfo bankInfo = BLZCache.CACHE.findByBankCode(recipientBic);
                if (bankInfo != null) {
                    setText(bankInfo.getName(), recipientBankNameTF);
                    setText(bankInfo.getPlz() + " " + bankInfo.getCity(), recipientBankTownTF);
                    setRecipientBankNameAsLabel(bankInfo.getName());
                }
                if (!doAllowForeignBankCode) {
                    String bankCodeIsInvalid = checkBlz(recipientBic);
                    if (bankCodeIsInvalid != null) {
                        setPageIncomplete(bankCodeIsInvalid);
                        // The error stays on the page, and the change hook and checkData() are
                        // skipped, unless the preference accepts invalid bank connections. In that
                        // case both still run.
                        if (!doAllowInvalidBankconnection) {
                            return;
                        }
                    }
                }
                recipientBankCodeHasChanged();
                checkData();
            }
        }
    }

    /**
     * Only read-only pages resolve the bank name here. Their field has no modify listener, so
     * checkBic() never runs for them.
     */
    public void setRecipientBic(String recipientBic) {
        if (isReadOnly && recipientBic != null) {
            String bankName = null;
            if (isRecipientBicLabelSelected()) {
                SclDirectory sclDirectory = SclDirectory.getForBIC(recipientBic);
                if (sclDirectory != null) {
                    bankName = sclDirectory.getName();
                }
            } else {
                bankName = BLZCache.getBankName(recipientBic);
            }
            if (bankName != null) {
                setRecipientBankNameAsLabel(bankName);
            }
        }
        setText(recipientBic, recipientBicTF);
    }

    public String getRecipientBic() {
        return recipientBic;
    }

    protected boolean isRecipientBicValid() {
        return isRecipientBicValid(true);
    }

    /**
     * null means the last entry failed its pattern. Pass doSetBankName as false to validate
     * without changing the bank name label or recipientBankNameFromBic.
     */
    protected boolean isRecipientBicValid(boolean doSetBankName) {
        bicWarning = null;
        recipientBankNameFromBic = null;
        if (recipientBic == null) {
            if (isRecipientBicLabelSelected()) {
                setPageIncomplete(getMessageRecipientBicIsInvalid());
            } else {
                setPageIncomplete(getMessageRecipientBlzIsInvalid());
            }
            return false;
        }
        if (recipientBic.length() == 0) {
            if (isRecipientBicMandatory) {
                if (isRecipientBicLabelSelected()) {
                    setPageIncomplete(getMessageRecipientBicIsMandatory());
                } else {
                    setPageIncomplete(getMessageRecipientBlzIsMandatory());
                }
                return false;
            } else {
                return true;
            }
        } else {
            if (isRecipientBicLabelSelected()) {
                SclDirectory sclDirectory = SclDirectory.getForBIC(recipientBic);
                if (doSetBankName && sclDirectory != null) {
                    recipientBankNameFromBic = sclDirectory.getName();
                    setRecipientBankNameAsLabel(recipientBankNameFromBic);
                }
                // The SCL directory check runs only if a subclass turns it on through
                // doSclCheck().
                if (doSclCheck()) {
                    return sclCheck(recipientBic, sclDirectory);
                } else {
                    return true;
                }
            } else {
                if (!doAllowForeignBankCode && recipientBic.length() > 0) {
                    String bankCodeIsInvalid = checkBlz(recipientBic);
                    if (bankCodeIsInvalid != null) {
                        setPageIncomplete(bankCodeIsInvalid);
                        // The error message stays visible even when the preference lets the method
                        // return true.
                        return doAllowInvalidBankconnection;
                    }
                }
                return true;
            }
        }
    }

    protected String getBankNameFromBIC(String bic) {
        if (bic != null) {
            SclDirectory sclDirectory = SclDirectory.getForBIC(bic);
            if (sclDirectory != null) {
                return sclDirectory.getName();
            }
        }
        return null;
    }

    /**
     * A BIC missing from the directory is always accepted. In strict mode it only sets a warning.
     * A listed BIC that does not support the service fails in strict mode and only produces a
     * warning otherwise.
     */
    private boolean sclCheck(String recipientBic, SclDirectory sclDirectory) {
        if (recipientBic != null) {
            String message = null;
            if (sclDirectory == null) {
                if (doStrictSclCheck()) {
                    bicWarning = Messages.getString("SepaPaymentPage.BicNotInScl");
                } else {
                    bicWarning = null;
                }
                return true;
            }
            if (!checkService(recipientBic)) {
                message = MessageFormat.format(
                        BankingApiMessages.getString("GeneralMessages.sclBicNotSupported", new Object[0]),
                        BicLoader.getDisplayNameForService(getSclService()), recipientBic);
            }
            if (message != null) {
                if (doStrictSclCheck()) {
                    setErrorMessage(message);
                    setPageComplete(false);
                    return false;
                } else {
                    bicWarning = message;
                }
            } else {
                bicWarning = null;
            }
        }
        return true;
    }

    /**
     * If no service is configured, every BIC counts as supported.
     */
    private boolean checkService(String recipientBic) {
        BicLoader.Service service = getSclService();
        if (service != null) {
            return BicLoader.getInstance().isBicSupported(recipientBic, service);
        } else {
            return true;
        }
    }

    /**
     * Subclass hooks. By default there is no SCL check, no strict mode and no service.
     */
    protected boolean doSclCheck() {
        return false;
    }

    protected boolean doStrictSclCheck() {
        return false;
    }

    protected BicLoader.Service getSclService() {
        return null;
    }

    protected String getMessageRecipientBicIsInvalid() {
        return BankingApiMessages.getString("GeneralMessages.bicInvalid", new Object[0]);
    }

    protected String getMessageRecipientBicIsMandatory() {
        return Messages.getString("BaseWizardPage.recipientBicIsMandatory");
    }

    /**
     * Called after the bank code was accepted or cleared, never after a failed pattern check.
     */
    protected void recipientBankCodeHasChanged() {
    }

    protected void createRecipientAccNumberLabel(Composite container) {
        Label recipientAccNumberLabel = new Label(container, SWT.NONE);
        recipientAccNumberLabel.setText(BankingApiMessages.getString("GeneralMessages.accountNumber", new Object[0]));
    }

    protected void createRecipientAccNumberIbanLabel(Composite container) {
        new Label(container, 0).setText(BankingApiMessages.getString("GeneralMessages.accountNumberIban", new Object[0]));
    }

    @Deprecated
    protected void createRecipientAccNumberTF(Composite parent, final Pattern pattern, final int maxLength, boolean isRecipientAccNumberMandatory) {
        createRecipientAccNumberTF(parent, null, pattern, maxLength, isRecipientAccNumberMandatory, false);
    }

    /**
     * If layoutData is null, a horizontally filling GridData is used.
     */
    protected void createRecipientAccNumberTF(Composite parent, Object layoutData, final Pattern pattern, final int maxLength,
            boolean isRecipientAccNumberMandatory, final boolean fillUpOnFocusLost) {
        this.isRecipientAccNumberMandatory = isRecipientAccNumberMandatory;
        recipientAccNumberTF = new Text(parent, SWT.BORDER);
        if (layoutData == null) {
            layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        }
        recipientAccNumberTF.setLayoutData(layoutData);
        if (isReadOnly) {
            recipientAccNumberTF.setEnabled(false);
        } else {
            if (!isRecipientRecordingAllowed()) {
                recipientAccNumberTF.setEnabled(false);
            }
            recipientAccNumberTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // Only e.character is checked here. The BIC field, by contrast, checks each
                    // character of a multi-character insert.
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit) {
                        e.text = e.text.toUpperCase();
                    }
                }
            });
            recipientAccNumberTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    recipientAccNumber = recipientAccNumberTF.getText();
                    if (recipientAccNumber.length() == 0) {
                        if (BaseWizardPage.this.isRecipientAccNumberMandatory) {
                            setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
                        } else {
                            checkData();
                        }
                    } else if (!pattern.matcher(recipientAccNumber).matches()) {
                        setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
                        // null marks the entry as invalid for isRecipientAccNumberValid().
                        recipientAccNumber = null;
                    } else {
                        checkData();
                    }
                }
            });
            // On focus loss a valid number is padded on the left with '0' up to maxLength, e.g.
            // 12345 with maxLength 10 becomes 0000012345. An invalid (null) entry is left alone.
            // setText() fires the modify listener, which validates the padded value again.
            if (fillUpOnFocusLost) {
                recipientAccNumberTF.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent e) {
                        if (recipientAccNumber != null) {
                            recipientAccNumber = StringUtils.fillUpFromLeft(recipientAccNumber, '0', maxLength);
                            recipientAccNumberTF.setText(recipientAccNumber);
                        }
                    }
                });
            }
            recipientAccNumberTF.setTextLimit(maxLength);
        }
    }

    protected void enableRecipientAccNumberTF(boolean enabled) {
        recipientAccNumberTF.setEnabled(enabled);
    }

    protected void setRecipientAccNumber(String accnumber) {
        setText(accnumber, recipientAccNumberTF);
    }

    protected String getRecipientAccNumber() {
        return recipientAccNumber;
    }

    /**
     * An empty number is valid unless the field was created as mandatory.
     */
    protected boolean isRecipientAccNumberValid() {
        if (recipientAccNumber == null) {
            setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
            return false;
        } else if (isRecipientAccNumberMandatory && recipientAccNumber.length() == 0) {
            setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
            return false;
        } else {
            return true;
        }
    }

    protected String getMessageRecipientAccNumberIsInvalid() {
        return Messages.getString("BaseWizardPage.recipientAccNumberIsInvalid");
    }

    protected String getMessageRecipientAccNumberIsMandatory() {
        return Messages.getString("BaseWizardPage.recipientAccNumberIsMandatory");
    }

    protected void createRecipientBlzLabel(Composite container) {
        Label recipientBlzLabel = new Label(container, SWT.NONE);
        recipientBlzLabel.setText(BankingApiMessages.getString("GeneralMessages.bankleitzahl", new Object[0]));
    }

    protected void createRecipientBlzTF(Composite parent, boolean isRecipientBlzMandatory) {
        this.isRecipientBlzMandatory = isRecipientBlzMandatory;
        internalCreateRecipientBlzTF(parent);
        if (!isReadOnly
                && de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util
                    .getCurrentUser())) {
            ControlDecoration controlDecoration = new ControlDecoration(recipientBlzTF, SWT.TOP | SWT.LEFT);
            controlDecoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration("DEC_CONTENT_PROPOSAL")
                .getImage());
            // Proposals pop up automatically as soon as a digit is typed.
            ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(recipientBlzTF,
                new TextContentAdapter(), new BLZContentProposalProvider(), null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9' });
            adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
        }
    }

    protected void enableRecipientBlzTF(boolean enabled) {
        recipientBlzTF.setEnabled(enabled);
    }

    private void internalCreateRecipientBlzTF(Composite parent) {
        recipientBlzTF = new Text(parent, SWT.BORDER);
        recipientBlzTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            recipientBlzTF.setEnabled(false);
        } else {
            if (!isRecipientRecordingAllowed()) {
                recipientBlzTF.setEnabled(false);
            }
            recipientBlzTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // Only single typed characters are checked against DIGITS. The limit of 8
                    // below matches the length of a German bank code.
                    e.doit = isCharacterValid(e.character, DIGITS);
                }
            });
            recipientBlzTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    // The text is trimmed before the check, so surrounding blanks do not fail
                    // BLZ_PATTERN.
                    checkRecipientBlz(recipientBlzTF.getText().trim());
                }
            });
            recipientBlzTF.setTextLimit(8);
        }
    }

    /**
     * The label is set to "" rather than null for empty or malformed codes. A well-formed code
     * that is not in the cache shows the "unknown" name. The invalid-connection preference
     * decides, as in checkBic(), whether checkData() still runs after a checkBlz() error.
     */
    protected void checkRecipientBlz(String blz) {
        recipientBlz = blz;
        if (recipientBlz.length() == 0) {
            setRecipientBankNameAsLabel("");
            if (isRecipientBlzMandatory) {
                setPageIncomplete(getMessageRecipientBlzIsMandatory());
            } else {
                checkData();
            }
        } else if (!BLZ_PATTERN.matcher(recipientBlz).matches()) {
            setRecipientBankNameAsLabel("");
            setPageIncomplete(getMessageRecipientBlzIsInvalid());
            recipientBlz = null;
        } else {
            String bankName = BLZCache.getBankName(recipientBlz);
            if (bankName != null) {
                setRecipientBankNameAsLabel(bankName);
            } else {
                setRecipientBankNameAsLabel(Messages.getString("BaseWizardPage.bankName.unknown"));
            }
            String bankCodeIsInvalid = checkBlz(recipientBlz);
            if (bankCodeIsInvalid != null) {
                setPageIncomplete(bankCodeIsInvalid);
                if (!doAllowInvalidBankconnection) {
                    return;
                }
            }
            checkData();
        }
    }

    protected void setRecipientBlz(String blz) {
        setText(blz, recipientBlzTF);
    }

    protected String getRecipientBlz() {
        return recipientBlz;
    }

    protected boolean isRecipientBlzValid() {
        if (recipientBlz == null) {
            setPageIncomplete(getMessageRecipientBlzIsInvalid());
            return false;
        } else if (recipientBlz.length() == 0) {
            if (isRecipientBlzMandatory) {
                setPageIncomplete(getMessageRecipientBlzIsMandatory());
                return false;
            } else {
                return true;
            }
        } else {
            String bankCodeIsInvalid = checkBlz(recipientBlz);
            if (bankCodeIsInvalid != null) {
                setPageIncomplete(bankCodeIsInvalid);
                // The error message stays set even when this returns true.
                return doAllowInvalidBankConnection();
            } else {
                return true;
            }
        }
    }

    /**
     * The order of creation sets the grid cells. The IBAN field goes to row 1, column 1. The
     * button spans column 2 across rows 1 and 2. The BIC field then falls into row 2, column 1.
     * Creating the BIC field earlier would move the widgets around.
     */
    protected void createIbanBicGroupWithGermanBankConnectionDialog(Composite container, boolean isRecipientBicMandatory) {
        Composite ibanBicComposite = new Composite(container, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        ibanBicComposite.setLayout(layout);
        ibanBicComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 2));
        this.createRecipientIbanTF(ibanBicComposite, true);
        Button getFromAccNumberBLZButton = new Button(ibanBicComposite, SWT.PUSH);
        getFromAccNumberBLZButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 2));
        getFromAccNumberBLZButton.setText(Messages.getString("SEPAPaymentPage.determineViaAccNumberBLZ"));
        if (isReadOnly) {
            getFromAccNumberBLZButton.setEnabled(false);
        } else {
            getFromAccNumberBLZButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    GermanBankConnectionDialog dlg = new GermanBankConnectionDialog(BaseWizardPage.this);
                    dlg.open();

                }
            });
        }
        this.createRecipientBicTF(ibanBicComposite, isRecipientBicMandatory);
    }

    /**
     * Returns null only when the code is in the cache and not marked as deleted. Otherwise it
     * returns a message. For a deleted code that has a successor, the message includes the
     * successor code.
     */
    public static String checkBlz(String blz) {
        BankInfo bankInfo = BLZCache.CACHE.findByBankCode(blz);
        if (bankInfo == null) {
            return Messages.getString("BaseWizardPage.blz.unknown");
        } else {
            if (bankInfo.getChange().equals(BankInfo.Mod.Deletion)) {
                if (bankInfo.hasNextBankCode()) {
                    return MessageFormat.format(Messages.getString("BaseWizardPage.deletedBLZ.replaced"),
                            bankInfo.getNextBankCode());
                } else {
                    return Messages.getString("BaseWizardPage.deletedBLZ.noreplacement");
                }
            } else {
                return null;
            }
        }
    }

}
