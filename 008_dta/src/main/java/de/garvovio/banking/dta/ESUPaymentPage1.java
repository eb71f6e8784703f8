/*
 * First page of the ESU payment wizard. It builds the account, originator, recipient IBAN and BIC,
 * euro amount, four purpose lines, execution date, order type and folder fields, and moves them
 * between the page and a DTAZVPayment. initialize either seeds a new payment (today's date unless
 * periodic, dialog settings, originator account handed to originatorPage) or copies an existing
 * payment's values into the fields. checkData validates field by field, then limits the recipient
 * BIC's country to allowedCountryCodes before completion depends on the recipient name. saveData
 * writes the fields back and fixes the order currency, fee type and payment type.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.format.dta.DtazvFeeType;
import de.garvovio.util.Currency;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * ESU wizard page implementation (main page for values available on originator, recipient and main transfer screens).
 */
public class ESUPaymentPage1 extends DTAZVPaymentPage
{

  /**
   * Two-letter country codes accepted for the recipient; checkData compares characters 5 and 6 of
   * the BIC against this set. The set is filled once in the static block and only read afterwards.
   */
  private static Set<String> allowedCountryCodes = new HashSet<String>();
  static
  {
    allowedCountryCodes.add("BE");
    allowedCountryCodes.add("BG");
    allowedCountryCodes.add("DE");
    allowedCountryCodes.add("DK");
    allowedCountryCodes.add("EE");
    allowedCountryCodes.add("FI");
    allowedCountryCodes.add("FR");
    allowedCountryCodes.add("GF");
    allowedCountryCodes.add("GI");
    allowedCountryCodes.add("GR");
    allowedCountryCodes.add("GP");
    allowedCountryCodes.add("IE");
    allowedCountryCodes.add("IS");
    allowedCountryCodes.add("IT");
    allowedCountryCodes.add("LV");
    allowedCountryCodes.add("LI");
    allowedCountryCodes.add("LT");
    allowedCountryCodes.add("LU");
    allowedCountryCodes.add("MT");
    allowedCountryCodes.add("MQ");
    allowedCountryCodes.add("NL");
    allowedCountryCodes.add("NO");
    allowedCountryCodes.add("AT");
    allowedCountryCodes.add("PL");
    allowedCountryCodes.add("PT");
    allowedCountryCodes.add("RE");
    allowedCountryCodes.add("RO");
    allowedCountryCodes.add("SE");
    allowedCountryCodes.add("SK");
    allowedCountryCodes.add("SI");
    allowedCountryCodes.add("ES");
    allowedCountryCodes.add("CZ");
    allowedCountryCodes.add("HU");
    allowedCountryCodes.add("GB");
    allowedCountryCodes.add("CY");
  }

  /**
   * Constructs wizard page
   * 
   * @param aPayment payment
   * @param isNewPayment flag whether payment is new or existing
   */
  public ESUPaymentPage1(final DTAZVPayment aPayment, final boolean isNewPayment)
  {
    super("ESUPaymentPage1", "ESUPaymentPage1", aPayment, isNewPayment);
    // Marks this as the wizard's main page for the base class.
    isMainPage = true;
  }

  @Override
  protected final String getContextHelpId()
  {
    // there is no context help on this
    return null;
  }

