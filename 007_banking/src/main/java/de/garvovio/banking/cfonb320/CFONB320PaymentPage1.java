/*
 * First page of the CFONB320 transfer wizard. It builds the SWT form for account, originator,
 * recipient address and bank data, amount, four purpose lines, execution date and folder.
 * initialize copies an existing payment into the widgets or sets defaults for a new one. checkData
 * runs the field validators before marking the page complete. saveData writes the fields back into
 * the payment, adding fixed values for format fields the page does not show. Picking an originator
 * or a recipient also pushes extra address and bank data onto the second wizard page held in
 * recipientPage.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.cfonb320.CFONB320;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public final class CFONB320PaymentPage1 extends PaymentPage<CFONB320Payment> {

  public CFONB320PaymentPage1(CFONB320Payment payment, boolean useAsTemplate) {
    super(
            "CFONB320PaymentPage1",
            "CFONB320PaymentPage1",
            payment,
            useAsTemplate);
    // Marks this page as the wizard's main page.
    isMainPage = true;
  }

  @Override
  protected final String getContextHelpId() {
    // No context help is offered for this page.
    return null;
  }

  @Override
  protected final void createGUIElements(Composite parent) {
    // Auftraggeber
    Group senderGroup = createOriginatorGroup(parent);
    createAccountLabel(senderGroup);
    createAccountSelector(senderGroup);
    Label l = new Label(senderGroup, SWT.NONE);
    l.setText(GeneralTexts.DEFAULT.NAME);
    // All free-text fields on this page take CFONB320Payment.GUI_PATTERN and the length 35. The
    // exceptions are the national id (DIGITS, 17) and the account number (34, the longest IBAN).
    createOriginatorCombo(senderGroup, CFONB320Payment.GUI_PATTERN, 35);

    // Empfänger
    Group recipientGroup = createRecipientGroup(parent);
    // The display-name row exists only on editable pages; read-only pages start the recipient
    // group with the name row.
    if (!isReadOnly) {
      l = new Label(recipientGroup, SWT.NONE);
      l.setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
      createRecipientDisplayNameTF(recipientGroup, CFONB320Payment.GUI_PATTERN, 35, true);
    }
    l = new Label(recipientGroup, SWT.NONE);
    l.setText(GeneralTexts.DEFAULT.NAME);
    createRecipientNameGroup(recipientGroup, CFONB320Payment.GUI_PATTERN, 35);

    l = new Label(recipientGroup, SWT.NONE);
    l.setText(GeneralTexts.DEFAULT.ADDRESS);
    createRecipientName2TF(recipientGroup, CFONB320Payment.GUI_PATTERN, 35);
    // linken Rand der Textfelder erzeugen
    l = new Label(recipientGroup, SWT.NONE);
    // Street and town have no caption of their own and sit under the address field.
    createRecipientStreetTF(recipientGroup, CFONB320Payment.GUI_PATTERN, 35);
    // linken Rand der Textfelder erzeugen
    l = new Label(recipientGroup, SWT.NONE);
    createRecipientTownTF(recipientGroup, CFONB320Payment.GUI_PATTERN, 35);

    createRecipientCountryLabel(recipientGroup);
    createRecipientCountryCombo(recipientGroup);

    l = new Label(recipientGroup, SWT.NONE);
    l.setText(Messages.getString("BaseWizardPage.nationalId"));
    createRecipientIdTF(recipientGroup, false, CFONB320Payment.DIGITS, 17);

    createRecipientAccNumberIbanLabel(recipientGroup);
    createRecipientAccNumberTF(recipientGroup, null, CFONB320Payment.GUI_PATTERN, 34, true, false);

    createRecipientBicLabel(recipientGroup);
    createRecipientBicTF(recipientGroup, false);

    l = new Label(recipientGroup, SWT.NONE);
    l.setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic"));
    createIntermediaryInstitutionBicTF(recipientGroup);

    createAmountLabel(parent);
    createAmountGroup(parent);
    l = new Label(parent, SWT.NONE);
    createConvertedAmountLabel(parent);
    createPurposeLabel(parent);
    createPurposeTF(parent, CFONB320Payment.GUI_PATTERN, 35);
    l = new Label(parent, SWT.NONE);
    createPurpose2TF(parent, CFONB320Payment.GUI_PATTERN, 35);
    l = new Label(parent, SWT.NONE);
    createPurpose3TF(parent, CFONB320Payment.GUI_PATTERN, 35);
    l = new Label(parent, SWT.NONE);
    createPurpose4TF(parent, CFONB320Payment.GUI_PATTERN, 35);
    createExecutionDateLabel(parent);
    createExecutionDateTF(parent);
    createFolderLabel(parent);
    createFolderCombo(parent);
    createSaveRecipientButton(parent);
  }

  /*************************************************************************************************
   * initializing
   *************************************************************************************************/

  @Override
  public void initialize() {
    if (isNewPayment) {
      // In a periodic context the execution date is not preset to today.
      if (!isUsedInPeriodicContext()) {
        setExecutionDate(new Date());
      }
      evaluateDialogSettings();
      initializeCurrency();
      setErrorMessage(null);
    } else {
      // For an existing payment every widget is filled from the stored payment, and focus goes to
      // Cancel.
      CFONB320Payment basic = (CFONB320Payment) payment;
      setFolder(basic.getFolder());
      setAccount(basic.getAccount());
      setOriginator(basic.getLocalPartyName());
      setRecipientArray(basic.getCounterPartyArray());
      setRecipientCountryCode(basic.getCounterPartyCountryCode());
      setRecipientId(basic.getCounterPartyId());
      setRecipientAccNumber(basic.getCounterPartyAccountNumber());
      setRecipientBic(basic.getCounterPartyBIC());
      setIntermediaryInstitutionBic(basic.getIntermediaryBIC());
      setCurrency(basic.getCurrency());
      setAmount(basic.getAmount());
      setPurposeArray(basic.getPurposeArray());
      setExecutionDate(basic.getExecutionDate());
      setFocusOnCancelButton();
    }
  }

  /*************************************************************************************************
   * checking
   *************************************************************************************************/

  @Override
  public void checkData() {
    // Read-only pages are never validated and keep their completion state.
    if (isReadOnly) {
      return;
    }
    // The && chain stops at the first invalid field, so later validators do not run. The page's
    // completion state is left unchanged when any check fails.
    if (isAccountValid() && isOriginatorValid() && isRecipientNameValid() && isRecipientName2Valid() && isRecipientStreetValid()
            && isRecipientTownValid() && isRecipientCountryValid() && isRecipientIdValid() && isRecipientAccNumberValid()
            && isRecipientBicValid() && isIntermediaryInstitutionBicValid() && isAmountValid() && isPurposeValid()
            && isPurpose2Valid() && isPurpose3Valid() && isPurpose4Valid() && isExecutionDateValid()) {
      checkForWarnings();
      // Warnings do not block the page; completion then depends only on whether the recipient name
      // is permitted.
      setPageComplete(isPermittedRecipientName());
    }
  }

  /*************************************************************************************************
   * saving
   *************************************************************************************************/

  @Override
  public void saveData() {
    CFONB320Payment basic = (CFONB320Payment) payment;
    // Relies on a valid account having been chosen; a null account would throw
    // NullPointerException on the next line.
    Account account = getAccount();

    basic.setBank(account.getBank());
    basic.setOrderType(CFONB320.FILE_TYPE);
    basic.setLocalPartyBIC(account.getBic());
    // Account type "1" goes with an IBAN, as stored on the next line. The recipient side uses the
    // same code below, with "0" for a plain account number.
    basic.setLocalPartyAccountType("1");
    basic.setLocalPartyAccountNumber(account.getIban());
    basic.setLocalPartyAccountCurrency(Currency.getInstance(account.getCurrency()));
    basic.setLocalPartyName(getOriginatorNameFromCombo());

    // The page has no fields for these, so fixed values are stored.
    basic.setReferenceRemise("REFERENCE REMISE");
    basic.setOriginatorId("");
    basic.setCurrency(getCurrency());
    basic.setExecutionDate(getExecutionDate());

    // Fees are charged to the originator's own account.
    basic.setFeeAccountType(basic.getLocalPartyAccountType());
    basic.setFeeAccountNumber(basic.getLocalPartyAccountNumber());
    basic.setFeeAccountCurrency(basic.getLocalPartyAccountCurrency());
    basic.setPaymentType("0");
    basic.setAmount(getAmount());
    // The four entries follow the recipient rows on screen: name, address, street, town.
    basic.setCounterPartyArray(new String[] {getRecipientName(), getRecipientName2(), getRecipientStreet(), getRecipientTown()});
    basic.setCounterPartyCountryCode(getRecipientCountryCode());
    basic.setCounterPartyId(getRecipientId());
    basic.setFolder(getFolderNameFromCombo());
    // Checks for valid IBAN
    String accNumber = getRecipientAccNumber();
    String iban = accNumber.toUpperCase();
    if (IbanUtil.checkIban(iban)) {
      basic.setCounterPartyAccountType("1");
      basic.setCounterPartyAccountNumber(iban);
    } else {
      basic.setCounterPartyAccountType("0");
      basic.setCounterPartyAccountNumber(accNumber);
    }
    basic.setCounterPartyBIC(getRecipientBic());
    basic.setIntermediaryBIC(getIntermediaryInstitutionBic());
    basic.setPurposeArray(new String[] {getPurpose(), getPurpose2(), getPurpose3(), getPurpose4()});

    // These fields have no widgets here and are reset on every save, so an edited payment loses
    // earlier values for them.
    basic.setPurchaseCurrencies(false);
    basic.setDateOfPurchaseCurrencies(null);
    basic.setContractReference("");
    basic.setTauxDeChange("");
    basic.setInstructionArray(new String[] {"", "", ""});
  }

  @Override
  protected PermissionsLoader.AccountType getAccountType() {
    // The account selector offers accounts identified by IBAN and BIC.
    return PermissionsLoader.AccountType.IBAN_AND_BIC;
  }

  @Override
  protected String getAccountDisplayName(Account account) {
    return Account.getInternationalDisplayName(account, true, true, true);
  }

  @Override
  protected void originatorHasChanged() {
    super.originatorHasChanged();
    PaymentOriginator originator = getOriginator();
    // Only an originator saved for CFONB320 carries name 2, street, town and SIRET number. Any
    // other originator, or none, clears those fields on the second page.
    if (originator != null && originator.getPaymentType() == PaymentType.CFONB320) {
      setOriginatorDataOnSecondPage(new CFONB320Originator(originator));
    } else {
      setOriginatorDataOnSecondPage(null);
    }
  }

  private void setOriginatorDataOnSecondPage(CFONB320Originator originator) {
    if (originator != null) {
      recipientPage.setOriginatorName2(originator.getName2());
      recipientPage.setOriginatorStreet(originator.getStreet());
      recipientPage.setOriginatorTown(originator.getTown());
      // The SIRET number is used as the originator id on the second page.
      recipientPage.setOriginatorId(originator.getNumeroSIRET());
    } else {
      recipientPage.setOriginatorName2("");
      recipientPage.setOriginatorStreet("");
      recipientPage.setOriginatorTown("");
      recipientPage.setOriginatorId("");
    }
  }

  /*************************************************************************************************
   * Wenn ein neuer Empfänger selektiert wurde
   *************************************************************************************************/

  @Override
  protected final void recipientHasChanged(PaymentRecipient rs) {
    // Name and display name are set even when the rest of the recipient data is not overwritten.
    if (rs != null) {
      setRecipientName(rs.getName());
      setRecipientShowingDisplayNameTF(rs.getDisplayName());

      // When overwriting is declined, the other fields and the second page keep their current
      // values.
      if (!overwriteRecipientData()) {
        return;
      }

      CFONB320Recipient recipient = new CFONB320Recipient(rs);

      setRecipientName2(recipient.getName2());
      setRecipientStreet(recipient.getStreet());
      setRecipientTown(recipient.getTown());
      setRecipientCountryCode(recipient.getCountry());
      setRecipientId(recipient.getNationalId());

      // Account number and BIC are read from the stored recipient itself; the BIC comes from its
      // bank code. The remaining values come from the CFONB320 view of it.
      setRecipientAccNumber(rs.getAccountNumber());

      setRecipientBic(rs.getBankCode());
      setIntermediaryInstitutionBic(recipient.getIntermediaryBic());
      setPurpose(recipient.getPurpose1());
      setPurpose2(recipient.getPurpose2());
      setPurpose3(recipient.getPurpose3());
      setPurpose4(recipient.getPurpose4());

      setRecipientDataOnSecondPage(recipient);
    } else {
      // Clearing the recipient sets the addresses to null and the country codes to empty strings.
      setRecipientDataOnSecondPage(null);
    }
  }

  private void setRecipientDataOnSecondPage(CFONB320Recipient recipient) {
    if (recipient != null) {
      recipientPage.setRecipientBankAddress(recipient.getBankAddress());
      recipientPage.setRecipientBankCountryCode(recipient.getBankCountry());
      recipientPage.setIntermediaryInstitutionAddress(recipient.getIntermediaryAddress());
      recipientPage.setIntermediaryInstitutionCountryCode(recipient.getIntermediaryCountry());
    } else {
      recipientPage.setRecipientBankAddress(null);
      recipientPage.setRecipientBankCountryCode("");
      recipientPage.setIntermediaryInstitutionAddress(null);
      recipientPage.setIntermediaryInstitutionCountryCode("");
    }
  }

  @Override
  protected void recipientBankCodeHasChanged() {
    // The second page is revalidated only after it has been initialized.
    if (recipientPage != null && recipientPage.isInitialized()) {
      recipientPage.checkData();
    }
  }

  @Override
  protected PaymentTransferType.PmtType[] getPmtTypes() {
    // This page offers no payment transfer types.
    return null;
  }

  /*************************************************************************************************
   * Helper-Methoden für das GUI
   *************************************************************************************************/

  private void createAmountGroup(Composite parent) {
    Composite group = new Composite(parent, SWT.NONE);
    GridLayout gl = new GridLayout(2, false);
    gl.marginWidth = 0;
    gl.marginHeight = 0;
    group.setLayout(gl);
    group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    // The amount field is limited by CFONB320Payment.MAX_AMOUNT, with the currency combo beside it
    // in a two-column row.
    createAmountTF(group, CFONB320Payment.MAX_AMOUNT);
    createCurrencyCombo(group);
  }

  @Override
  protected String convertString(String source, int length) {
    // Text is converted with PaymentUtils.getCFONBString to the given length.
    return PaymentUtils.getCFONBString(source, length);
  }

  @Override
  protected void currencyHasChanged() {
    // Re-applies the current amount under the new currency, then refreshes the converted-amount
    // label.
    setAmount(getAmount());
    updateConvertedAmountLabel();
  }
}
