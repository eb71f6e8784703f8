/*
 * Wizard page that records a new cheque payment or shows an existing one. createGUIElements builds
 * the controls, initialize fills them (either defaults for a new payment or the stored SEPAPayment
 * values), checkData validates them, and saveData copies them back into the payment. initialize
 * and saveData rely on the combos and the enum arrays created by createGUIElements. checkData runs
 * again whenever a cheque combo selection changes, the originator changes or the create-recipient
 * dialog ends with a new recipient. The cheque-type and delivery-code combos map enum arrays onto
 * combo indices and shift them by one when a leading blank entry exists. A blank end-to-end
 * reference is stored as the "TempMessageId" placeholder and shown as empty again when the payment
 * is reopened.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.ChequeDeliveryCode;
import de.garvovio.format.sepa.ChequeInstructionData;
import de.garvovio.format.sepa.ChequeType;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.format.sepa.SEPAPaymentMethod;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ChequePaymentPage extends SEPAPaymentPageWithAddress {

  private Combo chequeTypeCombo;
  private Combo deliveryCodeCombo;
  /**
   * These flags decide whether the matching combo has a leading blank entry, and they control the
   * index shift in the setters and getters.
   */
  private boolean isChequeTypeMandatory;
  private boolean isDeliveryCodeMandatory;
  private ChequeType[] chequeTypes;
  private ChequeDeliveryCode[] deliveryCodes;

  public ChequePaymentPage(SEPAPayment payment, boolean isReadOnly) {
    super("ChequePaymentPage", "ChequePaymentPage", payment, isReadOnly);
  }

  /**
   * Create contents of the wizard
   * 
   * @param container
   */
  protected void createGUIElements(Composite container) {
    // Originator
    Group originatorGroup = createOriginatorGroup(container);
    createAccountLabel(originatorGroup);
    createAccountSelector(originatorGroup);
    createOriginatorLabel(originatorGroup);
    createOriginatorSelector(originatorGroup, true);

    // Recipient
    Group recipientGroup = createRecipientGroup(container);
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
    createRecipientSelector(recipientGroup);
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
    recipientNameReadOnlyTF = createReadOnlyTextField(recipientGroup);
    recipientDecoration = addControlDecoration(recipientNameReadOnlyTF);
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
    recipientCountryReadOnlyTF = createReadOnlyTextField(recipientGroup);

    // Amount and Currency
    new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.AMOUNT);
    // The amount entry is limited to SEPAUtil.FORGEIN_MAX_AMOUNT.
    createAmountCounterValueGroup(container, SEPAUtil.FORGEIN_MAX_AMOUNT);

    // The empty label fills the label position, so the converted-amount label lines up with the
    // controls above it.
    new Label(container, SWT.NONE); // place holder for converted value
    createConvertedAmountLabel(container);

    new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.CHEQUE_TYPE);
    // These fields are private and the shown code never sets them to true before this call. Both
    // combos are therefore created as optional, with a blank first entry.
    createChequeTypeCombo(container, isChequeTypeMandatory);
    new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.DELIVERY_METHOD);
    createDeliveryCodeCombo(container, isDeliveryCodeMandatory);

    // Purpose
    if (isUsedInPeriodicContext()) {
      Label purposeLabel = createPurposeLabel(container);
      setToolTipForGenericPurpose(purposeLabel);
      Text purposeGroup = createPurposeGroup(container, RegularExpressions.SEPA_GUI.getPattern(), 140, true);
      setToolTipForGenericPurpose(purposeGroup);
    } else {
      createPurposeLabel(container);
      createPurposeTF(container, RegularExpressions.SEPA_GUI.getPattern(), 140);
    }

    createPaymentCategoryAndPaymentTypeCombo(container);

    // Fee type
    new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.FEE_TYPE);
    createSepaFeeTypeCombo(container, true);
    // The combo is disabled, and saveData always writes SHAR as the charge bearer whatever the
    // combo shows.
    enableSepaFeeTypeCombo(false); // currently we support only SHA type

    // Instruction priority
    if (store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY)) {
      new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.PRIORITY);
      createInstructionPriorityCombo(container, false);
    }

    // Booking date
    createExecutionDateLabel(container);
    createExecutionDateControls(container);

    // Reference
    if (store.getBoolean(PreferenceConstants.DISPLAY_REFERENCE)) {
      new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
      // The optional end-to-end reference allows up to 35 characters of the restricted
      // identification pattern.
      createReferenceTF(container, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
    }

    // Folder
    createFolderLabel(container);
    createFolderCombo(container);

    // Create recipient checkbox
    createSaveRecipientButton(container);
  }

  /**
   * Initialize data for a new payment or from an existing payment
   */
  public void initialize() {

    if (isNewPayment) {
      evaluateDialogSettings();
      initializeCurrency();
      enableCounterValueCurrencyCombo(false);

      String selectedOriginatorName = getOriginatorNameFromCombo();
      // The originator name already in the combo is resolved among the SEPA originators of
      // Tenant.getATenant(). The modify button is enabled only when a match is found.
      if (selectedOriginatorName != null && selectedOriginatorName.length() > 0) {
        PaymentOriginator originatorVO = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, selectedOriginatorName, Tenant.getATenant());
        if (originatorVO != null) {
          selectedOriginator = new SEPAOriginator(originatorVO);
          originatorModifyButton.setEnabled(true);
        }
      }

      initializePaymentCategoryAndPaymentTypeCombo();

      // A new one-off payment defaults to the next working day after today. Periodic use and
      // Util.isBundesbankClient() skip this default.
      if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
        setExecutionDate(DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime());
      }
      intializeExecutionDataControls();
      setErrorMessage(null);

    } else { // show an existing payment
      SEPAPayment payment = (SEPAPayment) this.payment;

      setFolder(payment.getFolder());
      setAccount(payment.getAccount());

      String originatorName = payment.getOriginator();
      // For an existing payment the lookup uses the tenant of the payment's bank, not
      // Tenant.getATenant() as the new-payment path does.
      PaymentOriginator originatorVO = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, ((SEPAPayment) this.payment).getBank()
          .getTenant());
      if (originatorVO != null) {
        selectedOriginator = new SEPAOriginator(originatorVO);
        setOriginator(selectedOriginator.getName());
        String selectedOriginatorName = getOriginatorNameFromCombo();
        if (selectedOriginatorName != null && selectedOriginatorName.length() > 0) {
          originatorModifyButton.setEnabled(true);
        }
      }
      // The stored originator name is shown even when no matching originator record was found.
      setText(originatorName, originatorNameReadOnlyTF);
      originatorAddressData = payment.getOriginatorAddressData();
      displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);

      // The recipient selector is set only when exactly one cheque recipient has this name. With
      // zero or several matches the selector stays as it is, but the stored name and address are
      // still shown below.
      List<PaymentRecipient> recipientList = PaymentRecipient.findRecipientByName(PaymentType.CHEQUE,
          ((SEPAPayment) this.payment).getRecipient(), ((SEPAPayment) this.payment).getBank().getTenant());

      if (recipientList != null && recipientList.size() == 1) {
        selectedRecipient = new ChequeRecipient(recipientList.get(0));
        try {
          recipientSelector.setText(selectedRecipient.getDisplayName());
          // Modifying the recipient requires both an editable page and the user's permission for
          // unrestricted recipient recording.
          recipientModifyButton.setEnabled(!isReadOnly && PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
        } catch (Exception pe) {
          Activator.getDefault().getLog().log(
              new Status(Status.ERROR, "de.garvovio.banking.sepa", "Could not select mandate combo", pe));
        }
      }
      setText(payment.getRecipient(), recipientNameReadOnlyTF);
      recipientAddressData = payment.getRecipientAddressData();
      displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);

      setCurrency(payment.getCurrency());
      setAmount(payment.getAmount());
      intializeCounterValueButtonAndCurrencyCombos(payment);

      ChequeInstructionData chequeInstructionData = payment.getChequeInstructionData();
      // Without cheque instruction data both combos keep index 0, which is the blank entry when
      // they are optional.
      if (chequeInstructionData != null) {
        setChequeType(chequeInstructionData.getChequeType());
        setDeliveryCode(chequeInstructionData.getDeliveryMethod());
      }

      setPurpose(payment.getPurpose());

      setPaymentCategory(payment.getPaymentCategory());
      setPaymentType(payment.getPurposeCode());

      if (store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY)) {
        setInstructionPriority(payment.getInstructionPriority());
      }

      String reference = payment.getEndToEndId();
      // A reference that starts with the placeholder written by saveData is shown as empty, so the
      // user never sees the placeholder.
      if (reference != null && reference.startsWith("TempMessageId")) {
        reference = "";
      }
      setReference(reference);

      Date executionDate = payment.getExecutionDate();
      if (!payment.isNoExecutionDate(executionDate)) {
        setExecutionDataOnPage(executionDate, payment.hasExecutionTime());
      }

      // A reopened one-off payment stays incomplete while executionDateHasChanged() returns false.
      if (!isUsedInPeriodicContext() && !executionDateHasChanged()) {
        setPageComplete(false);
      }
      setFocusOnCancelButton();
    }
  }

  /**
   * Perform the validity checks
   */
  @Override
  public void checkData() {
    // Read-only pages are never validated, so their completion state and messages stay as they
    // are.
    if (isReadOnly) {
      return;
    }

    // The checks short-circuit in this order. After the first failure the page is not marked
    // complete here; checkOriginatorAddress, for example, sets its own message through
    // setPageIncomplete.
    if (!(isAccountValid()
        && isOriginatorValid()
        && checkOriginatorAddress()
        && isRecipientNameValid()
        && isRecipientCountryValid()
        && isAmountValid()
        && isPurposeValid()
        && isReferenceValid()
        && isExecutionDateValid())) {
      return;
    }
    checkForWarnings();
    // Warnings are only shown as a message. Whether the page can finish depends on
    // isPermittedRecipientName alone.
    setPageComplete(isPermittedRecipientName());
  }

  /**
   * Depending of the delivery type selected, the valid originator address is mandatory.
   * 
   * @return True if originator address is valid, false otherwise.
   */
  private boolean checkOriginatorAddress() {
    // The address is required only when SepaApi requires it for the selected delivery code, which
    // is null when the blank entry is chosen. Town and country must both be non-empty after
    // trimming. For example, a town of "  " trims to length 0 and fails, and the message includes
    // the delivery code name.
    if (SepaApi.isOriginatorAddressMandatoryForCheque(getDeliveryCodeEnum()) &&
        ((originatorAddressData == null) || (originatorAddressData.getTownName() == null)
            || (StringUtils.checkNullAndTrim(originatorAddressData.getTownName()).length() == 0)
            || (originatorAddressData.getCountry() == null) || (StringUtils.checkNullAndTrim(originatorAddressData.getCountry())
        .length() == 0))) {

      setPageIncomplete(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.originatorAddressMandatoryForChequeDelivery"),
          getDeliveryCode()));
      return false;
    }
    return true;
  }

  @Override
  protected void originatorHasChanged() {
    // The originator address can change together with the originator, so the delivery-code address
    // rule is checked again.
    super.originatorHasChanged();
    checkData();
  }

  /**
   * A street or town that contains only spaces counts as present here, because it is not trimmed
   * as checkOriginatorAddress does.
   */
  protected boolean hasRecipientStreet() {
    return recipientAddressData.getStreetName() != null && recipientAddressData.getStreetName().length() > 0;
  }

  protected boolean hasRecipientTown() {
    return recipientAddressData.getTownName() != null && recipientAddressData.getTownName().length() > 0;
  }

  /**
   * persists the data
   */
  public void saveData() {
    SEPAPayment payment = (SEPAPayment) this.payment;

    Account account = getAccount();

    BankSettings bankVO = account.getBank();
    Bank.getBank(bankVO);
    payment.setBank(bankVO);

    // An unknown account currency is logged, the payment's account currency is left unchanged, and
    // the save continues.
    try {
      payment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
    } catch (Exception ex) {
      Activator.getDefault().getLog().log(
          new Status(Status.ERROR, "de.garvovio.banking.sepa", 0, "Invalid account currency = " + account.getCurrency(), ex));
    }
    payment.setOriginator(originatorNameReadOnlyTF.getText());
    payment.setOriginatorAddressData(originatorAddressData);

    // When the account has a blank IBAN, its national account number is stored in the originator
    // IBAN field.
    if (StringUtils.checkNullAndTrim(account.getIban()).length() > 0) {
      payment.setOriginatorIban(account.getIban());
    } else {
      payment.setOriginatorIban(account.getNationalAccountNumber());
    }
    payment.setOriginatorBic(account.getBic());

    payment.setRecipient(recipientNameReadOnlyTF.getText());
    payment.setRecipientAddressData(recipientAddressData);

    payment.setPaymentMethod(SEPAPaymentMethod.CHK.name());
    payment.setFolder(getFolderNameFromCombo());

    saveAmountAndCurrency(payment);

    // A counter-value currency is stored only while the counter-value button is selected.
    // Otherwise it is cleared.
    if (counterValueButton.getSelection()) {
      payment.setCounterValueCurrency(Currency.getInstance(getCounterValueCurrencyCode()));
    } else {
      payment.setCounterValueCurrency(null);
    }

    String chequeType = getChequeType();
    String deliveryCode = getDeliveryCode();
    // Instruction data is dropped only when both values are blank. If just one is chosen, the
    // object is still stored with the other value null.
    if (chequeType == null && deliveryCode == null) {
      payment.setChequeInstructionData(null);
    } else {
      ChequeInstructionData chequeInstructionData = new ChequeInstructionData();
      chequeInstructionData.setChequeType(chequeType);
      chequeInstructionData.setDeliveryMethod(deliveryCode);
      payment.setChequeInstructionData(chequeInstructionData);
    }
    payment.setPurpose(getPurpose());
    savePaymentCategory(payment);
    savePaymentType(payment);

    if (store.getBoolean(PreferenceConstants.DISPLAY_PRIORITY)) {
      payment.setInstructionPriority(getInstructionPriority());
    }

    // Swiss banks, and Swiss or Liechtenstein IBANs, get no service level. All other accounts get
    // NURG.
    if (bankVO.isSwissBank() || IbanUtil.isSwissOrLiechtensteinIban(account.getIban())) {
      payment.setServiceLevel(null);
    } else {
      payment.setServiceLevel(SEPAServiceLevel.NURG.name());
    }

    String reference = getReference();
    // A blank reference is replaced by the placeholder, which initialize hides again when the
    // payment is reopened.
    if (reference == null || reference.trim().length() == 0) {
      reference = "TempMessageId";
    }
    payment.setEndToEndId(reference);
    // The initiating party is always the originator name saved above, and the next three values
    // are fixed for every cheque payment.
    payment.setInitiatingParty(payment.getOriginator());
    storeExecutionData(payment);

    payment.setDisplayAsSingleBooking(true);
    payment.setLocalInstrument(null);
    payment.setChargeBearer(SEPAFeeType.SHAR.name());
  }

  protected PaymentTransferType.PmtType[] getPmtTypes() {
    return SepaApi.PmtTypesForChequePaymentRecording;
  }

  protected String getContextHelpId() {
    return "de.garvovio.banking.sepa.payments_xml_check";
  }

  @Override
  protected PaymentRecipient findRecipientVO(String selectedRecipientName) {
    // The selector holds display names, so the lookup here goes by display name within the cheque
    // recipients of Tenant.getATenant().
    return PaymentRecipient.findRecipientByDisplayName(PaymentType.CHEQUE, selectedRecipientName, Tenant.getATenant());
  }

  @Override
  protected void openCreateRecipientDialog() {
    // The new recipient is applied and the page revalidated only when the dialog ends with OK and
    // the wizard returns a recipient.
    ChequeRecipientWizard wizard = new ChequeRecipientWizard();
    WizardDialog dialog = new WizardDialog(getShell(), wizard);
    int result = dialog.open();
    ChequeRecipient recipient = wizard.getRecipient();
    if (recipient != null && result == Window.OK) {
      recipientHasChanged(recipient.getPaymentRecipient(), recipient.getSavePermanently());
      checkData();
    }
  }

  /**
   * Shows the data of the given recipient on the page
   */
  @Override
  protected final void recipientHasChanged(PaymentRecipient recipientVO) {
    // A null recipient is ignored, and the page keeps what it shows. Unlike in initialize, the
    // modify button here depends only on the user's permission, not on isReadOnly.
    if (recipientVO != null) {
      selectedRecipient = new ChequeRecipient(recipientVO);
      recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
      recipientSelector.setText(recipientVO.getDisplayName());

      setText(selectedRecipient.getName(), recipientNameReadOnlyTF);
      recipientAddressData = selectedRecipient.getAddress();
      displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
      setText(selectedRecipient.getAccountNumber(), recipientAccountNumberReadOnlyTF);
      // Choosing a recipient overwrites any purpose already entered with the recipient's stored
      // purpose.
      setPurpose(recipientVO.getPurpose());
    }
  }

  /**
   * The combo lists enum descriptions in enum order, preceded by a blank entry when optional. For
   * example, in the optional case ChequeType value i sits at combo index i+1.
   */
  private void createChequeTypeCombo(Composite container, boolean isChequeTypeMandatory) {
    this.isChequeTypeMandatory = isChequeTypeMandatory;
    chequeTypes = ChequeType.values();
    chequeTypeCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
    if (!isChequeTypeMandatory) {
      chequeTypeCombo.add("");
    }
    for (ChequeType type : chequeTypes) {
      chequeTypeCombo.add(type.getDescription());
    }
    // Index 0 is the blank entry in the optional case and the first cheque type in the mandatory
    // case.
    chequeTypeCombo.select(0);

    if (isReadOnly) {
      chequeTypeCombo.setEnabled(false);
    } else {
      chequeTypeCombo.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent e) {
          checkData();
        }
      });
    }
    chequeTypeCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
  }

  /**
   * The value is matched against enum names, not descriptions. An unknown name leaves the current
   * selection unchanged.
   */
  private void setChequeType(String chequeType) {
    if (chequeType != null) {
      for (int i = 0; i < chequeTypes.length; i++) {
        if (chequeTypes[i].name().equals(chequeType)) {
          if (isChequeTypeMandatory) {
            chequeTypeCombo.select(i);
          } else {
            chequeTypeCombo.select(i + 1);
          }
          return;
        }
      }
    }
  }

  /**
   * For example, in an optional combo index 2 gives chequeTypes[1]. Index 0, which is the blank
   * entry, and -1, which means no selection, both give null.
   */
  private String getChequeType() {
    int selectedIndex = chequeTypeCombo.getSelectionIndex();
    if (isChequeTypeMandatory && selectedIndex >= 0) {
      return chequeTypes[selectedIndex].name();
    }
    if (!isChequeTypeMandatory && selectedIndex >= 1) {
      return chequeTypes[selectedIndex - 1].name();
    }
    return null;
  }

  /**
   * This is built the same way as the cheque-type combo, with the same index shift when the field
   * is optional.
   */
  private void createDeliveryCodeCombo(Composite container, boolean isDeliveryCodeMandatory) {
    this.isDeliveryCodeMandatory = isDeliveryCodeMandatory;
    deliveryCodes = ChequeDeliveryCode.values();
    deliveryCodeCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
    if (!isDeliveryCodeMandatory) {
      deliveryCodeCombo.add("");
    }
    for (ChequeDeliveryCode deliveryCode : deliveryCodes) {
      deliveryCodeCombo.add(deliveryCode.getDescription());
    }
    deliveryCodeCombo.select(0);

    if (isReadOnly) {
      deliveryCodeCombo.setEnabled(false);
    } else {
      deliveryCodeCombo.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent e) {
          checkData();
        }
      });
    }
    deliveryCodeCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
  }

  /**
   * Matching is by enum name; an unknown or null code keeps the current selection.
   */
  private void setDeliveryCode(String deliveryCode) {
    if (deliveryCode != null) {
      for (int i = 0; i < deliveryCodes.length; i++) {
        if (deliveryCodes[i].name().equals(deliveryCode)) {
          if (isDeliveryCodeMandatory) {
            deliveryCodeCombo.select(i);
          } else {
            deliveryCodeCombo.select(i + 1);
          }
          return;
        }
      }
    }
  }

  private String getDeliveryCode() {
    ChequeDeliveryCode deliveryCodeEnum = getDeliveryCodeEnum();
    if (deliveryCodeEnum != null) {
      return deliveryCodeEnum.name();
    }
    return null;
  }

  /**
   * In the optional case the blank entry yields null. Both the address check in
   * checkOriginatorAddress and saveData rely on this value.
   */
  private ChequeDeliveryCode getDeliveryCodeEnum() {
    int selectedIndex = deliveryCodeCombo.getSelectionIndex();
    if (isDeliveryCodeMandatory && selectedIndex >= 0) {
      return deliveryCodes[selectedIndex];
    }
    if (!isDeliveryCodeMandatory && selectedIndex >= 1) {
      return deliveryCodes[selectedIndex - 1];
    }
    return null;
  }

  @Override
  protected final PermissionsLoader.AccountType getAccountType() {
    return PermissionsLoader.AccountType.IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC;
  }
}
