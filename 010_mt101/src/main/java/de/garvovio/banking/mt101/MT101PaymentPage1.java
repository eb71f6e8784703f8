/*
 * An SWT wizard page for entering an MT101 transfer. It lays out originator, recipient, amount,
 * purpose, date, reference and folder fields. For a new payment it fills them from the selected
 * account and its stored originator; for an existing payment it fills them from the MT101Payment.
 * It validates the inputs and writes them back into that same payment object. The expected order
 * is createGUIElements, then initialize, then repeated checkData calls, then saveData. Widgets
 * such as originatorCombo, counterValueButton and currencyCombo are inherited from PaymentPage and
 * shared by all these steps.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.FormSettings;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Main page of the MT101 payment dialog. It can forward the counter-value flag to a second page
 * when one has been attached.
 */
public class MT101PaymentPage1 extends PaymentPage<MT101Payment> {

  /**
   * Optional second page; stays null unless setInstructionCodePage is called, and
   * counterValueFlagHasChanged only forwards the flag when it is set.
   */
  private MT101PaymentPage2 instructionCodePage;
  /**
   * Fixed at construction. It decides together whether the fee-type combo is created, filled in
   * initialize and read in saveData; when false, saveData leaves the payment's fee type untouched.
   */
  private final boolean withFeeTypeCombo;
  private Combo feeTypeCombo;

  public MT101PaymentPage1(MT101Payment payment, boolean isNewPayment, boolean withFeeTypeCombo) {
    super("MT101PaymentPage1", "MT101PaymentPage1", payment, isNewPayment);
    this.isMainPage = true;
    this.doAllowForeignBankCode = true;
    this.withFeeTypeCombo = withFeeTypeCombo;
  }

  public void setInstructionCodePage(MT101PaymentPage2 instructionCodePage) {
    this.instructionCodePage = instructionCodePage;
  }

  protected final String getContextHelpId() {
    return "de.garvovio.banking.mt101.payments_mt101_transfer";
  }

