/*
 * Main page of the foreign payment wizard. It holds the originator account and name, the recipient
 * name, the IBAN or account number, the BIC or bank code, the amount with an optional
 * counter-value currency, four purpose lines, the execution date, the payment type and the folder.
 * initialize either presets defaults for a new payment or loads the stored payment. Along the way
 * it hands the selected account to the originator page and the cheque flag to the recipient page.
 * checkData chains the field validators with further rules, and saveData writes everything back
 * into the shared DTAZVPayment. Before saving, a bank code entered in the BIC field gets the
 * prefix "///", which initialize strips off again when the payment is reloaded.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Card for basic payment data.
 */
public class AZVPaymentPage1 extends DTAZVPaymentPage {

    /**
     * Constructor. Sets the programWideId used to address this page, as well as the identifier
     * for the help context used with this page.
     *
     * @param payment the payment edited on this page
     * @param isNewPayment whether the payment is newly created
     */
    public AZVPaymentPage1(DTAZVPayment payment, boolean isNewPayment) {
        super("AZVPaymentPage1", "AZVPaymentPage1", payment, isNewPayment);
        // Both inherited flags are set after super returns, so the superclass constructor still
        // sees their earlier values.
        isMainPage = true;
        doAllowForeignBankCode = true;
    }

    @Override
    protected final String getContextHelpId() {
        return Activator.getDefault().getBundle().getSymbolicName() + '.'
                + "payments_foreign_transfer";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void createGUIElements(final Composite container) {
        Group originatorGroup = createOriginatorGroup(container);
        createAccountLabel(originatorGroup);
        createAccountSelector(originatorGroup);
        Label accountOwnerNameLabel = new Label(originatorGroup, SWT.NONE);
        accountOwnerNameLabel.setText(GeneralTexts.DEFAULT.NAME);
        createOriginatorCombo(originatorGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);

        Group recipientGroup = createRecipientGroup(container);
        // The display-name field is created only in editable mode, while the name field below is
        // always created.
        if (!isReadOnly) {
            // show both display name and company name in all cases, but in readonly context
            Label recipientDisplayNameLabel = new Label(recipientGroup, SWT.NONE);
	        recipientDisplayNameLabel.setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
            createRecipientDisplayNameTF(recipientGroup,
                    DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                    35,
                    true);
        }
        Label recipientNameLabel = new Label(recipientGroup, SWT.NONE);
        recipientNameLabel.setText(GeneralTexts.DEFAULT.NAME);
        createRecipientNameGroup(recipientGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        createRecipientIbanAccNumberCombo(recipientGroup);
        createRecipientIbanAccNumberTF(recipientGroup,
                false,
                34,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                DTAUtil.DTAZV_ACCOUNT_STRING_PATTERN);
        createRecipientBicBlzCombo(recipientGroup);
        createRecipientBicBlzTF(recipientGroup, false);
        createRecipientBankLabel(recipientGroup);
        createRecipientBankDisplayLabel(recipientGroup);
        createAmountLabel(container);
        createAmountCounterValueGroup(container, DtazvApi.MAX_AMOUNT_DTAZV);
        new Label(container, SWT.NONE);
        createConvertedAmountLabel(container);
        createPurposeLabel(container);
        createPurposeTF(container,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        new Label(container, SWT.NONE); // fillers
        createPurpose2TF(container,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        new Label(container, SWT.NONE);
        createPurpose3TF(container,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        new Label(container, SWT.NONE);
        createPurpose4TF(container,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);

        createExecutionDateLabel(container);
        createExecutionDateTF(container);
        createDTAZVPaymentTypeLabel(container);
        createDTAZVPaymentTypeCombo(container);
        createFolderLabel(container);
        createFolderCombo(container);
        createSaveRecipientButton(container);
    }

    public void initialize() {
        if (isNewPayment) {
            // In a periodic context the execution date is not preset to today.
            if (!isUsedInPeriodicContext()) {
                setExecutionDate(new Date());
            }
            // The account is read only after the dialog settings and the currency have been
            // initialized.
            evaluateDialogSettings();
            initializeCurrency();
            Account selectedAccount = getAccount();
            // originatorPage is null unless it was wired in; the wizard wires page 2 through
            // setOriginatorPage.
            if (selectedAccount != null && originatorPage != null) {
                // set data on originator page in new payments
                ((DTAZVPaymentPage) originatorPage).setOriginatorAccount(selectedAccount);
            }
            // New payments start with the counter-value currency combo disabled.
            enableCounterValueCurrencyCombo(false);
            setErrorMessage(null);
        } else {
            // payment exists already -> read old data from database
            DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
            setFolder(dtazvPayment.getFolder());
            // The stored bank code and account number are numbers and are converted to strings.
            // currencyCode stays null when the payment has no account currency.
            String germanBlz = String.valueOf(dtazvPayment.getBlz());
            String germanAccount = String.valueOf(dtazvPayment.getAccNumber());
            BankSettings bank = dtazvPayment.getBank();
            String currencyCode = null;
            if (dtazvPayment.getAccCurrency() != null) {
                currencyCode = dtazvPayment.getAccCurrency().getCurrencyCode();
            }
            setGermanAccount(germanBlz, germanAccount, currencyCode, bank);
            setOriginator(dtazvPayment.getOriginator1());
            setRecipientName(dtazvPayment.getRecipient1());

            String paymentType = dtazvPayment.getDtazvPaymentType();
            setDtazvPaymentType(paymentType);
            boolean isChequePayment = DtazvApi.isChequePaymentType(paymentType);
            // The recipient page learns the cheque flag only if one was wired in; the wizard sets
            // page 3.
            if (recipientPage != null) {
                recipientPage.setIsChequePayment(isChequePayment);
            }

            // Cheque payments leave the recipient IBAN and BIC unloaded and disable both fields.
            if (isChequePayment) {
                // account and bank fields are not used for cheque payments
                enableRecipientIbanAccNumberTF(false);
                enableRecipientBicTF(false);
            } else {
                String recipientIban = dtazvPayment.getRecipientIban();
                // The IBAN mode is selected when the stored value is null, empty or passes
                // IbanUtil.checkIban. Any other value, such as a plain account number, selects
                // account-number mode.
                setRecipientIbanLabelSelected(recipientIban == null || recipientIban.length() == 0
                        || IbanUtil.checkIban(recipientIban));
                setRecipientIban(recipientIban);
                String recipientBic = dtazvPayment.getRecipientBic();
                if (recipientBic != null && recipientBic.length() > 0) {
                    // The "///" prefix marks a bank code written by saveData. For example,
                    // "///12345678" is shown as "12345678" with BIC mode off.
                    if (recipientBic.startsWith("///")) {
                        recipientBic = recipientBic.substring("///".length());
                        setRecipientBicLabelSelected(false);
                    } else if (!PaymentUtils.isBIC(recipientBic)) {
                        setRecipientBicLabelSelected(false);
                    } else {
                        setRecipientBicLabelSelected(true);
                    }
                    setRecipientBic(recipientBic);
                }
            }

            // The combos are enabled or disabled only for editable pages. A read-only page keeps
            // whatever state the widgets were created with.
            boolean isCounterValuePayment = dtazvPayment.isCounterValuePayment();
            setCounterValueFlag(isCounterValuePayment);
            if (!isReadOnly) {
                enableCurrencyCombo(!isCounterValuePayment);
                enableCounterValueCurrencyCombo(isCounterValuePayment);
            }
            Currency orderCurrency = dtazvPayment.getOrderCurrency();
            // For a counter-value payment, the main currency combo shows EUR and the counter-value
            // combo shows the stored order currency. This mirrors saveData, which stores the
            // counter-value currency as the order currency when the flag is set.
            if (isCounterValuePayment) {
                // normal currency combo is set to EUR
                // counter value currency combo is set to orderCurrency
                setCurrency(EURO);
                setCounterValueCurrency(orderCurrency);
            } else {
                setCurrency(orderCurrency);
                // The counter-value button stays enabled only when the order currency and the
                // account currency are both EUR. A null account currency code also disables it.
                if (!"EUR".equals(orderCurrency.getCurrencyCode()) || !"EUR".equals(currencyCode)) {
                    // counter values are allowed for EUR orders with EUR accounts only
                    enableCounterValueButton(false);
                }
            }

            setAmount(dtazvPayment.getAmount());
            setPurpose(dtazvPayment.getPurpose1());
            setPurpose2(dtazvPayment.getPurpose2());
            setPurpose3(dtazvPayment.getPurpose3());
            setPurpose4(dtazvPayment.getPurpose4());
            setExecutionDate(dtazvPayment.getExecutionDate());

            // Existing payments open with the focus on the cancel button.
            setFocusOnCancelButton();
        }
    }

    /**
     * Checks input data and sets error or warning messages if necessary.
     */
    public void checkData() {
        // A read-only page never changes its messages or completeness.
        if (isReadOnly) {
            return;
        }
        // The validators short-circuit, so the first failing one stops the rest and no
        // completeness is set here.
        if (isAccountValid()
                && isOriginatorValid()
                && isRecipientNameValid()
                && isRecipientIbanValid()
                && isRecipientBicValid()
                && isAmountValid()
                && isPurposeValid()
                && isPurpose2Valid()
                && isPurpose3Valid()
                && isPurpose4Valid()
                && isExecutionDateValid()) {
            // A non-cheque payment without an IBAN returns without setting the page complete.
            // Cheque payments skip this requirement.
            if ((!DtazvApi.isChequePaymentType(getDtazvPaymentType()) && !isRecipientIbanPresent())) {
                return;
            }
            // A counter-value payment from a non-EUR account marks the page incomplete with a
            // message.
            if (getCounterValueFlag() && !"EUR".equals(getAccount().getCurrency())) {
                setPageIncomplete(BankingApiMessages.getString("GeneralMessages.counterValuePaymentOnlyForEuroAccount"));
                return;
            }
            // Once the errors are cleared, warnings are checked, and the page counts as complete
            // only if the recipient name is permitted.
            checkForWarnings();
            setPageComplete(isPermittedRecipientName());
        }
    }

    /**
     * Stores the current values of all elements of this page in the DTAZVPayment object. Note that the
     * state of the "save as recipient" checkbox is not saved!
     */
    public void saveData() {
        DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
        Account selectedAccount = getAccount();

        // saveData expects a selected account. Its German bank code must parse as an int and its
        // account number as a long, otherwise NumberFormatException is thrown.
        dtazvPayment.setBank(selectedAccount.getBank());
        dtazvPayment.setOrderType("AZV");
        // The instructed bank code and the originator bank code both come from the same selected
        // account.
        dtazvPayment.setInstructedBankBlz(Integer.parseInt(selectedAccount.getGermanBankCode()));
        dtazvPayment.setOriginator1(getOriginatorNameFromCombo());
        dtazvPayment.setExecutionDate(getExecutionDate());
        dtazvPayment.setBlz(Integer.parseInt(selectedAccount.getGermanBankCode()));
        dtazvPayment.setAccCurrency(Currency.getInstance(selectedAccount.getCurrency()));
        dtazvPayment.setAccNumber(Long.parseLong(selectedAccount.getGermanAccountNumber()));
        dtazvPayment.setRecipient1(getRecipientName());
        String recipientBic = getRecipientBic();
        // A BIC-field value matching the bank-code pattern is stored as "///" plus the code, so
        // initialize can tell it apart from a real BIC. A null value stays null.
        if (recipientBic != null && BLZ_PATTERN.matcher(recipientBic).matches()) {
            recipientBic = "///" + recipientBic;
        }
        dtazvPayment.setRecipientBic(recipientBic);
        dtazvPayment.setRecipientIban(getRecipientIban());
        dtazvPayment.setAmount(getAmount());
        // The stored order currency is the counter-value currency when the counter-value flag is
        // set, and the main currency otherwise.
        if (getCounterValueFlag()) {
            dtazvPayment.setOrderCurrency(getCounterValueCurrency());
        } else {
            dtazvPayment.setOrderCurrency(getCurrency());
        }
        dtazvPayment.setPurpose1(getPurpose());
        dtazvPayment.setPurpose2(getPurpose2());
        dtazvPayment.setPurpose3(getPurpose3());
        dtazvPayment.setPurpose4(getPurpose4());
        dtazvPayment.setPaymentType(getDtazvPaymentType());
        // set the folder
        dtazvPayment.setFolder(getFolderNameFromCombo());
    }
}
