/*
 * Builds and runs the wizard page for entering a SEPA direct debit, where the account holder is
 * the creditor who collects from a payer under a mandate. createGUIElements lays out the controls,
 * and initialize then fills them, either from dialog settings for a new payment or from an
 * existing SEPAPayment. Modify and selection listeners copy each edit into the fields creditor,
 * creditorIdentifier, mandateId and mandateSignDate and call checkData, which validates everything
 * and sets page completeness. Choosing a mandate, whether by typed display name, the create dialog
 * or the modify dialog, always goes through recipientHasChanged, which refills the creditor,
 * payer, purpose, mandate and type controls and moves the execution date forward when needed.
 * saveData finally writes the controls and the selected mandate's amendment values back into the
 * payment.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.core.PreferenceUtil;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.SepaCountry;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

public class SEPADebitPaymentPage2 extends BaseSEPAPaymentPage {
  /**
   * Dialog-settings keys: the combo listeners store the chosen debit and sequence type text under
   * the first two, and the third keeps the single-booking checkbox state between uses of the page.
   */
  private static final String SEPA_DEBIT_TYPE= "sepaDebitType";
  private static final String SEPA_DEBIT_SEQUENCE_TYPE= "sepaDebitSequenceType";
  private static final String SEPA_DISPLAY_AS_SINGLE_BOOKING= "sepaDisplayAsSingleBooking";
  
  /**
   * Sorted creditor names and IDs from stored SEPA originators, plus a name-to-ID map. All three
   * are filled together by loadCreditors and read only when the creditor combos are refilled or a
   * creditor is picked.
   */
  private Set<String> creditors= null;
  private Set<String> creditorIds= null;
  private Map<String, String> creditorIdMap= null;

  private Text mandateIdTF;
  private Text mandateSignDateTF;
  private DateTime mandateSignDateDT;

  private Combo creditorCombo;
  private Combo creditorIdCombo;
  private Text mandateSelector;
  /**
   * Mandate currently shown in the selector. It is set in initialize when the stored mandate ID
   * still resolves, and again by recipientHasChanged. saveData copies amendment values only while
   * it is non-null.
   */
  private SEPAMandate selectedMandate;
  private Button mandateModifyButton;
  // if false, creditor data has just been entered only within this dialog and should not be saved in the db
  private boolean saveMandatePermanently= true;
  /**
   * Decorations created right after their controls. They show a mandate's old value, or a notice
   * that the payer's account or bank has changed, and are hidden when there is nothing to show.
   */
  protected ControlDecoration creditorDecoration;
  protected ControlDecoration creditorIdDecoration;
  protected ControlDecoration mandateIdDecoration;
  protected ControlDecoration recipientIbanDecoration;
  protected ControlDecoration recipientBicDecoration;
  
  private Combo debitTypeCombo;
  private Combo sequenceTypeCombo;
  /**
   * Each list is parallel to its combo: item i of the combo displays element i, so both are
   * rebuilt together and combo indices map straight into these lists.
   */
  private List<SepaDebitType> debitTypes;
  private List<SepaSequenceType> sequenceTypes;

  /**
   * Values copied from the controls by their modify listeners. An empty string means the field is
   * missing. For creditorIdentifier and mandateId, null means the text failed its pattern, which
   * the validators report as invalid rather than missing.
   */
  protected String creditor= "";
  protected String creditorIdentifier= "";
  protected String mandateId= "";
  private Date mandateSignDate;
  private String creditorIdWarning;
  /**
   * Set by setDebitType when the requested type is not offered. checkForWarnings shows it once and
   * then clears it.
   */
  private String updatedDebitTypeWarning;
  protected boolean hasSelectedMandate= false;

  private final CountriesLoader countriesLoader= CountriesLoader.getInstance(Locale.getDefault());

  /**
   * Read once per page. When true, countries that require a debtor address also need a town in the
   * address data before checkData accepts the page.
   */
  private final boolean doDKAddressCheck= PreferenceUtil.doDKAddressCheck();

  public SEPADebitPaymentPage2(SEPAPayment payment, boolean newPayment) {
    super("SEPADebitPaymentPage", "SEPADebitPaymentPage", payment, newPayment);
  }

  protected final String getContextHelpId() {
    return "de.garvovio.banking.sepa.payments_sepa_debit";
  }
  
  protected final void createGUIElements(Composite compositeContainer) {
    createAccountLabel(compositeContainer);
    createAccountSelector(compositeContainer);
    
    // The mandate selector sits above the creditor and payer groups because choosing a mandate
    // fills most of the fields below it.
    new Label(compositeContainer, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.mandate"));
    createMandateSelector(compositeContainer);
    

    Group creditorGroup= createGroup(compositeContainer, BankingApiMessages.getString("GeneralMessages.payee"));
    new Label(creditorGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
    // The creditor sets must be loaded before any updateCreditorCombo or updateCreditorIdCombo
    // call, because those methods list the loaded entries when no fixed value is given.
    loadCreditors();
    createCreditorCombo(creditorGroup);
    creditorDecoration= addControlDecoration(creditorCombo);
    new Label(creditorGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.creditorId"));
    createCreditorIdCombo(creditorGroup);
    creditorIdDecoration= addControlDecoration(creditorIdCombo);
    if (store.getBoolean(PreferenceConstants.DISPLAY_ULTIMATE_PAYEE)) {
      new Label(creditorGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.ultimatePayee"));
      createUltimateOriginatorTF(creditorGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
    }
    
    
    Group recipientGroup= createGroup(compositeContainer, BankingApiMessages.getString("GeneralMessages.payer"));
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
    // Payer name, LEI, IBAN and BIC are disabled. They only receive values from a mandate in
    // recipientHasChanged or from the stored payment in initialize.
    createRecipientNameTFWithoutContentAssist(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
    recipientNameTF.setEnabled(false);
    recipientDecoration= addControlDecoration(recipientNameTF);
    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.LEI);
    createRecipientLeiTF(recipientGroup);
    recipientLeiTF.setEnabled(false);
    if (store.getBoolean(PreferenceConstants.DISPLAY_ULTIMATE_PAYER)) {
      new Label(recipientGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.ultimatePayer"));
      createUltimateRecipientTF(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
    }
    new Label(recipientGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.mandateReference"));
    // The mandate reference accepts at most 35 characters matching the restricted identification
    // pattern; the modify listener checks the pattern on every keystroke.
    createMandateIdTF(recipientGroup, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35);
    mandateIdDecoration= addControlDecoration(mandateIdTF);
    new Label(recipientGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.mandateSignDate"));
    createMandateSignDateTF(recipientGroup);
    createRecipientIbanLabel(recipientGroup);
    createRecipientIbanTF(recipientGroup, true);
    recipientIbanTF.setEnabled(false);
    recipientIbanDecoration= addControlDecoration(recipientIbanTF);
    createRecipientBicLabel(recipientGroup);
    createRecipientBicTF(recipientGroup, false);
    recipientBicTF.setEnabled(false);
    recipientBicDecoration= addControlDecoration(recipientBicTF);
    createRecipientBankLabel(recipientGroup);
    createRecipientBankDisplayLabel(recipientGroup);
    
    
    createAmountElements(compositeContainer);
    // In a periodic context the purpose becomes a group with tooltips, otherwise a single text
    // field; both allow up to 140 characters of the SEPA character set.
    if (isUsedInPeriodicContext()) {
      // isCreditorReferenceAllowed returns true in this class, so the creditor-reference combo is
      // created unless a subclass overrides that method.
      if (isCreditorReferenceAllowed()) {
        setToolTipForGenericPurpose(createPurposeCreditorReferenceCombo(compositeContainer));
      } else {
        setToolTipForGenericPurpose(createPurposeLabel(compositeContainer));
      }
      setToolTipForGenericPurpose(createPurposeGroup(compositeContainer, RegularExpressions.SEPA_GUI.getPattern(), 140, true));
    } else {
      if (isCreditorReferenceAllowed()) {
        createPurposeCreditorReferenceCombo(compositeContainer);
      } else {
        createPurposeLabel(compositeContainer);
      }
      createPurposeTF(compositeContainer, RegularExpressions.SEPA_GUI.getPattern(), 140);
    }
    createPaymentCategoryAndPaymentTypeCombo(compositeContainer);

    new Label(compositeContainer, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.debitType"));
    createDebitTypeCombo(compositeContainer);
    new Label(compositeContainer, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.sequenceType"));
    createSequenceTypeCombo(compositeContainer);
    
    createExecutionDateLabel(compositeContainer);
    if (Util.isBundesbankClient()) {
      createExecutionDateTF(compositeContainer, false);
    } else {
      createExecutionDateTF(compositeContainer);
    }
    
    
    // The end-to-end reference field exists only when this preference is on. An empty reference is
    // later saved as a placeholder, see saveData.
    if (store.getBoolean(PreferenceConstants.DISPLAY_REFERENCE)) {
      new Label(compositeContainer, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
      createReferenceTF(compositeContainer, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
    }
    createFolderLabel(compositeContainer);
    createFolderCombo(compositeContainer);
    createSingleBookingButton(compositeContainer, SEPA_DISPLAY_AS_SINGLE_BOOKING);
  }
  
  public void initialize() {
    // A new payment takes its defaults from dialog settings. Its execution date defaults to the
    // next working day, except in a periodic context or when Util.isBundesbankClient() is true.
    if (isNewPayment) {
      evaluateDialogSettings();
      initializeCurrency();
      initializePaymentCategoryAndPaymentTypeCombo();

      if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
        setExecutionDate(DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime());
      }
      initializeWithDialogSettings(SEPA_DISPLAY_AS_SINGLE_BOOKING, singleBookingButton, false);
      // Starts the new page without an error message, whatever the setup calls may have reported.
      setErrorMessage(null);
    } else {
      // Editing an existing payment: every control is loaded from the stored SEPAPayment.
      SEPAPayment sepaPayment= (SEPAPayment)payment;

      setFolder(sepaPayment.getFolder());

      setAccount(sepaPayment.getAccount());

      this.mandateId= sepaPayment.getMandateId();
      if (sepaPayment.hasModifiedMandate()) {
      }
      // The stored mandate is looked up by ID within the payment's bank tenant. If it is not
      // found, selectedMandate stays null and the modify button stays disabled.
      PaymentRecipient recipient= PaymentRecipient.findSepaMandateByMandateId(this.mandateId, ((SEPAPayment)payment).getBank().getTenant());
      if (recipient != null) {
        selectedMandate= new SEPAMandate(recipient);
        try {
          this.mandateSelector.setText(selectedMandate.getDisplayName());
          // Modification is allowed only on an editable page and for users permitted to record
          // recipients without restriction.
          mandateModifyButton.setEnabled(!this.isReadOnly && de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
        } catch (Exception e) {
          logger.log(new Status(Status.ERROR, "de.garvovio.banking.sepa", "Could not select mandate combo", e));
        }
      }
      // A non-empty stored originator or creditor ID becomes the single, disabled entry of its
      // combo, so an existing payment keeps its creditor fixed.
      updateCreditorCombo(sepaPayment.getOriginator());
      updateCreditorIdCombo(sepaPayment.getCreditorId());
      setText(sepaPayment.getUltimateOriginator(), this.ultimateOriginatorTF);
      setRecipientName(sepaPayment.getRecipient());
      setRecipientLei(sepaPayment.getRecipientLei());
      this.recipientAddressData= sepaPayment.getRecipientAddressData();
      displayAddressData(this.recipientAddressData, null, recipientDecoration);
      setRecipientIban(sepaPayment.getRecipientIban());
      setRecipientBic(sepaPayment.getRecipientBic());
      setText(sepaPayment.getUltimateRecipient(), this.ultimateRecipientTF);
      setAmountAndCurrency(sepaPayment);
      // Mirrors saveData: a structured purpose is shown as a creditor reference with that label
      // selected; otherwise the free-text purpose is shown.
      if (sepaPayment.hasStructuredPurpose()) {
        setPurpose(sepaPayment.getPurposeReference());
        selectCreditorReferenceLabel(true);
      } else {
        setPurpose(sepaPayment.getPurpose());
        selectCreditorReferenceLabel(false);
      }
      setPaymentCategory(sepaPayment.getPaymentCategory());
      setPaymentType(sepaPayment.getPurposeCode());

      String reference= sepaPayment.getEndToEndId();
      // saveData stores "TempMessageId" when the reference is blank. Here it is turned back into
      // an empty field, so a debit saved without a reference reopens with a blank reference.
      if (reference != null && reference.startsWith("TempMessageId")) {
        reference= "";
      }
      setReference(reference);

      setText(this.mandateId, this.mandateIdTF);
      
      setMandateSignDate(sepaPayment.getMandateSignDate());
      SepaDebitType sepaDebitType= sepaPayment.getDebitType();
      SepaSequenceType sepaSequenceType= sepaPayment.getSequenceType();
      // Rebuilds both type combos around the stored values. The stored type also limits which
      // debit types are offered, see initializeDebitTypes.
      initializeDebitTypes(sepaDebitType);
      initializeSequenceTypes(sepaSequenceType);
      Date executionDate= sepaPayment.getExecutionDate();
      // The earliest allowed date is computed from the bank's SEPA version for this payment type,
      // the debit type name (empty when none), the sequence type name and the bank's lead time for
      // debits. setExecutionDate receives both dates.
      if (!sepaPayment.isNoExecutionDate(executionDate)) {
        BankSettings bank= ((SEPAPayment)payment).getBank();
        Date earliest= SEPAUtil.getEarliestExecutionDate(
            SepaSchemeHandler.getSepaVersion(bank, sepaPayment.getPmtType()),
            false,sepaDebitType==null ? "" : sepaDebitType.name(), sepaSequenceType.name(),  
            SepaApi.getLeadTimeForDebits(bank));
        setExecutionDate(executionDate, earliest);
      }
      singleBookingButton.setSelection(sepaPayment.displayAsSingleBooking());
      
      // Original values from a mandate amendment go into the decorations first. The
      // account-changed and bank-changed notices are applied afterwards, so they replace the IBAN
      // and BIC decoration text.
      setOriginalMandateValues(sepaPayment.getOriginalCreditor(), sepaPayment.getOriginalCreditorId(), sepaPayment.getOriginalMandateId(), sepaPayment.getOriginalRecipientIban(), sepaPayment.getOriginalRecipientBic());
      if (sepaPayment.recipientAccountHasChanged()) {
        setDecorationText(recipientIbanDecoration, de.garvovio.banking.payments.core.Messages.getString("MandateModifyDialog.accountHasBeenChanged"));
      }
      if (sepaPayment.recipientBankHasChanged()) {
        setDecorationText(recipientBicDecoration, de.garvovio.banking.payments.core.Messages.getString("MandateModifyDialog.bankHasBeenChanged"));
      }
      // An existing one-off debit stays incomplete until executionDateHasChanged reports true, so
      // it cannot be finished again with the same date.
      if (!isUsedInPeriodicContext() && !executionDateHasChanged()) {
        setPageComplete(false);
      }
      setFocusOnCancelButton();
    }
  }

  public void checkData() {
    // Read-only pages skip validation entirely and leave page completeness as it is.
    if (isReadOnly) {
      return;
    }

    // Short-circuit chain: the first failing check sets its own message through setPageIncomplete,
    // and later checks do not run, so only one problem is reported at a time and the order decides
    // which one. If any check fails, the method ends without marking the page complete.
    if (isAccountValid() &&
        isCreditorValid() &&
        isUltimateOriginatorValid() &&
        isCreditorIdentifierValid() &&
        isRecipientNameValid() &&
        isUltimateRecipientValid() &&
        isMandateIdValid() && isMandateIdAllowed() &&
        isMandateSignDateValid() &&
        isRecipientIbanValid() &&
        isRecipientBicValid() &&
        isAmountValid() &&
        isPurposeValid() &&
        isReferenceValid() &&
        isExecutionDateValid() &&
        checkIbanOnly()) {
      // The country code is taken from the payer IBAN. Example: address data without a town passes
      // here when doDKAddressCheck is false, yet saveData still stores no address because it keeps
      // addresses only when they have a town.
      String countryCode= IbanUtil.getCountryCode(getRecipientIban());
      if (SepaCountry.isDebtorAddressMandatory(countryCode) && (recipientAddressData == null || (doDKAddressCheck && !recipientAddressData.hasTown()))) {
        String countryName= this.countriesLoader.getCountryName(countryCode);
        // The message falls back to the raw country code when the loader knows no name for it.
        setErrorMessage(MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.payerAddressMandatory"), countryName != null ? countryName : countryCode));
        setPageComplete(false);
        return;
      }
      // The bank name label is refreshed only when the cache resolves the IBAN; otherwise the
      // previous label stays.
      String recipientBankName= BLZCache.getBankNameFromIBAN(getRecipientIban());
      if (recipientBankName != null) {
        setRecipientBankNameAsLabel(recipientBankName);
      }
      // Warnings are evaluated only after every check has passed; the page is then complete even
      // if a warning is shown.
      checkForWarnings();
      setPageComplete(true);
    }
  }

  public void saveData() {
    SEPAPayment sepaPayment= (SEPAPayment)payment;

    // The permanence flag comes from the last mandate choice: typed or modified mandates set true,
    // and created mandates use the wizard's answer.
    sepaPayment.setSaveRecipient(saveMandatePermanently);

    Account account= getAccount();
    BankSettings bankSettings= account.getBank();
    // The Bank object is needed only for isFrenchBank, which selects the order type below.
    Bank bank= Bank.getBank(bankSettings);
    sepaPayment.setBank(bankSettings);

    // If the account currency code is not accepted, the error is logged and the rest of the
    // payment is still saved.
    try {
      sepaPayment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
    } catch (Exception e) {
      logger.log(new Status(Status.ERROR, "de.garvovio.banking.sepa", Status.OK, "Invalid account currency = " + account.getCurrency(), e));
    }

    // The creditor collects into the selected own account, so originator IBAN and BIC come from
    // the account rather than from the form.
    sepaPayment.setOriginator(creditor);
    sepaPayment.setOriginatorIban(account.getIban());
    sepaPayment.setOriginatorBic(account.getBic());
    sepaPayment.setUltimateOriginator(getUltimateOriginator());

    sepaPayment.setRecipient(getRecipientName());
    sepaPayment.setRecipientLei(getRecipientLei());
    sepaPayment.setRecipientIban(getRecipientIban());
    sepaPayment.setRecipientBic(getRecipientBic());
    sepaPayment.setUltimateRecipient(getUltimateRecipient());
    // Address data without a town is dropped and stored as null.
    if (recipientAddressData != null && recipientAddressData.hasTown()) {
      sepaPayment.setRecipientAddressData(recipientAddressData);
    } else {
      sepaPayment.setRecipientAddressData(null);
    }

    saveAmountAndCurrency(sepaPayment);
    String purpose= getPurpose();
    // A structured purpose needs both the creditor-reference label and non-blank text. It is saved
    // with type code SCOR, trimmed, and the free-text purpose is emptied. With the label selected
    // but blank text, the purpose is saved unstructured, exactly as typed.
    if (isCreditorReferenceLabelSelected() && purpose != null && purpose.trim().length() > 0) {
      sepaPayment.setHasStructuredPurpose(true);
      sepaPayment.setPurposeReferenceTypeCode("SCOR");
      sepaPayment.setPurposeReference(purpose.trim());
      sepaPayment.setPurpose("");
    } else {
      sepaPayment.setHasStructuredPurpose(false);
      sepaPayment.setPurposeReferenceTypeCode(null);
      sepaPayment.setPurposeReference(null);
      sepaPayment.setPurpose(purpose);
    }
    savePaymentCategory(sepaPayment);
    savePaymentType(sepaPayment);
    String reference= getReference();
    // Blank references are replaced by this placeholder, which initialize hides again when the
    // payment is reopened.
    if (reference == null || reference.trim().length() == 0) {
      reference= "TempMessageId";
    }
    sepaPayment.setEndToEndId(reference);

    sepaPayment.setInitiatingParty(sepaPayment.getOriginator());
    
    SepaDebitType debitType= getDebitType();
    // French banks take the debit type's file type as order type, and all others take its order
    // type.
    if (bank.isFrenchBank()) {
    	sepaPayment.setOrderType(debitType.getFileType());
    } else {
    	sepaPayment.setOrderType(debitType.getOrderType());
    }
    sepaPayment.setCreditorId(creditorIdentifier);
    sepaPayment.setMandateId(mandateId);
    sepaPayment.setMandateSignDate(mandateSignDate);
    sepaPayment.setDebitType(debitType);
    sepaPayment.setSequenceType(getSequenceType());
    // The execution date is stored together with the payment properties found for the account's
    // bank.
    sepaPayment.setExecutionDate(getExecutionDate(), PaymentProperties.findForBank(bankSettings));
    sepaPayment.setDisplayAsSingleBooking(singleBookingButton.getSelection());
    sepaPayment.setFolder(getFolderNameFromCombo());

    // Amendment data is copied only while a mandate is selected. Present original values are
    // trimmed, and absent ones are stored as null. A changed IBAN or BIC is kept only as the
    // account-changed flag: the original IBAN and BIC themselves are cleared and the bank-changed
    // flag is reset.
    if (selectedMandate != null) {
      if (SEPAMandate.isValuePresent(selectedMandate.getOriginalCreditor())) {
        sepaPayment.setOriginalCreditor(selectedMandate.getOriginalCreditor().trim());
      } else {
        sepaPayment.setOriginalCreditor(null);
      }
      if (SEPAMandate.isValuePresent(selectedMandate.getOriginalCreditorId())) {
        sepaPayment.setOriginalCreditorId(selectedMandate.getOriginalCreditorId().trim());
      } else {
        sepaPayment.setOriginalCreditorId(null);
      }
      if (SEPAMandate.isValuePresent(selectedMandate.getOriginalMandateId())) {
        sepaPayment.setOriginalMandateId(selectedMandate.getOriginalMandateId().trim());
      } else {
        sepaPayment.setOriginalMandateId(null);
      }
      if (SEPAMandate.isValuePresent(selectedMandate.getOriginalRecipientIban()) || SEPAMandate.isValuePresent(selectedMandate.getOriginalRecipientBic())) {
        sepaPayment.setRecipientAccountHasChanged(true);
      } else {
        sepaPayment.setRecipientAccountHasChanged(false);
      }
      sepaPayment.setOriginalRecipientIban(null);
      sepaPayment.setOriginalRecipientBic(null);
      sepaPayment.setRecipientBankHasChanged(false);
    }
  }
  
  /**
   * Records whether the chosen mandate should be stored permanently, then applies it. The
   * one-argument variant leaves the flag unchanged.
   */
  private final void recipientHasChanged(PaymentRecipient recipient, boolean savePermanently) {
    saveMandatePermanently= savePermanently;
    recipientHasChanged(recipient);
  }
  
  /**
   * Null is ignored. A mandate replaces the address, selector text, creditor and creditor ID,
   * payer fields, purpose, mandate reference, amendment decorations, sign date, both type combos
   * and possibly the execution date. The modify button is enabled here by user permission alone.
   */
  protected final void recipientHasChanged(PaymentRecipient recipient) {
    if (recipient != null) {
      selectedMandate= new SEPAMandate(recipient);
      mandateModifyButton.setEnabled(de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
      hasSelectedMandate= true;
      
      recipientAddressData= selectedMandate.getAddress();
      displayAddressData(recipientAddressData, null, recipientDecoration);
      mandateSelector.setText(recipient.getDisplayName());
      updateCreditorCombo(selectedMandate.getCreditor());
      updateCreditorIdCombo(selectedMandate.getCreditorId());
      setRecipientName(recipient.getName());
      setRecipientLei(selectedMandate.getRecipientLeiNumber());
      setRecipientIban(recipient.getAccountNumber());
      setRecipientBic(recipient.getBankCode());
      // A non-blank creditor reference on the mandate wins over its free-text purpose; only the
      // free-text path runs checkPurposeForDiscount.
      String creditorReference= StringUtils.checkNullAndTrim(recipient.getReference());
      if (creditorReference.length() > 0) {
        selectCreditorReferenceLabel(true);
        setPurpose(creditorReference);
      } else {
        selectCreditorReferenceLabel(false);
        String purpose= recipient.getPurpose();
        checkPurposeForDiscount(purpose);
        setPurpose(purpose);
      }
      setText(selectedMandate.getMandateId(), mandateIdTF);
      setOriginalMandateValues(selectedMandate.getOriginalCreditor(), selectedMandate.getOriginalCreditorId(), selectedMandate.getOriginalMandateId(), selectedMandate.getOriginalRecipientIban(), selectedMandate.getOriginalRecipientBic());
      setMandateSignDate(selectedMandate.getMandateSignDate());

      SepaDebitType debitType= selectedMandate.getMandateType();
      SepaSequenceType sequenceType= selectedMandate.getSequenceType();
      initializeDebitTypes(debitType);
      initializeSequenceTypes(sequenceType);
      // Example: a mandate without a debit type gets CORE and B2B offered; setDebitType finds no
      // match, selects CORE and queues the updated-type warning, so CORE is used for the date
      // check.
      if (debitType == null) {
        debitType= getDebitType();
      }
      // Only moves the execution date forward, or fills it when empty, see
      // checkAndUpdateExecutionDate.
      checkAndUpdateExecutionDate(getBank(), debitType, sequenceType);
    }
  }

  private void setOriginalMandateValues(String originalCreditor, String originalCreditorId, String originalMandateId, String originalRecipientIban, String originalRecipientBic) {
    setOriginalValue(this.creditorDecoration, originalCreditor);
    setOriginalValue(this.creditorIdDecoration, originalCreditorId);
    setOriginalValue(this.mandateIdDecoration, originalMandateId);
    setOriginalValue(this.recipientIbanDecoration, originalRecipientIban);
    setOriginalValue(this.recipientBicDecoration, originalRecipientBic);
  }

  /**
   * A null value hides the decoration; any other value, even an empty string, is shown as the old
   * value.
   */
  private void setOriginalValue(ControlDecoration decoration, String value) {
    if (value != null) {
      setDecorationText(decoration, GeneralTexts.DEFAULT.OLD_VALUE + ": " + value);
    } else {
      decoration.hide();
    }
  }

  /**
   * Shows the decoration before setting its text so that a previously hidden decoration becomes
   * visible again.
   */
  private void setDecorationText(ControlDecoration decoration, String text) {
    decoration.show();
    decoration.setDescriptionText(text);
  }
  
  private void loadCreditors() {
    this.creditors= new TreeSet<String>();
    this.creditorIds= new TreeSet<String>();
    this.creditorIdMap= new HashMap<String, String>();
    // Reads originators across all tenants of Util.getTenants(). Entries missing either a name or
    // a creditor ID are skipped. Example: two originators both named "A" with IDs X and Y put X
    // and Y into creditorIds, while the map keeps only the one read last.
    List<PaymentOriginator> originators= (List<PaymentOriginator>) (List) PaymentOriginator.findSEPAOriginators(Util.getTenants());
    for (PaymentOriginator originator : originators) {
      SEPAOriginator seOriginator= new SEPAOriginator(originator);
      String creditor= seOriginator.getName();
      if (creditor != null && creditor.length() > 0) {
        String creditorId= seOriginator.getCreditorId();
        if (creditorId != null && creditorId.length() > 0) {
          this.creditors.add(creditor);
          this.creditorIds.add(creditorId);
          this.creditorIdMap.put(creditor, creditorId);
        }
      }
    }
  }

  private void createCreditorCombo(Composite compositeContainer2) {
    // The read-only combo starts disabled; updateCreditorCombo enables it only when no fixed
    // creditor name is given.
    creditorCombo= new Combo(compositeContainer2, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
    creditorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    creditorCombo.setEnabled(false);

    if (!isReadOnly) {
      creditorCombo.addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          // Typing or programmatic changes refresh the creditor and revalidate; an empty value
          // reports the payee as missing.
          creditor= creditorCombo.getText().trim();
          if (creditor.length() == 0) {
            setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeIsMandatory"));
          } else {
            checkData();
          }
        }
      });
      creditorCombo.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          creditor= creditorCombo.getText().trim();
          if (creditor.length() == 0) {
            setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeIsMandatory"));
          } else {
            // Picking a known creditor also sets the ID combo to that creditor's ID from the map;
            // unknown names leave the ID unchanged.
            if (creditorIdMap.containsKey(creditor)) {
              creditorIdCombo.setText(creditorIdMap.get(creditor));
            }
            checkData();
          }
        }
      });
      // The creditor name is limited to 70 characters.
      creditorCombo.setTextLimit(70);
    }
  }

  public void updateCreditorCombo(String name) {
    // A non-empty name becomes the only entry, selected and locked. Otherwise every loaded
    // creditor is offered and the user must pick one.
    this.creditorCombo.removeAll();
    if (name != null && name.trim().length() > 0) {
      this.creditorCombo.add(name);
      this.creditorCombo.select(0);
      this.creditorCombo.setEnabled(false);
    } else {
      for (String creditor : this.creditors) {
        this.creditorCombo.add(creditor);
      }
      this.creditorCombo.setEnabled(true);
    }
  }
  
  private boolean isCreditorValid() {
    // Null is reported as invalid characters and empty as missing; the order of the checks decides
    // which message appears.
    if (creditor == null) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeInvalidChars"));
      return false;
    } else if (creditor.length() == 0) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeIsMandatory"));
      return false;
    } else {
      return true;
    }
  }
  
  private void createCreditorIdCombo(Composite compositeContainer2) {
    creditorIdCombo= new Combo(compositeContainer2, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
    creditorIdCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    creditorIdCombo.setEnabled(false);
    if (isReadOnly) {
      creditorIdCombo.setEnabled(false);
    } else {
      // An ID that fails the SEPA creditor ID pattern is set to null, so isCreditorIdentifierValid
      // keeps reporting it as invalid until it is corrected.
      creditorIdCombo.addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          creditorIdentifier= creditorIdCombo.getText().trim();
          if (creditorIdentifier.length() == 0) {
            setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsMandatory"));
          } else if (creditorIdentifier.length() > 0 && !RegularExpressions.SEPA_CREDITOR_ID.matches(creditorIdentifier)) {
            setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsInvalid"));
            creditorIdentifier= null;
          } else {
            checkData();
          }
        }
      });
    }
  }

  /**
   * Same rule as updateCreditorCombo: a given ID is fixed and disabled, otherwise all loaded IDs
   * are offered.
   */
  public void updateCreditorIdCombo(String id) {
    this.creditorIdCombo.removeAll();
    if (id != null && id.trim().length() > 0) {
      this.creditorIdCombo.add(id);
      this.creditorIdCombo.select(0);
      this.creditorIdCombo.setEnabled(false);
    } else {
      for (String cId : this.creditorIds) {
        this.creditorIdCombo.add(cId);
      }
      this.creditorIdCombo.setEnabled(true);
    }
  }
  
  private boolean isCreditorIdentifierValid() {
    if (creditorIdentifier == null) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsInvalid"));
      return false;
    } else {
      // Trims the stored identifier in place, so saveData writes the trimmed value.
      creditorIdentifier= creditorIdentifier.trim();
      if (creditorIdentifier.length() == 0) {
        setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsMandatory"));
        return false;
      } else {
        return true;
      }
    }
  }

  private void createMandateIdTF(Composite composite, final Pattern pattern,  int i) {
    mandateIdTF= new Text(composite, SWT.BORDER);
    mandateIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    mandateIdTF.setEnabled(false);

    if (!isReadOnly) {
      // The listener stores the text untrimmed and tests the pattern against it. A mismatch sets
      // mandateId to null; isMandateIdValid trims later.
      mandateIdTF.addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          mandateId= mandateIdTF.getText();
          if (mandateId.length() == 0) {
            setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdIsMandatory"));
          } else if (!pattern.matcher(mandateId).matches()) {
            setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdInvalidChars"));
            mandateId= null;
          } else {
            checkData();
          }
        }
      });
      // The text limit is applied only on editable pages.
      mandateIdTF.setTextLimit(i);
    }
  }
  
  public void setMandateId(String mandateId) {
    setText(mandateId, this.mandateIdTF);
  }

  private boolean isMandateIdValid() {
    if (mandateId == null) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdInvalidChars"));
      return false;
    } else {
      mandateId= mandateId.trim();
      if (mandateId.length() == 0) {
        setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdIsMandatory"));
        return false;
      } else {
        return true;
      }
    }
  }

  private boolean isMandateIdAllowed() {
    // A mandate ID may belong to only one payer within the account's bank tenant. Example: ID M-1
    // stored for payer "A" while the form shows payer "B" fails. The same name, or no stored
    // mandate with that ID, passes. Names are compared exactly.
    if (mandateId != null && mandateId.trim().length() > 0) {
      PaymentRecipient recipient= PaymentRecipient.findSepaMandateByMandateId(mandateId.trim(), getAccount().getBank().getTenant());
      if (recipient != null && !recipient.getName().equals(getRecipientName())) {
        setPageIncomplete(MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("SEPARecipient.mandateIdAssignedToOtherRecipient"), mandateId, recipient.getDisplayName()));
        return false;
      }
    }
    return true;
  }

  private void createMandateSignDateTF(Composite composite) {
    mandateSignDateTF= new Text(composite, SWT.BORDER);
    mandateSignDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    mandateSignDateTF.setEnabled(false);
    if (!isReadOnly) {
      // Every edit re-parses the sign date text, see checkMandateSignDate.
      mandateSignDateTF.addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          checkMandateSignDate();
        }
      });
    }
  }
  
  private void setMandateSignDate(Date mandateSignDate) {
    // The text field shows the date in the default DateFormat style. When only the DateTime
    // control exists, a null date shows today's date, and the change is checked right away.
    if (mandateSignDateTF != null) {
      if (mandateSignDate != null) {
        mandateSignDateTF.setText(DateFormat.getDateInstance().format(mandateSignDate));
      } else {
        mandateSignDateTF.setText("");
      }
    } else if (mandateSignDateDT != null) {
      Calendar cal= Calendar.getInstance();
      if (mandateSignDate != null) {
        cal.setTime(mandateSignDate);
      }
      mandateSignDateDT.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
      checkMandateSignDate();
    } else {
      Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.sepa", Status.OK, "Missing mandate sign date input field!", null));
    }
  }
  
  private void checkMandateSignDate() {
    if (mandateSignDateTF != null) {
      try {
        // Parsing tries the SHORT style first and then the default style, which is the one
        // setMandateSignDate writes. Both parsers are lenient, so an out-of-range day such as 32
        // rolls into the next month instead of failing.
        DateFormat df= DateFormat.getDateInstance(DateFormat.SHORT);
        df.setLenient(true);
        mandateSignDate= df.parse(mandateSignDateTF.getText());
      } catch (ParseException e1) {
        try {
          DateFormat df= DateFormat.getDateInstance();
          df.setLenient(true);
          mandateSignDate= df.parse(mandateSignDateTF.getText());
        } catch (ParseException e) {
          mandateSignDate= null;
        }
      }
    } else if (mandateSignDateDT != null) {
      // The DateTime values are set on the current calendar, so the current time of day is kept.
      Calendar cal= Calendar.getInstance();
      cal.set(Calendar.YEAR, this.mandateSignDateDT.getYear());
      cal.set(Calendar.MONTH, this.mandateSignDateDT.getMonth());
      cal.set(Calendar.DAY_OF_MONTH, this.mandateSignDateDT.getDay());
      mandateSignDate= cal.getTime();
    } else {
      Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.sepa", Status.OK, "Missing mandate sign date input field!", null));
      return;
    }
    // checkData runs only for a valid date; an invalid one has already set its message through
    // isMandateSignDateValid.
    if (isMandateSignDateValid()) {
      checkData();
    }
  }

  private boolean isMandateSignDateValid() {
    // Blank text is reported as missing, unparseable text as invalid, and a date after the current
    // time as in the future. A date parsed from today's text falls at midnight and therefore
    // passes.
    if (mandateSignDateTF != null && mandateSignDateTF.getText().trim().length() == 0) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateSigningDateIsMandatory"));
      return false;
    }
    if (mandateSignDate == null) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateSigningDateIsInvalid"));
      return false;
    }
    final long now= System.currentTimeMillis();
    long signDate= mandateSignDate.getTime();
    if (signDate > now) {
      setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateSignDateInFuture"));
      return false;
    }
    return true;
  }
  
  private void createMandateSelector(Composite compositeContainer2) {
    Composite composite= new Composite(compositeContainer2, SWT.NONE);
    composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    // Four columns: selector, display-name button, modify button and new button.
    composite.setLayout(new GridLayout(4, false));
    
    mandateSelector= new Text(composite, SWT.BORDER);
    MandateContentProposalProvider contentProposalProvider = new MandateContentProposalProvider(this);
    new ControlDecoration(mandateSelector, SWT.LEFT | SWT.TOP).setImage(
        FieldDecorationRegistry.getDefault().getFieldDecoration(
            FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage());
    
    char[] autoActivationCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    // Proposals appear automatically after any letter or digit, and accepting one replaces the
    // whole text.
    ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(
        mandateSelector, 
        contentProposalProvider, 
        contentProposalProvider, 
        null, 
        autoActivationCharacters, 
        true);
    adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
    adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    
    mandateSelector.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // On focus loss the typed text is resolved as a mandate display name, and a match is
        // applied with permanent saving. Text that matches nothing leaves all fields unchanged.
        PaymentRecipient recipient= PaymentRecipient.findRecipientByDisplayName(PaymentType.MANDATE, mandateSelector.getText(), Tenant.getATenant());
        if (recipient != null) {
          recipientHasChanged(recipient, true);
        }
      }
    });
    createRecipientDisplayNameButton(composite);
    mandateModifyButton= new Button(composite, SWT.PUSH);
    mandateModifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
    mandateModifyButton.setEnabled(false);
    Button mandateCreateButton= new Button(composite, SWT.PUSH);
    mandateCreateButton.setText(GeneralTexts.DEFAULT.NEW);
    mandateCreateButton.setEnabled(false);
    
    // Both buttons start disabled. Only editable pages for permitted users get listeners; the new
    // button is enabled at once, and the modify button waits until a mandate is selected.
    if (!isReadOnly && de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
      mandateModifyButton.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          openModifyMandateDialog();
        }
      });
      mandateCreateButton.setEnabled(true);
      mandateCreateButton.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          openCreateMandateDialog();
        }
      });
    }
    if (isReadOnly) {
      mandateSelector.setEnabled(false);
    }

    GridData mandateGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
    mandateGridData.widthHint = 200;
    // This layout data, with a 200-pixel width hint, replaces the one set through the adapter's
    // control above.
    mandateSelector.setLayoutData(mandateGridData);
  }

  private void openCreateMandateDialog() {
    SEPAMandateWizard mandateWizard= new SEPAMandateWizard(true);
    WizardDialog dialog= new WizardDialog(getShell(), mandateWizard);
    // Only a wizard closed with OK that returns a mandate is applied, using the wizard's
    // save-permanently answer; cancelling changes nothing.
    int returnCode= dialog.open();
    SEPAMandate mandate= mandateWizard.getMandate();
    if (mandate != null && returnCode == WizardDialog.OK) {
      recipientHasChanged(mandate.getPaymentRecipient(), mandate.getSavePermanently());
      checkData();
    }
  }

  private void openModifyMandateDialog() {
    if (selectedMandate != null) {
      // The mandate is applied again after the dialog closes, whatever its return value, and
      // always with permanent saving.
      selectedMandate.addSavePermanentlyButtonInModifyDialog(selectedMandate.isRecipientNew());
      selectedMandate.openModifyDialog(getShell());
      recipientHasChanged(selectedMandate.getPaymentRecipient(), true);
      checkData();
    }
  }

  private void createDebitTypeCombo(Composite compositeContainer2) {
    debitTypeCombo= new Combo(compositeContainer2, SWT.DROP_DOWN | SWT.READ_ONLY);
    debitTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    
    if (isReadOnly) {
      debitTypeCombo.setEnabled(false);
    } else {
      // A new selection is remembered in dialog settings, moves the execution date forward if the
      // new type needs more lead time, and revalidates.
      debitTypeCombo.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          updateDialogSettings(SEPA_DEBIT_TYPE, debitTypeCombo.getText());
          checkAndUpdateExecutionDate(getBank(), getDebitType(), getSequenceType());
          checkData();
        }
      });
    }
  }

  private void initializeDebitTypes(SepaDebitType selected) {
    if (debitTypeCombo != null) {
      debitTypeCombo.removeAll();
      debitTypes= new ArrayList<SepaDebitType>();
      // Read-only pages list all three types so that any stored type can be displayed. Editable
      // pages offer only B2B for a B2B mandate, only CORE for CORE or COR1, and CORE plus B2B
      // otherwise. Example: a stored COR1 finds no match, so CORE is selected and the updated-type
      // warning is queued.
      if (isReadOnly) {
        addDebitType(SepaDebitType.CORE);
        addDebitType(SepaDebitType.COR1);
        addDebitType(SepaDebitType.B2B);
      } else {
        if (selected == SepaDebitType.B2B) {
          addDebitType(SepaDebitType.B2B);
        } else if (selected == SepaDebitType.CORE || selected == SepaDebitType.COR1) {
          addDebitType(SepaDebitType.CORE);
        } else {
          addDebitType(SepaDebitType.CORE);
          addDebitType(SepaDebitType.B2B);
        }
      }
      setDebitType(selected);
    }
  }

  private void addDebitType(SepaDebitType debitType) {
    this.debitTypes.add(debitType);
    debitTypeCombo.add(debitType.getDescription());
  }

  private void setDebitType(SepaDebitType selected) {
    // Types are matched by identity against the parallel list. If none matches, the error is
    // logged, the first item is selected and the warning names that item.
    for (int i= 0; i < this.debitTypes.size(); i++) {
      if (this.debitTypes.get(i) == selected) {
        this.debitTypeCombo.select(i);
        return;
      }
    }
    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.sepa", Status.OK, "Invalid SEPA debit type " + selected, null));
    if (this.debitTypeCombo.getItemCount() > 0) {
      this.debitTypeCombo.select(0);
    }
    this.updatedDebitTypeWarning= MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.debitTypeUpdated"), this.debitTypeCombo.getText());
  }
  
  protected final SepaDebitType getDebitType() {
    int i= debitTypeCombo.getSelectionIndex();
    // Without a valid selection CORE is returned.
    return (i >= 0 && i < debitTypes.size()) ? debitTypes.get(i) : SepaDebitType.CORE;
  }

  protected void accountHasChanged() {
    super.accountHasChanged();
    // For a new payment with no mandate chosen, nothing beyond the base behaviour is needed,
    // because the type combos are still unfilled.
    if (this.isNewPayment && this.selectedMandate == null) {
      return;
    }
    if (!isReadOnly) {
      // The current debit type is read before the list is rebuilt so it stays selected if it is
      // still offered.
      SepaDebitType debitType= getDebitType();
      checkAndUpdateExecutionDate(getBank(), debitType, getSequenceType());
      initializeDebitTypes(debitType);
    }
  }
  
  protected final BicLoader.Service getSclService() {
    // Maps the debit type to the BIC directory service: B2B, COR1, and SDD for everything else
    // including CORE.
    SepaDebitType debitType= getDebitType();
    if (debitType == SepaDebitType.B2B) {
      return BicLoader.Service.B2b;
    }
    if (debitType == SepaDebitType.COR1) {
      return BicLoader.Service.Cor1;
    }
    return BicLoader.Service.Sdd;
  }

  private void createSequenceTypeCombo(Composite compositeContainer2) {
    sequenceTypeCombo= new Combo(compositeContainer2, SWT.DROP_DOWN | SWT.READ_ONLY);
    sequenceTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    
    if (isReadOnly) {
      sequenceTypeCombo.setEnabled(false);
    } else {
      // Same flow as the debit type combo: remember the selection, check the execution date,
      // revalidate.
      sequenceTypeCombo.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          updateDialogSettings(SEPA_DEBIT_SEQUENCE_TYPE, sequenceTypeCombo.getText());
          checkAndUpdateExecutionDate(getBank(), getDebitType(), getSequenceType());
          checkData();
        }
      });
    }
  }

  private void initializeSequenceTypes(SepaSequenceType selected) {
    if (sequenceTypeCombo != null) {
      sequenceTypeCombo.removeAll();
      sequenceTypes= new ArrayList<SepaSequenceType>();
      // A one-off mandate offers only OOFF. Any other value, including null, offers FRST, RCUR and
      // FNAL; null then logs an error and selects FRST.
      if (selected == SepaSequenceType.OOFF) {
        sequenceTypes.add(SepaSequenceType.OOFF);
      } else {
        sequenceTypes.add(SepaSequenceType.FRST);
        sequenceTypes.add(SepaSequenceType.RCUR);
        sequenceTypes.add(SepaSequenceType.FNAL);
      }
      for (SepaSequenceType sequenceType : sequenceTypes) {
        sequenceTypeCombo.add(sequenceType.getDescription());
      }
      setSequenceType(selected);
    }
  }
  
  private void setSequenceType(SepaSequenceType selected) {
    for (int i= 0; i < this.sequenceTypes.size(); i++) {
      if (this.sequenceTypes.get(i) == selected) {
        this.sequenceTypeCombo.select(i);
        return;
      }
    }
    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.sepa", Status.OK, "Invalid SEPA debit sequence type " + selected, null));
    this.sequenceTypeCombo.select(0);
  }

  protected final SepaSequenceType getSequenceType() {
    int i= sequenceTypeCombo.getSelectionIndex();
    // Without a valid selection OOFF is returned.
    return (i >= 0 && i < sequenceTypes.size()) ? sequenceTypes.get(i) : SepaSequenceType.OOFF;
  }

  protected PaymentTransferType.PmtType[] getPmtTypes() {
    return SepaApi.PmtTypesForDirectDebitRecording;
  }

  protected void checkForWarnings() {
    super.checkForWarnings();
    // A creditor ID warning takes precedence and stays until the field is cleared. The debit type
    // warning is shown once and then dropped.
    if (creditorIdWarning != null) {
      setErrorMessage(creditorIdWarning);
    } else if (updatedDebitTypeWarning != null) {
      setErrorMessage(updatedDebitTypeWarning);
      updatedDebitTypeWarning= null;
    }
  }

  protected boolean isCreditorReferenceAllowed() {
    return true;
  }
  
  private BankSettings getBank() {
    // Returns null when no account is selected.
    return (getAccount() == null ? null : getAccount().getBank());
  }

  private void checkAndUpdateExecutionDate(BankSettings bank, SepaDebitType debitType, SepaSequenceType sequenceType) {
    Date selected= getExecutionDate();
    Date earliest= SepaApi.getEarliestExecutionDateForDebits(bank, debitType, sequenceType);
    // The date is never moved backwards. Example: selected day 3 and earliest day 5 give day 5,
    // while selected day 7 stays. An empty date takes the earliest date, even when that is null.
    if (selected == null || (earliest != null && selected.before(earliest))) {
      setExecutionDate(earliest);
    }
  }

}