  @Override
  protected final void createGUIElements(final Composite composite)
  {
    // basic common fields
    createAccountLabel(composite);
    createAccountSelector(composite);

    createOriginatorLabel(composite);
    createOriginatorCombo(composite, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    createRecipientNameLabel(composite);
    createRecipientNameGroup(composite, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createRecipientIbanLabel(composite);
    createRecipientIbanTF(composite, true);
    createRecipientBicLabel(composite);
    createRecipientBicTF(composite, true);

    createAmountInEuroLabel(composite);
    createAmountTF(composite, DtazvApi.MAX_AMOUNT_ESU);

    createPurposeLabel(composite);
    createPurposeTF(composite, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    // free purpose
    new Label(composite, SWT.NONE);
    createPurpose2TF(composite, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    new Label(composite, SWT.NONE);
    createPurpose3TF(composite, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    new Label(composite, SWT.NONE);
    createPurpose4TF(composite, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    createExecutionDateLabel(composite);
    createExecutionDateTF(composite);
    createOrderTypeLabel(composite);
    createOrderTypeCombo(composite);

    // folder (optional)
    createFolderLabel(composite);
    createFolderCombo(composite);
  }

  @Override
  public void initialize()
  {
    if (isNewPayment)
    {
      // Periodic payments keep the execution date of their schedule context; only one-off new
      // payments default to today.
      if (!isUsedInPeriodicContext())
      {
        setExecutionDate(new Date());
      }

      evaluateDialogSettings();

      // make sure data is saved to the correct originator page, not the current one
      if (originatorPage != null)
      {
        ((DTAZVPaymentPage) originatorPage).setOriginatorAccount(getAccount());
      }
      // Clears any message raised while seeding defaults, so a new payment opens without an error.
      setErrorMessage(null);
    }
    else
    {
      DTAZVPayment dtazv = (DTAZVPayment) payment;

      setFolder(dtazv.getFolder());
      // The stored bank code and account number are numeric, so they are turned back into strings
      // for the account selector, together with the account's currency code and bank.
      setGermanAccount(String.valueOf(dtazv.getBlz()), String.valueOf(dtazv.getAccNumber()), dtazv.getCurrency().getCurrencyCode(), dtazv.getBank());
      setOriginator(dtazv.getOriginator1());
      setRecipientName(dtazv.getRecipient1());
      setRecipientIban(dtazv.getRecipientIban());
      setRecipientBic(dtazv.getRecipientBic());
      setAmount(dtazv.getAmount());
      setPurpose(dtazv.getPurpose1());

      setPurpose2(dtazv.getPurpose2());
      setPurpose3(dtazv.getPurpose3());
      setPurpose4(dtazv.getPurpose4());

      setOrderType(dtazv.getOrderType());
      setExecutionDate(dtazv.getExecutionDate());
    }
  }

  @Override
  public void checkData()
  {
    if (isReadOnly)
    {
      return;
    }

    // The || chain stops at the first failing check, so later fields wait until earlier ones pass.
    // The BIC step below depends on this: substring(4, 6) needs at least six characters and runs
    // only after isRecipientBicValid succeeds.
    if (!isAccountValid() || !isOriginatorValid() || !isRecipientNameValid() || !isRecipientIbanValid() || !isRecipientBicValid() || !isAmountValid() || !isPurposeValid() || !isPurpose2Valid()
        || !isPurpose3Valid() || !isPurpose4Valid() || !isExecutionDateValid())
    {
      return;
    }

    // check whether country is allowed
    String countrycode = getRecipientBic().substring(4, 6);
    // Characters 5 and 6 of a BIC hold its country. For example, AAAADEFFXXX gives DE, which is in
    // the set. Any code outside the set leaves the page incomplete with the country message.
    if (!allowedCountryCodes.contains(countrycode))
    {
      setPageIncomplete(Messages.getString("ESUPaymentPage.countryNotAllowed"));
      return;
    }

    // Warnings do not block the page; completion then rests only on whether the recipient name is
    // permitted.
    checkForWarnings();

    setPageComplete(isPermittedRecipientName());
  }

  @Override
  public void saveData()
  {
    DTAZVPayment zvPayment = (DTAZVPayment) payment;
    final Account account = getAccount();
    zvPayment.setBank(account.getBank());

    zvPayment.setOrderType(getOrderType());
    // The German bank code is parsed into an int for both the instructed bank and the originator
    // bank code, and the account number into a long. A non-numeric value throws
    // NumberFormatException.
    zvPayment.setInstructedBankBlz(Integer.parseInt(account.getGermanBankCode()));

    zvPayment.setOriginator1(getOriginatorNameFromCombo());
    zvPayment.setExecutionDate(getExecutionDate());
    zvPayment.setBlz(Integer.parseInt(account.getGermanBankCode()));
    zvPayment.setAccCurrency(Currency.getInstance(account.getCurrency()));
    zvPayment.setAccNumber(Long.parseLong(account.getGermanAccountNumber()));

    zvPayment.setRecipient1(getRecipientName());
    zvPayment.setRecipientBic(getRecipientBic());
    zvPayment.setRecipientIban(getRecipientIban());
    zvPayment.setAmount(getAmount());

    // always in euros
    zvPayment.setOrderCurrency(EURO);

    zvPayment.setPurpose1(getPurpose());
    zvPayment.setPurpose2(getPurpose2());
    zvPayment.setPurpose3(getPurpose3());
    zvPayment.setPurpose4(getPurpose4());

    // folder (optional)
    zvPayment.setFolder(this.getFolderNameFromCombo());

    // Fee type and payment type are fixed for every payment saved here, and "13" matches
    // getDtazvPaymentType.
    zvPayment.setFeeType(DtazvFeeType.TYPE_00.getKey());
    zvPayment.setPaymentType("13");

  }

  @Override
  protected String getDtazvPaymentType()
  {
    return "13";
  }

  @Override
  protected PermissionsLoader.AccountType getAccountType()
  {
    return PermissionsLoader.AccountType.GERMAN_EUR;
  }

}
