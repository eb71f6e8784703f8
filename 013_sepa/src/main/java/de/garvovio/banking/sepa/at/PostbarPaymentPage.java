/*
 * Builds and drives the wizard page for an Austrian SEPA postbar payment. The recipient's address
 * lines, plz digits, delivery options and pay-off mode are packed with the free purpose text into
 * one purpose string through PostbarPurpose. createGUIElements lays out the widgets and wires
 * every change to checkData, which validates the fields in order and then rebuilds the combined
 * purpose and its preview. initialize either sets defaults for a new payment or, for an existing
 * one, splits the stored purpose back into the widgets through setTotalPurpose. saveData copies
 * the page state into the SEPAPayment, and a chosen recipient refills the same widgets through
 * setRecipientData.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.sepa.BaseSEPAPaymentPage;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.at.PostbarPurpose;
import de.garvovio.format.sepa.at.PostbarPurpose.PayOffMode;
import de.garvovio.util.DateUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Austrian SEPA postbar payment page
 *
 */
public class PostbarPaymentPage extends BaseSEPAPaymentPage {

    /**
     * Matches one digit. The verify listeners test each typed character against it, so the plz,
     * SMS number and post plz fields accept digits only.
     */
    private static final Pattern NUMBER = Pattern.compile("[0-9]");
    /**
     * Text limit for both recipient address lines. It does not bound the combined purpose, whose
     * own 140-character limit is checked in updateTotalPurpose.
     */
    static final int MAX_LENGTH_ADDRESS_LINE = 50;

    /**
     * Recipient plz field. isPlzValid rejects fewer than 4 characters, and when recipient
     * recording is allowed the text limit also caps it at 4.
     */
    private Text plz;
    private Button earliestPayment;
    /**
     * Enabled only while earliestPayment is checked, and read only then. getTotalPurpose turns its
     * value into a yyyyMMdd string.
     */
    private DateTime earliestDate;
    private Button noForward;
    private Button inPerson;
    private Button storePayment;
    /**
     * Enabled only while storePayment is checked. Like earliestDate, its value enters the purpose
     * as yyyyMMdd only while the checkbox is set.
     */
    private DateTime storeDate;
    /**
     * One of the five pay-off radio buttons. getPayOffMode maps the first selected one, in
     * declaration order, to a PayOffMode.
     */
    private Button payOff;
    private Button payOffYellowPaper;
    private Button payOffSMS;
    private Button payOffPost;
    private Button payOffPostPlz;
    /**
     * Holds the SMS number without the fixed prefix label shown beside it. isPayOffModeValid
     * requires 9 to 11 characters only while the SMS mode is selected.
     */
    private Text smsNumber;
    /**
     * Used only by the PayOffPostPlz mode. Its text limit is 4, and isPayOffModeValid rejects
     * fewer than 4 characters, so a valid entry has exactly 4.
     */
    private Text postPLZ;

    /**
     * Read-only preview of the combined purpose. updateTotalPurpose refreshes it from the result
     * of getTotalPurpose or from a stored purpose.
     */
    private Text totalPurposeTF;
    /**
     * Shows how many of the 140 characters of the combined purpose remain. Its text is set only in
     * updateTotalPurpose, so it is empty until then.
     */
    private Label totalPurposeLengthLabel;
    
    /**
     * Creates a new SEPA Austrian postbar payment
     * 
     * @param payment the payment
     * @param isNewPayment true if it is a new payment, else false
     */
    public PostbarPaymentPage(SEPAPayment payment, boolean isNewPayment) {
        super("PostbarPaymentPage", "PostbarPaymentPage", payment, isNewPayment);
    }

    @Override
    protected PmtType[] getPmtTypes() {
        // Limits this page to the payment types SepaApi lists for postbar payments.
        return SepaApi.PostbarPmtTypes;
    }

    @Override
    protected String getContextHelpId() {
        return "de.garvovio.banking.sepa.at.payments_postbar_payment";
    }
    
