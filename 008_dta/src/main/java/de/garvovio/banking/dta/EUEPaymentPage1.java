/*
 * Builds the main page of the payment wizard. Its controls cover account, originator, recipient
 * name, IBAN and BIC, amount, four purpose lines, execution date, order type and folder. For a new
 * payment, initialize applies defaults and passes the chosen account to the linked originator
 * page. For an existing payment it copies the stored fields into the controls. checkData runs the
 * field validators in a fixed order. saveData copies the controls into the payment, always setting
 * the order currency to EURO and the payment type to "11".
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.util.Currency;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EUEPaymentPage1 extends DTAZVPaymentPage {

  
  public EUEPaymentPage1(DTAZVPayment payment, boolean newPayment) {
    super("EUEPaymentPage1", "EUEPaymentPage1", payment, newPayment);
    // Marks this page as the main page for the base wizard page.
    isMainPage = true;
  }

  @Override
  protected final String getContextHelpId() {
    // The help id is the plug-in bundle's symbolic name, a '.', and a fixed suffix.
    return Activator.getDefault().getBundle().getSymbolicName() + '.' + "payments_european_express";
  }


  @Override
  protected final void createGUIElements(Composite parent) {
    
    createAccountLabel(parent);
    createAccountSelector(parent);
    createOriginatorLabel(parent);
    // Originator, recipient name and the four purpose lines all share the same character pattern
    // and a limit of 35 characters.
    createOriginatorCombo(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    createRecipientNameLabel(parent);
    createRecipientNameGroup(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    createRecipientIbanLabel(parent);
    createRecipientIbanTF(parent, true);
    createRecipientBicLabel(parent);
    createRecipientBicTF(parent, true);
    
    

    createAmountInEuroLabel(parent);
    // The amount field is capped at DtazvApi.MAX_AMOUNT_DTAZV.
    createAmountTF(parent, DtazvApi.MAX_AMOUNT_DTAZV);

    createPurposeLabel(parent);
    createPurposeTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    new Label(parent, SWT.NONE); // placeholder
    createPurpose2TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    new Label(parent, SWT.NONE); // placeholder
    createPurpose3TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
    new Label(parent, SWT.NONE); // placeholder
    createPurpose4TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);

    createExecutionDateLabel(parent);
    createExecutionDateTF(parent);
    

    
    createOrderTypeLabel(parent);
    createOrderTypeCombo(parent);
    
    createFolderLabel(parent);
    createFolderCombo(parent);
    
    createSaveRecipientButton(parent);
  }
  
  
  @Override
  public void initialize() {
    if (isNewPayment) {
      if (!isUsedInPeriodicContext()) { // start with current date in current payments
        setExecutionDate(new Date());
      }

      // Loads stored dialog settings for the new payment after the execution date default is set.
      evaluateDialogSettings();
      
      // The originator page is the one the wizard links through setOriginatorPage. It receives the
      // account currently selected here.
      if (originatorPage != null) {
        ((DTAZVPaymentPage)originatorPage).setOriginatorAccount(getAccount());
      }
      setErrorMessage(null);
      
    } else {
      
      DTAZVPayment payment = (DTAZVPayment)super.payment;
      
      setFolder(payment.getFolder());
      
      // Bank code and account number are turned into strings to look up the account. getCurrency()
      // must not be null here, or this throws NullPointerException.
      setGermanAccount(String.valueOf(payment.getBlz()), 
          String.valueOf(payment.getAccNumber()), 
          payment.getCurrency().getCurrencyCode(), 
          payment.getBank());
      setOriginator(payment.getOriginator1());
      
      setRecipientName(payment.getRecipient1());
      setRecipientIban(payment.getRecipientIban());
      setRecipientBic(payment.getRecipientBic());

      
      setAmount(payment.getAmount());

      setPurpose(payment.getPurpose1());
      setPurpose2(payment.getPurpose2());
      setPurpose3(payment.getPurpose3());
      setPurpose4(payment.getPurpose4());

      setOrderType(payment.getOrderType());
      setExecutionDate(payment.getExecutionDate());
      
    }
  }
  
  
  @Override
  public void checkData() {
    if (isReadOnly) {
      return;
    }

    
    // The && chain stops at the first failing validator, so later validators are not called. Page
    // completeness is only updated when every field passes.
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
        && isExecutionDateValid()
        ) {
      
      // Warnings are shown without blocking. Completion then depends only on whether the recipient
      // name is permitted.
      checkForWarnings();
      
      setPageComplete(isPermittedRecipientName());
    }
  }
  

  @Override
  public void saveData() {
    final DTAZVPayment payment = (DTAZVPayment)super.payment;
    
    final Account account = getAccount();
    
    // Needs a selected account; a null result from getAccount throws here.
    payment.setBank(account.getBank());
    
    payment.setOrderType(getOrderType());
    
    // The same German bank code is parsed twice, once as the instructed bank and once as the
    // payment's own bank code. Non-numeric text throws NumberFormatException.
    payment.setInstructedBankBlz(Integer.parseInt(account.getGermanBankCode()));
    
    payment.setOriginator1(getOriginatorNameFromCombo());
    payment.setExecutionDate(getExecutionDate());
    payment.setBlz(Integer.parseInt(account.getGermanBankCode()));
    payment.setAccCurrency(Currency.getInstance(account.getCurrency()));
    payment.setAccNumber(Long.parseLong(account.getGermanAccountNumber()));
    payment.setRecipient1(getRecipientName());

    payment.setRecipientBic(getRecipientBic());
    payment.setRecipientIban(getRecipientIban());

    payment.setAmount(getAmount());
    // The order currency is EURO whatever the account's own currency is.
    payment.setOrderCurrency(EURO);

    payment.setPurpose1(getPurpose());
    payment.setPurpose2(getPurpose2());
    payment.setPurpose3(getPurpose3());
    payment.setPurpose4(getPurpose4());
    
    payment.setFolder(getFolderNameFromCombo());
    
    // This must stay equal to the value returned by getDtazvPaymentType.
    payment.setPaymentType("11");
  }

  
  @Override
  protected String getDtazvPaymentType() {
    return "11";
  }


  @Override
  protected PermissionsLoader.AccountType getAccountType() {
    return PermissionsLoader.AccountType.GERMAN_EUR;
  }


}