  protected final void createGUIElements(Composite parent) {
    // Auftraggeber
    Group originatorGroup = createOriginatorGroup(parent);
    // Auftraggeberkonto
    createAccountLabel(originatorGroup);
    createAccountSelector(originatorGroup);
    new Label(originatorGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
    createOriginatorCombo(originatorGroup, MT101PaymentData.SWIFT, 35, isOriginatorRecordingAllowed(), false);
    new Label(originatorGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
    createOriginatorName2TF(originatorGroup, MT101PaymentData.SWIFT, 35);
    new Label(originatorGroup, SWT.NONE); // leer
    createOriginatorStreetTF(originatorGroup, MT101PaymentData.SWIFT, 35);
    new Label(originatorGroup, SWT.NONE); // leer
    createOriginatorTownTF(originatorGroup, MT101PaymentData.SWIFT, 35);
    // Absenderinstitut
    new Label(originatorGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.SENDING_INSTITUTE);
    createSenderBicCombo(originatorGroup, true);
    // Empfaengerinstitut
    new Label(originatorGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.RECEIVING_INSTITUTE);
    createReceiverBicCombo(originatorGroup);
    // Empfaenger
    Group recipientGroup = createRecipientGroup(parent);
    // The display-name field exists only when the page is editable; a read-only page shows just
    // the name group.
    if(!this.isReadOnly) {
      new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
      createRecipientDisplayNameTF(recipientGroup, MT101PaymentData.SWIFT, 35, true);
    }
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
    createRecipientNameGroup(recipientGroup, MT101PaymentData.SWIFT, 35);
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
    createRecipientName2TF(recipientGroup, MT101PaymentData.SWIFT, 35);
    new Label(recipientGroup, SWT.NONE); // leer
    createRecipientStreetTF(recipientGroup, MT101PaymentData.SWIFT, 35);
    new Label(recipientGroup, SWT.NONE); // leer
    createRecipientTownTF(recipientGroup, MT101PaymentData.SWIFT, 35);
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.ACCOUNT_NUMBER);
    createRecipientAccNumberTF(recipientGroup, null, MT101PaymentData.SWIFT, 34, true, false);
    createRecipientBicBlzCombo(recipientGroup);
    createRecipientBicBlzTF(recipientGroup, true);
    createIntermediaryInstitutionBicLabel(recipientGroup);
    createIntermediaryInstitutionBicTF(recipientGroup, ALPHANUMERIC_PATTERN, 34);
    // Betrag
    createAmountLabel(parent);
    createAmountCounterValueGroup(parent, MT101PaymentData.MAX_AMOUNT);
    new Label(parent, SWT.NONE); // leer
    createConvertedAmountLabel(parent);
    // Zweck
    createPurposeLabel(parent);
    createPurposeTF(parent, MT101PaymentData.SWIFT, 35);
    new Label(parent, SWT.NONE); // leer
    createPurpose2TF(parent, MT101PaymentData.SWIFT, 35);
    new Label(parent, SWT.NONE); // leer
    createPurpose3TF(parent, MT101PaymentData.SWIFT, 35);
    new Label(parent, SWT.NONE); // leer
    createPurpose4TF(parent, MT101PaymentData.SWIFT, 35);
    // Ausfuehrungstermin
    createExecutionDateLabel(parent);
    createExecutionDateTF(parent);
    // Referenz
    createReferenceLabel(parent);
    createReferenceTF(parent, MT101PaymentData.SWIFT, 16, false);
    // The fee-type label and combo exist only when the page was built with withFeeTypeCombo.
    if ( this.withFeeTypeCombo ) {
      new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.feeType"));
      createMt101FeeTypeCombo(parent);
    }
    // Ordner
    createFolderLabel(parent);
    createFolderCombo(parent);
    // Kontrollkaestchen
    createSaveRecipientButton(parent);
  }

  /**
   * Lets the base class handle the selection first, then copies the chosen originator's MT101
   * fields into the page. With no originator selected, all originator fields and both BICs are
   * cleared.
   */
  @Override
  protected void originatorHasChanged() {
    super.originatorHasChanged();
    PaymentOriginator oOriginator = getOriginator();
    if(oOriginator != null) {
      setOriginatorData(new MT101Originator(oOriginator));
    } else {
      setOriginatorData(null);
    }
  }

  /**
   * setzt die Auftraggeberdaten
   */
  private void setOriginatorData(MT101Originator oOriginator) {
    setOriginatorData(oOriginator, null);
  }

  /**
   * setzt die Auftraggeberdaten
   */
  private void setOriginatorData(MT101Originator oOriginator, String sAltName) {
    if(oOriginator != null) {
      originatorCombo.setText(oOriginator.getName());
      setOriginatorName2(oOriginator.getName2());
      setOriginatorStreet(oOriginator.getStreet());
      setOriginatorTown(oOriginator.getTown());
      setSenderBic(oOriginator.getSenderBic());
      setReceiverBic(oOriginator.getReceiverBic());
    } else {
      originatorCombo.setText(sAltName == null ? "" : sAltName);
      setOriginatorName2(null);
      setOriginatorStreet(null);
      setOriginatorTown(null);
      setSenderBic(null);
      setReceiverBic(null);
    }
  }

  /**
   * Wraps the stored recipient in MT101Recipient so its fields can be read in MT101 form; null
   * clears the recipient fields.
   */
  protected final void recipientHasChanged(PaymentRecipient oRecipient) {
    if(oRecipient != null) {
      setRecipientData(new MT101Recipient(oRecipient));
    } else {
      setRecipientData(null);
    }
  }

  /**
   * Choosing a recipient overwrites the address and bank data, and also all four purpose lines and
   * the fee type stored with that recipient.
   */
  private void setRecipientData(MT101Recipient oRecipient) {
    if(oRecipient != null) {
      setRecipientName(oRecipient.getName());
      setRecipientShowingDisplayNameTF(oRecipient.getDisplayName());
      setRecipientName2(oRecipient.getName2());
      setRecipientStreet(oRecipient.getStreet());
      setRecipientTown(oRecipient.getTown());
      setRecipientAccNumber(oRecipient.getAccountNumber());
      setRecipientBic(oRecipient.getBankCode());
      setIntermediaryInstitutionBic(oRecipient.getIntermediaryBankCode());
      setPurpose(oRecipient.getPurpose1());
      setPurpose2(oRecipient.getPurpose2());
      setPurpose3(oRecipient.getPurpose3());
      setPurpose4(oRecipient.getPurpose4());
      setMt101FeeType(oRecipient.getFeeType());
    } else {
      setRecipientName(null);
      setRecipientName2(null);
      setRecipientStreet(null);
      setRecipientTown(null);
      setRecipientAccNumber(null);
      setRecipientBic(null);
      setIntermediaryInstitutionBic(null);
      setPurpose(null);
      setPurpose2(null);
      setPurpose3(null);
      setPurpose4(null);
      setMt101FeeType(null);
    }
  }

  /**
   * Two paths: a new payment is prefilled from the account and its defaults, while an existing
   * payment is restored field by field from this.payment.
   */
  public void initialize() {
    if(isNewPayment) {
      // Auftraggeber = Kontoinhaber
      setAccountHolderAsOriginator();
      evaluateDialogSettings();
      initializeCurrency();
      enableCounterValueCurrencyCombo(false);
      Account oAccount = getAccount();
      if(oAccount != null) {
        initializeSenderAndReceiverBics(oAccount);
        // Runs after the BICs were taken from the account, so a matching stored originator
        // replaces them with its own sender and receiver BICs. The name passed in is whatever
        // setAccountHolderAsOriginator left in the combo.
        setOriginatorDataFromAccount(StringUtils.checkNullAndTrim(originatorCombo.getText()), oAccount);
      }
      // In a periodic context the execution date is not preset to today.
      if(!isUsedInPeriodicContext()) {
        setExecutionDate(new Date());
      }
      // Clears any error message raised while the fields were being filled programmatically.
      setErrorMessage(null);
    } else {
      MT101Payment oMT101Payment = this.payment;
      // Ordner setzen
      setFolder(oMT101Payment.getFolder());
      // Konto setzen
      setAccount(oMT101Payment.getAccount());
      // Auftraggeberdaten
      setOriginatorArray(oMT101Payment.getOriginatorAddress());
      // setAccount above already derived BICs from the account; setting the stored BICs afterwards
      // makes the payment's own values win.
      setSenderBic(oMT101Payment.getSenderBic());
      setReceiverBic(oMT101Payment.getReceiverBic());
      // Empfaengerdaten
      setRecipientArray(oMT101Payment.getRecipientAddress());
      setRecipientAccNumber(oMT101Payment.getRecipientAccount());
      String sRecipientBankCode = oMT101Payment.getRecipientBankCode();
      // Decides the mode of the recipient bank field. A value recognized as a BIC selects BIC
      // mode, any other non-empty value selects the other mode, and an empty or null code defaults
      // to BIC mode.
      if(sRecipientBankCode != null && sRecipientBankCode.length() > 0) {
        if(PaymentUtils.isBIC(sRecipientBankCode)) {
          setRecipientBicLabelSelected(true);
        } else {
          setRecipientBicLabelSelected(false);
        }
        setRecipientBic(sRecipientBankCode);
      } else {
        setRecipientBicLabelSelected(true);
      }
      setIntermediaryInstitutionBic(oMT101Payment.getIntermediaryBankCode());
      // Verwendungszweck
      setPurposeArray(oMT101Payment.getPurposeArray());
      // Waehrung
      Currency oPayCurrency = oMT101Payment.getCurrency();
      setCurrency(oPayCurrency);
      // Ausfuehrungstermin
      setExecutionDate(oMT101Payment.getExecutionDate());
      // Gegenwertwaehrung, Gegenwertflag
      Currency oCounterValueCurrency = oMT101Payment.getCounterValueCurrency();
      // Counter-value mode needs both the flag and a currency. For example, a payment flagged as
      // counter-value but with no counter-value currency is restored as a normal payment.
      boolean bCounterValueFlag = oMT101Payment.isCounterValuePayment() && oCounterValueCurrency != null;
      setCounterValueFlag(bCounterValueFlag);
      // In counter-value mode the payment currency is locked, while the counter-value button and
      // currency stay editable unless the page is read-only.
      if(bCounterValueFlag) {
        setCounterValueCurrency(oCounterValueCurrency);
        enableCurrencyCombo(false);
        enableCounterValueButton(!isReadOnly);
        enableCounterValueCurrencyCombo(!isReadOnly);
      } else {
        enableCurrencyCombo(!isReadOnly);
        boolean bUseCounterValue = false;
        // Outside counter-value mode, the button is offered only when the payment currency equals
        // the account currency. For example, a EUR payment from a EUR account enables it, and a
        // USD payment from a EUR account keeps it disabled.
        if(oPayCurrency != null) {
          Account oAccount = getAccount();
          if(oAccount != null) {
            bUseCounterValue = oPayCurrency.getCurrencyCode().equals(oAccount.getCurrency());
          }
        }
        enableCounterValueButton(!isReadOnly && bUseCounterValue);
        enableCounterValueCurrencyCombo(false);
      }
      // Betrag
      setAmount(oMT101Payment.getAmount());
      // Referenz
      setReference(oMT101Payment.getReference());
      if ( this.withFeeTypeCombo ) {
        setMt101FeeType(oMT101Payment.getFeeType());
      }
      // Focus setzen
      setFocusOnCancelButton();
    }
  }

  /**
   * Read-only pages are never re-evaluated. The && chain stops at the first invalid field, so
   * later validators do not run. When any field is invalid, setPageComplete is not called here and
   * the page keeps its previous completeness.
   */
  public void checkData() {
    if(this.isReadOnly) return;
    // Seite wird nur bei vollstaendig gueltigen Eingaben neu bewertet
    if(isAccountValid()
        && isOriginatorValid()
        && isOriginatorName2Valid()
        && isOriginatorStreetValid()
        && isOriginatorTownValid()
        && isSenderBicValid()
        && isReceiverBicValid()
        && isRecipientNameValid()
        && isRecipientName2Valid()
        && isRecipientStreetValid()
        && isRecipientTownValid()
        && isRecipientAccNumberValid()
        && isRecipientBicValid()
        && isIntermediaryInstitutionBicValid()
        && isAmountValid()
        && isExecutionDateValid()
        && isPurposeValid()
        && isPurpose2Valid()
        && isPurpose3Valid()
        && isPurpose4Valid()
        && isReferenceValid()) {
      checkForWarnings();
      // With all fields valid, completeness depends only on isPermittedRecipientName.
      setPageComplete(isPermittedRecipientName());
    }
  }

  /**
   * In editable mode every programmatic account change also re-derives sender and receiver BICs
   * from the new account.
   */
  @Override
  protected void setAccount(Account oAccount) {
    super.setAccount(oAccount);
    if(!isReadOnly) initializeSenderAndReceiverBics(oAccount);
  }

  @Override
  protected void accountHasChanged() {
    super.accountHasChanged();
    if(!isReadOnly) initializeSenderAndReceiverBics(getAccount());
  }

  @Override
  protected void currencyHasChanged() {
    super.currencyHasChanged();
  }

  /**
   * Keeps the attached instruction-code page in step with the counter-value checkbox.
   */
  @Override
  protected void counterValueFlagHasChanged() {
    super.counterValueFlagHasChanged();
    if(instructionCodePage != null) instructionCodePage.setIsCounterValuePayment(getCounterValueFlag());
  }

  /**
   * Acts only once all three widgets exist. Without an account, or with a currency that differs
   * from the account's, counter-value is unchecked and disabled and the currency combo is enabled
   * again. Otherwise the button is enabled unless read-only, and its selection is left as is.
   */
  protected final void updateCounterValueButtonAndCurrencyCombos() {
    if(counterValueButton != null && counterValueCurrencyCombo != null && currencyCombo != null) {
      Account oAccount = getAccount();
      if(oAccount == null || !getCurrency().getCurrencyCode().equals(oAccount.getCurrency())) {
        counterValueButton.setEnabled(false);
        counterValueButton.setSelection(false);
        counterValueCurrencyCombo.setEnabled(false);
        currencyCombo.setEnabled(true);
      } else {
        if(!isReadOnly) counterValueButton.setEnabled(true);
      }
    }
  }

  /**
   * Restricts this page to the single MT101 transfer type.
   */
  protected PaymentTransferType.PmtType[] getPmtTypes() {
    return new PaymentTransferType.PmtType[] {PaymentTransferType.PmtType.MT101_TRANSFER};
  }

  protected PermissionsLoader.AccountType getAccountType() {
    return PermissionsLoader.AccountType.IBAN_OR_NAT_ACC_NUMBER_AND_BIC;
  }

  protected String getAccountDisplayName(Account oAccount) {
    return Account.getMT101DisplayName(oAccount, true);
  }

  /**
   * Copies the page into this.payment. It requires a selected account, which is dereferenced
   * without a null check. Originator address, recipient address and purpose are each passed as
   * four inputs to StringUtils.formatSwiftArray with 4 and 35, matching the 35-character fields.
   */
  public void saveData() {
    MT101Payment oMT101Payment = this.payment;
    // The order type is set to the constant "RFT" on every save.
    oMT101Payment.setOrderType("RFT");
    // Konto
    Account oAccount = getAccount();
    // Bank
    oMT101Payment.setBank(oAccount.getBank());
    oMT101Payment.setSenderBic(getSenderBic());
    String sReceiverBic = getReceiverBic();
    oMT101Payment.setReceiverBic(sReceiverBic);
    // Auftraggeberkonto (IBAN oder nationale Kontonummer) und Auftraggeber-BIC
    if (oAccount.getIban() != null) {
      oMT101Payment.setOriginatorAccount(oAccount.getIban());
    } else {
      oMT101Payment.setOriginatorAccount(oAccount.getNationalAccountNumber());
    }
    // When the account has no BIC, the receiver BIC entered on the page is stored as the
    // originator BIC.
    if (oAccount.getBic() != null) {
      oMT101Payment.setOriginatorBic(oAccount.getBic());
    } else {
      oMT101Payment.setOriginatorBic(getReceiverBic());
    }
    // Auftraggeberdaten
    oMT101Payment.setOriginatorAddress(
      StringUtils.formatSwiftArray(
        new String[] {
          getOriginatorNameFromCombo(),
          getOriginatorName2(),
          getOriginatorStreet(),
          getOriginatorTown()
        },
        4,
        35
      )
    );
    // Empfaengerdaten
    oMT101Payment.setRecipientAddress(
      StringUtils.formatSwiftArray(
        new String[] {
          getRecipientName(),
          getRecipientName2(),
          getRecipientStreet(),
          getRecipientTown()
        },
        4,
        35
      )
    );
    oMT101Payment.setRecipientAccount(getRecipientAccNumber());
    oMT101Payment.setRecipientBankCode(getRecipientBic());
    oMT101Payment.setIntermediaryBankCode(getIntermediaryInstitutionBic());
    // Verwendungszweck
    oMT101Payment.setPurposeArray(
      StringUtils.formatSwiftArray(
        new String[] {getPurpose(), getPurpose2(), getPurpose3(), getPurpose4()},
        4,
        35
      )
    );
    // Betrag
    oMT101Payment.setAmount(getAmount());
    // The currency is rebuilt from the code currently selected in the combo.
    oMT101Payment.setCurrency(Currency.getInstance(getCurrencyCode()));
    oMT101Payment.setFolder(getFolderNameFromCombo());
    // Unchecking counter-value nulls both counter-value fields, so an earlier counter-value
    // setting does not survive a save. When checked, the counter-value amount is stored as zero.
    if(counterValueButton.getSelection()) {
      oMT101Payment.setCounterValueCurrency(Currency.getInstance(getCounterValueCurrencyCode()));
      oMT101Payment.setAmountInCounterValueCurrency(BigDecimal.ZERO);
    } else {
      oMT101Payment.setCounterValueCurrency(null);
      oMT101Payment.setAmountInCounterValueCurrency(null);
    }
    oMT101Payment.setExecutionDate(getExecutionDate());
    // Referenz
    oMT101Payment.setReference(getReference());
    // Without the combo, the payment's existing fee type is left as it was.
    if ( this.withFeeTypeCombo ) {
      oMT101Payment.setFeeType(getMt101FeeType());
    }
  }

  /**
   * The default originator is kept per account, so both accessors require a selected account.
   */
  public PaymentOriginator getDefaultOriginator() {
    return getAccount().getMt101Originator();
  }

  public void setDefaultOriginator(PaymentOriginator oOriginator) {
    getAccount().setMt101Originator(oOriginator);
  }

  /**
   * When no originator is found, the fields are cleared and the typed name is kept both in the
   * combo text and through setOriginatorName.
   */
  protected void setOriginatorDataFromAccount(String sOriginatorName, Account oAccount) {
    PaymentOriginator oOriginator = findPaymentOriginator(sOriginatorName, oAccount);
    if(oOriginator != null) {
      setOriginatorData(new MT101Originator(oOriginator));
    } else {
      setOriginatorData(null, sOriginatorName);
      setOriginatorName(sOriginatorName);
    }
  }

  /**
   * Lookup order is the account's stored MT101 default, then a search by account holder, then a
   * search by the typed name; blank names skip their search. For example, with no default and an
   * unknown holder, a match on the typed name is returned third.
   */
  private PaymentOriginator findPaymentOriginator(String sOriginatorName, Account oAccount) {
    PaymentOriginator oOriginator;
    // 1. gespeicherter Defaulteintrag im Konto
    oOriginator = oAccount.getMt101Originator();
    if(oOriginator != null) return oOriginator;
    // 2. Suche per Auftraggeberkontoinhaber
    String sAccountHolder = StringUtils.checkNullAndTrim(oAccount.getAccountHolder());
    if(sAccountHolder.length() > 0) {
      oOriginator = PaymentOriginator.findOriginatorByName(PaymentType.MT101, sAccountHolder, Tenant.getATenant());
      if(oOriginator != null) return oOriginator;
    }
    // 3. Suche per Auftraggebername
    sOriginatorName = StringUtils.checkNullAndTrim(sOriginatorName);
    if(sOriginatorName.length() > 0) {
      oOriginator = PaymentOriginator.findOriginatorByName(PaymentType.MT101, sOriginatorName, Tenant.getATenant());
      if(oOriginator != null) return oOriginator;
    }
    // 4. Keiner gefunden
    return null;
  }

  /**
   * Searches only by account holder and changes nothing when the holder is blank. If no originator
   * matches, the fields are cleared and the combo shows the holder's name.
   */
  protected void setAdditionalOriginatorDataFromAccount(String sOriginatorName, Account oAccount) {
    String sAccountHolder = StringUtils.checkNullAndTrim(oAccount.getAccountHolder());
    if(sAccountHolder.length() > 0) {
      PaymentOriginator oOriginator = PaymentOriginator.findOriginatorByName(PaymentType.MT101, sAccountHolder, Tenant.getATenant());
      if(oOriginator != null) {
        setOriginatorData(new MT101Originator(oOriginator));
        return;
      }
      setOriginatorData(null, sAccountHolder);
    }
  }

  protected FormSettings.Form getFormSettingsType() {
    return FormSettings.Form.MT101_PAYMENT;
  }
}