    @Override
    protected final void createGUIElements(Composite container) {
        // Originator part: an account selector plus a name combo limited to 70 characters matching
        // the SEPA GUI pattern.
        Group originatorGroup = createOriginatorGroup(container);
        createAccountLabel(originatorGroup);
        createAccountSelector(originatorGroup);
        
        Label originatorNameLabel = new Label(originatorGroup, SWT.NONE);
        originatorNameLabel.setText(BankingApiMessages.getString("GeneralMessages.name"));
        createOriginatorCombo(originatorGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
        
        Group payableToGroup = createRecipientGroup(container);
        
        Label payableToLabel = new Label(payableToGroup, SWT.NONE);
        payableToLabel.setText(BankingApiMessages.getString("GeneralMessages.name"));
        createRecipientNameGroup(payableToGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
        
        Label streetLabel = new Label(payableToGroup, SWT.NONE);
        streetLabel.setText(BankingApiMessages.getString("GeneralMessages.address"));
        
        // When recipient recording is not allowed, the address fields are disabled, so the user
        // cannot type in them. They are then filled only by the setters in setTotalPurpose or
        // setRecipientData.
        createRecipientStreetTF(payableToGroup, RegularExpressions.SEPA_GUI.getPattern(), MAX_LENGTH_ADDRESS_LINE);
        if (!isRecipientRecordingAllowed()) {
            recipientStreetTF.setEnabled(false);
        }

        // spacer in front of the second address line
        new Label(payableToGroup, SWT.NONE);
        createRecipientTownTF(payableToGroup, RegularExpressions.SEPA_GUI.getPattern(), MAX_LENGTH_ADDRESS_LINE);
        if (!isRecipientRecordingAllowed()) {
            recipientTownTF.setEnabled(false);
        }
        
        Label plzLabel = new Label(payableToGroup, SWT.NONE);
        plzLabel.setText(BankingApiMessages.getString("GeneralMessages.postCode"));
        
        plz = new Text(payableToGroup, SWT.BORDER);
        plz.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        if (!isRecipientRecordingAllowed()) {
            plz.setEnabled(false);
        }
        else {
            // Each typed character is accepted only if isCharacterValid allows it against the
            // digit pattern. The modify listener below then reruns checkData for every accepted
            // change.
            plz.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, NUMBER);
                }
            });
            plz.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent arg0) {
                    checkData();
                }
            });
            // Together with the minimum in isPlzValid, this limit makes a valid plz exactly 4
            // digits long.
            plz.setTextLimit(4);
        }
        
        earliestPayment = new Button(payableToGroup, SWT.CHECK);
        earliestPayment.setText(Messages.getString("PostbarPaymentPage.earliestPayment"));
        earliestPayment.setSelection(false);
        // Checking the box enables the picker. getTotalPurpose reads the checkbox rather than the
        // picker state, so a date in a disabled picker never reaches the purpose.
        earliestPayment.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent arg0) {
                earliestDate.setEnabled(earliestPayment.getSelection());
                checkData();
            }
        });
        
        earliestDate = new DateTime(payableToGroup, SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM | SWT.BORDER);
        earliestDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        earliestDate.setEnabled(false);
        earliestDate.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });
        
        // Works like the earliest-payment option: the checkbox enables storeDate and decides
        // whether its date is written into the purpose.
        storePayment = new Button(payableToGroup, SWT.CHECK);
        storePayment.setText(Messages.getString("PostbarPaymentPage.store"));
        storePayment.setSelection(false);
        storePayment.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                storeDate.setEnabled(storePayment.getSelection());
                checkData();
            }
        });

        storeDate = new DateTime(payableToGroup, SWT.DROP_DOWN | SWT.DATE | SWT.MEDIUM | SWT.BORDER);
        storeDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        storeDate.setEnabled(false);
        storeDate.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });
        
        // noForward and inPerson have no paired control, so they span both grid columns. Their
        // states are copied straight into PostbarPurpose.
        noForward = new Button(payableToGroup, SWT.CHECK);
        noForward.setText(BankingApiMessages.getString("GeneralMessages.noforward"));
        noForward.setSelection(false);
        noForward.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        noForward.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });
        
        inPerson = new Button(payableToGroup, SWT.CHECK);
        inPerson.setText(BankingApiMessages.getString("GeneralMessages.inPerson"));
        inPerson.setSelection(false);
        inPerson.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        inPerson.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });

        // The pay-off radios share their own group. Under SWT's radio behaviour, user clicks
        // therefore keep a single selection among them.
        Group payOffGroup = createGroup(payableToGroup, BankingApiMessages.getString("GeneralMessages.payoffMode"));

        payOff = new Button(payOffGroup, SWT.RADIO);
        payOff.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOff"));
        payOff.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        payOff.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });

        payOffYellowPaper = new Button(payOffGroup, SWT.RADIO);
        payOffYellowPaper.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffYellowPaper"));
        payOffYellowPaper.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        payOffYellowPaper.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });

        // Unlike the other radios, this one sits in the first column with the SMS field beside it.
        // SWT also sends a selection event when a radio loses its selection, so the number field
        // is disabled again when another mode is chosen.
        payOffSMS = new Button(payOffGroup, SWT.RADIO);
        payOffSMS.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffSms"));
        payOffSMS.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                smsNumber.setEnabled(payOffSMS.getSelection());
                checkData();
            }
        });

        Composite smsComposite = new Composite(payOffGroup, SWT.NONE);
        smsComposite.setLayout(new GridLayout(2, false));

        Label prefixLabel = new Label(smsComposite, SWT.NONE);
        // The prefix is only a label. smsNumber.getText() never contains it, and only that text is
        // passed to PostbarPurpose.
        prefixLabel.setText("+43");

        smsNumber = new Text(smsComposite, SWT.BORDER);
        smsNumber.setEnabled(false);
        smsNumber.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        smsNumber.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent event) {
                event.doit = isCharacterValid(event.character, NUMBER);
            }
        });
        smsNumber.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent arg0) {
                checkData();
            }
        });

        smsComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        payOffPost = new Button(payOffGroup, SWT.RADIO);
        payOffPost.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffPost"));
        payOffPost.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        payOffPost.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                checkData();
            }
        });

        // Same enable/disable pattern as the SMS radio: postPLZ is enabled only while this mode is
        // selected.
        payOffPostPlz = new Button(payOffGroup, SWT.RADIO);
        payOffPostPlz.setText(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffPostPlz"));
        payOffPostPlz.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                postPLZ.setEnabled(payOffPostPlz.getSelection());
                checkData();
            }
        });

        postPLZ = new Text(payOffGroup, SWT.BORDER);
        postPLZ.setEnabled(false);
        postPLZ.setTextLimit(4);
        postPLZ.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        postPLZ.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent event) {
                event.doit = isCharacterValid(event.character, NUMBER);
            }
        });
        postPLZ.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent arg0) {
                checkData();
            }
        });
        
        createAmountInEuroLabel(container);
        // The amount is capped at the SEPA maximum payment amount from SEPAUtil.
        createAmountTF(container, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT);
        
        createExecutionDateLabel(container);
        createExecutionDateTF(container);
        
        createPurposeLabel(container);
        // This 70/140 limit applies to the free purpose text alone. The 140 check in
        // updateTotalPurpose is a separate check on the combined string returned by
        // getTotalPurpose.
        createPurposeTF(container, RegularExpressions.SEPA_GUI.getPattern(), 140);

        totalPurposeLengthLabel = new Label(container, SWT.NONE);

        totalPurposeTF = new Text(container, SWT.BORDER);
        totalPurposeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Disabled because it only displays the generated purpose and is never read back.
        totalPurposeTF.setEnabled(false);
        
        Label referenceLabel = new Label(container, SWT.NONE);
        referenceLabel.setText(BankingApiMessages.getString("GeneralMessages.cashInstructionReference"));
        // The reference is limited to 35 characters of the restricted identification pattern.
        // saveData stores it as the end-to-end id.
        createReferenceTF(container, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
        
        createFolderLabel(container);
        createFolderCombo(container);
        
        createSaveRecipientButton(container);
    }
    
    @Override
    public void initialize() {
        // New payment defaults are set before evaluateDialogSettings runs: noForward off, inPerson
        // on, and plain PayOff selected.
        if (isNewPayment) {
            noForward.setSelection(false);
            inPerson.setSelection(true);
            payOff.setSelection(true);
            evaluateDialogSettings();
            // The next working day is preset as the execution date only outside a periodic context
            // and when Util.isBundesbankClient() is false.
            if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
                Date nextWorkingDay = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();
                setExecutionDate(nextWorkingDay);            
            }
            // Clears any error message left over from setting the defaults, so a new page opens
            // without an error shown.
            setErrorMessage(null);
        }
        else {
            SEPAPayment p = (SEPAPayment) payment;
            setFolder(p.getFolder());
            setAccount(p.getAccount());
            setOriginator(p.getOriginator());
            setRecipientName(p.getUltimateRecipient());
            setAmount(p.getAmount());
            // Splits the stored purpose back into the address, plz, option and pay-off widgets and
            // the free text. It also refreshes the preview.
            setTotalPurpose(p.getPurpose());
            String ref = p.getEndToEndId();
            // An end-to-end id starting with "TempMessageId" is shown as an empty reference
            // instead of its stored value.
            if (ref != null && ref.startsWith("TempMessageId")) {
                ref = "";
            }
            
            setReference(ref);
            Date executionDate = p.getExecutionDate();
            // The stored execution date is restored only when the payment actually has one. The
            // computed next working day is passed along with it.
            if (!p.isNoExecutionDate(executionDate)) {
                Date nextWorkingDay = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();
                setExecutionDate(executionDate, nextWorkingDay);
            }
            
            if (!isUsedInPeriodicContext()) {
                // page incomplete if execution date has not been changed
                if (!executionDateHasChanged()) {
                    setPageComplete(false);
                }
            }
            
            // An edited payment opens with focus on Cancel rather than on an input field.
            setFocusOnCancelButton();
        }
    }
    
    @Override
    public void checkData() {
        // A read-only page skips all validation, so neither messages nor the page-complete state
        // change.
        if (isReadOnly) {
            return;
        }
        
        // checks run in field order and stop at the first invalid field
        if (!isAccountValid() || !isOriginatorValid() || !isRecipientNameValid()
                || !isRecipientStreetValid() || !isRecipientTownValid() || !isPlzValid()
                || !isPayOffModeValid() || !isAmountValid() || !isPurposeValid() || !isReferenceValid()
                || !isExecutionDateValid()) {
            return;
        }

        // Warnings are checked only once every field has passed. Completeness is then decided by
        // the combined-purpose length and the recipient-name permission in updateTotalPurpose.
        checkForWarnings();
        String purpose = getTotalPurpose();
        updateTotalPurpose(purpose);
    }

    private void updateTotalPurpose(String purpose) {
        setText(purpose, totalPurposeTF);

        // For example, a 150-character combined purpose marks the page incomplete with the limit
        // 140 in the message, and the remaining-characters label keeps its old text. A
        // 120-character purpose sets the label to 20 remaining and leaves completeness to
        // isPermittedRecipientName.
        if (purpose.length() > 140) {
            setPageIncomplete(MessageFormat.format(Messages.getString("PostbarPaymentPage.purposeTooLong"),
                    Integer.valueOf(140)));
        }
        else {
            totalPurposeLengthLabel.setText(MessageFormat.format(Messages.getString("PostbarPaymentPage.remainingCharacters"),
                    Integer.valueOf(140 - purpose.length())));
            // Re-lays out the parent so the label gets room for its changed text.
            totalPurposeLengthLabel.getParent().layout();
            setPageComplete(isPermittedRecipientName());
        }
    }

    @Override
    public void saveData() {
        // Needs a selected account, since its bank feeds both setBank and PaymentProperties for
        // the execution date. The recipient name and IBAN are fixed constants, and the entered
        // recipient name goes into the ultimate recipient. Category CPPP and order type CCT are
        // also fixed. The purpose saved is the combined string, not the free text alone.
        Account account = getAccount();
        BankSettings bank = account.getBank();

        ((SEPAPayment) payment).setBank(bank);
        ((SEPAPayment) payment).setOriginator(getOriginatorNameFromCombo());
        ((SEPAPayment) payment).setOriginatorIban(account.getIban());
        ((SEPAPayment) payment).setOriginatorBic(account.getBic());
        
        ((SEPAPayment) payment).setRecipient("BAWAGPSK");
        ((SEPAPayment) payment).setRecipientIban("AT846000000011471508");
        ((SEPAPayment) payment).setUltimateRecipient(getRecipientName());
        
        ((SEPAPayment) payment).setAmount(getAmount());
        ((SEPAPayment) payment).setPurpose(getTotalPurpose());
        ((SEPAPayment) payment).setPaymentCategory("CPPP");
        ((SEPAPayment) payment).setEndToEndId(getReference());
        ((SEPAPayment) payment).setOrderType("CCT");
        ((SEPAPayment) payment).setExecutionDate(getExecutionDate(), PaymentProperties.findForBank(bank));

        ((SEPAPayment) payment).setFolder(getFolderNameFromCombo());
    }

    private void setTotalPurpose(String purpose) {
    	// A null result means the text is not in postbar format, and the else branch handles it.
    	PostbarPurpose purpData = PostbarPurpose.getPostbarPurpose(purpose);
    	if (purpData != null) {
    	    String earliestDate = purpData.getEarliestDate();
    	    if (earliestDate != null) {
    	        earliestPayment.setSelection(true);
    	        this.earliestDate.setEnabled(true);
    	        // Stored dates are yyyyMMdd strings. Characters 0-3 give the year, 4-5 the month,
    	        // reduced by one because SWT DateTime months are zero-based, and 6 onward the day.
    	        this.earliestDate.setDate(Integer.valueOf(earliestDate.substring(0, 4)),
    	                Integer.valueOf(earliestDate.substring(4, 6)) - 1,
    	                Integer.valueOf(earliestDate.substring(6)));
    	    }

    	    String storeDate = purpData.getStoreDate();
    	    if (storeDate != null) {
    	        storePayment.setSelection(true);
    	        this.storeDate.setEnabled(true);
    	        this.storeDate.setDate(Integer.valueOf(storeDate.substring(0, 4)),
    	                Integer.valueOf(storeDate.substring(4, 6)) - 1,
    	                Integer.valueOf(storeDate.substring(6)));
    	    }

    	    noForward.setSelection(purpData.isNoForward());
    	    inPerson.setSelection(purpData.isInPerson());
    	    
    	    // Also sets the SMS number or post plz field when the stored mode needs one.
    	    setPayOffMode(purpData.getPayOffMode(), purpData.getSmsNumber(), purpData.getPostPLZ());

    	    setText(purpData.getPlz(), plz);
    	    
    	    setRecipientStreet(purpData.getAddress1());
    	    setRecipientTown(purpData.getAddress2());
    	    
    	    setPurpose(purpData.getPurpose());
    	    // Passes the stored string itself, not a rebuilt one, so the preview and its length
    	    // check show exactly what was saved.
    	    updateTotalPurpose(purpose);
    	}
    	else {
    	    // A purpose that cannot be parsed goes unchanged into the free purpose field. All
    	    // postbar widgets keep their current values.
    	    setText(purpose, purposeTF);
    	}
    }
    
    /**
     * Dates are included only when their checkbox is checked and are null otherwise. The SMS and
     * post plz texts are always passed, whichever pay-off mode is selected.
     */
    private String getTotalPurpose() {
        String earliestDate = null;
        if (earliestPayment.getSelection()) {
            earliestDate = getDateFromDatePicker(this.earliestDate);
        }

        String storeDate = null;
        if (storePayment.getSelection()) {
            storeDate = getDateFromDatePicker(this.storeDate);
        }

        PayOffMode payOffMode = getPayOffMode();
        
        PostbarPurpose purpData = new PostbarPurpose(getRecipientStreet(), getRecipientTown(),
                plz.getText(), earliestDate, noForward.getSelection(), inPerson.getSelection(), storeDate,
                payOffMode, smsNumber.getText(), postPLZ.getText(), getPurpose());
        return purpData.getTotalPurpose();
    }

    private boolean isPlzValid() {
        String plzText = plz.getText();
        // For example, "123" is rejected with the plz error, and a null or empty text is rejected
        // as well.
        if (plzText == null || plzText.length() < 4) {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.plz.wrong"));
            return false;
        }
        return true;
    }

    private boolean isPayOffModeValid() {

        // Only the field of the selected mode is checked. With the SMS mode, 8 digits or 12 digits
        // both fail, and 9 to 11 digits pass.
        if (payOffPostPlz.getSelection()) {
            if (postPLZ.getText() == null || postPLZ.getText().length() < 4) {
                setPageIncomplete(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffPostPlz.wrong"));
                return false;
            }
        }

        if (payOffSMS.getSelection()) {
            if (smsNumber.getText() == null || smsNumber.getText().length() < 9 ||
                    smsNumber.getText().length() > 11) {
                setPageIncomplete(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffSms.wrong"));
                return false;
            }
        }
        
        return true;
    }

    private PayOffMode getPayOffMode() {
        // Defaults to PayOff, so the result is PayOff when no radio is selected.
        PayOffMode payOffMode = PayOffMode.PayOff;

        if (payOff.getSelection())
            payOffMode = PayOffMode.PayOff;
        else if (payOffYellowPaper.getSelection())
            payOffMode = PayOffMode.PayOffYellowPaper;
        else if (payOffSMS.getSelection())
            payOffMode = PayOffMode.PayOffSms;
        else if (payOffPost.getSelection())
            payOffMode = PayOffMode.PayOffPost;
        else if (payOffPostPlz.getSelection())
            payOffMode = PayOffMode.PayOffPostPlz;

        return payOffMode;
    }

    /**
     * Clears only the first selected radio in declaration order. setPayOffMode needs this because
     * a programmatic setSelection on an SWT radio does not deselect its siblings.
     */
    private void uncheckOldPayOffMode() {
        if (payOff.getSelection())
            payOff.setSelection(false);
        else if (payOffYellowPaper.getSelection())
            payOffYellowPaper.setSelection(false);
        else if (payOffSMS.getSelection())
            payOffSMS.setSelection(false);
        else if (payOffPost.getSelection())
            payOffPost.setSelection(false);
        else if (payOffPostPlz.getSelection())
            payOffPostPlz.setSelection(false);
    }

    /**
     * An unmatched mode such as null leaves all radios cleared, and getPayOffMode then falls back
     * to PayOff. The SMS and post plz fields are enabled and filled only for their own modes.
     */
    private void setPayOffMode(PayOffMode payOffMode, String smsNumber, String postPLZ) {
        uncheckOldPayOffMode();

        if (PayOffMode.PayOff.equals(payOffMode)) {
            payOff.setSelection(true);
        }
        else if (PayOffMode.PayOffYellowPaper.equals(payOffMode)) {
            payOffYellowPaper.setSelection(true);
        }
        else if (PayOffMode.PayOffSms.equals(payOffMode)) {
            payOffSMS.setSelection(true);
            this.smsNumber.setEnabled(true);
            setText(smsNumber, this.smsNumber);
        }
        else if (PayOffMode.PayOffPost.equals(payOffMode)) {
            payOffPost.setSelection(true);
        }
        else if (PayOffMode.PayOffPostPlz.equals(payOffMode)) {
            payOffPostPlz.setSelection(true);
            this.postPLZ.setEnabled(true);
            setText(postPLZ, this.postPLZ);
        }
    }


    /**
     * Builds a yyyyMMdd string with zero padding. For example, getMonth() 2 and getDay() 7 give
     * month 03 and day 07 after the four-digit year.
     */
    private static String getDateFromDatePicker(DateTime dt) {
        int month;
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(dt.getYear()));
        
        month = dt.getMonth() + 1;
        if (month < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(month));

        int day = dt.getDay();
        if (day < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(day));
        
        return sb.toString();
    }

    @Override
	protected final void recipientHasChanged(PaymentRecipient paymentRecipient) {
		// Wraps a chosen stored recipient in PostbarRecipient to read its postbar fields. A null
		// recipient clears them instead.
		if (paymentRecipient != null) {
			PostbarRecipient recipient = new PostbarRecipient(paymentRecipient);
			setRecipientData(recipient);
		} else {
			setRecipientData(null);
		}
	}	        

    private void setRecipientData(PostbarRecipient recipient) {
        if (recipient != null) {
            setRecipientName(recipient.getName());

            setRecipientStreet(recipient.getAddress1());
            setRecipientTown(recipient.getAddress2());
            
            // Sets the text directly; when recipient recording is allowed, the modify listener on
            // plz also triggers checkData.
            plz.setText(recipient.getPlz());
            
            // The recipient stores a forward flag, so it is inverted for the noForward checkbox.
            noForward.setSelection(!recipient.isForward());
            inPerson.setSelection(recipient.isInPerson());

            setPayOffMode(recipient.getPayOffMode(), recipient.getSmsNumber(), recipient.getPostPlz());

            setPurpose(recipient.getPurpose());
            setReference(recipient.getReference());
            // The preview is refreshed from the rebuilt purpose before the full validation in
            // checkData runs.
            updateTotalPurpose(getTotalPurpose());
            
            checkData();
        }
        else {
            // Clearing leaves the recipient name, the checkboxes, the dates and the pay-off mode
            // as they were. The purpose and reference are reset through the superclass setters.
            setRecipientStreet("");
            setRecipientTown("");

            plz.setText("");
            smsNumber.setText("");
            postPLZ.setText("");
            
            super.setPurpose("");
            super.setReference("");
        }
    }

	@Override
	protected SepaDebitType getDebitType() {
		// No SEPA debit type applies to this page, so null is returned; getSequenceType does the
		// same for the sequence type.
		return null;
	}

	@Override
	protected SepaSequenceType getSequenceType() {
		return null;
	}
}
