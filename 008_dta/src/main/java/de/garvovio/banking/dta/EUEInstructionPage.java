/*
 * Collects the fee account, fee type, four instruction codes and free-text instructions for a
 * DTAZVPayment. For an existing payment, initialize copies the stored values into the controls and
 * then validates. For a new payment it only validates. saveData writes the controls back into the
 * same payment object. A fee bank code and account number of zero with a null currency stand for
 * "no fee account" in both directions.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.util.Currency;

import org.eclipse.swt.widgets.Composite;

public class EUEInstructionPage extends DTAZVPaymentPage {

  public EUEInstructionPage(DTAZVPayment payment, boolean newPayment) {
    super("EUEInstructionPage", "EUEPaymentPage1", payment, newPayment);
  }

  @Override
  protected final String getContextHelpId() {
    return null;
  }


  @Override
  protected final void createGUIElements(Composite parent) {
    
    createFeeGroup(parent);
    createInstructionCodeGroup(parent);

  }


  @Override
  public void initialize() {
    if (!isNewPayment) {
      
      // The fee account combo is filled for the payment's bank before any fee account is selected
      // in it.
      initializeFeeAccountCombo(((DTAZVPayment)payment).getBank());
      // A fee account is restored only when bank code and account number are both positive and a
      // currency is set. The zero and null values written by saveData's else branch therefore skip
      // this step.
      if (((DTAZVPayment)payment).getFeeBlz() > 0 && ((DTAZVPayment)payment).getFeeAccNumber() > 0 && ((DTAZVPayment)payment).getFeeCurrency() != null) {
        setFeeAccount(Account.getGermanDisplayName(String.valueOf(((DTAZVPayment)payment).getFeeBlz()), String.valueOf(((DTAZVPayment)payment).getFeeAccNumber()), ((DTAZVPayment)payment).getFeeCurrency().getCurrencyCode(), ((DTAZVPayment)payment).getBank(), true, true));
      }
      setDtazvFeeType(((DTAZVPayment)payment).getFeeType());
      
      setInstructionCode1(((DTAZVPayment)payment).getInstructionCode1());
      setInstructionCode2(((DTAZVPayment)payment).getInstructionCode2());
      setInstructionCode3(((DTAZVPayment)payment).getInstructionCode3());
      setInstructionCode4(((DTAZVPayment)payment).getInstructionCode4());
      setInstructions(((DTAZVPayment)payment).getInstructions());
    }
    
    // Runs for new and existing payments alike, so the page state reflects the prefilled values.
    checkData();

  }


  @Override
  public void checkData() {
    if (isReadOnly) {
      return;
    }
    
    // Only the valid case changes page state: messages are cleared and the page is marked
    // complete.
    if (isInstructionsValid()) { // check for valid instructions
      
      setErrorMessage(null);
      setMessage(null);
      
      setPageComplete(true);
    }
  }


  @Override
  public void saveData() {
    final DTAZVPayment payment = (DTAZVPayment)super.payment;
    
    Account feeAccount = getFeeAccount();
    if (feeAccount != null) {
      // Bank code and account number arrive as strings and are parsed. Non-numeric text throws
      // NumberFormatException.
      payment.setFeeBlz(Integer.parseInt(feeAccount.getGermanBankCode()));
      payment.setFeeAccNumber(Long.parseLong(feeAccount.getGermanAccountNumber()));
      payment.setFeeCurrency(Currency.getInstance(feeAccount.getCurrency()));
    } else { // no fee account selected
      // These zero and null values are what initialize treats as "no fee account set".
      payment.setFeeBlz(0);
      payment.setFeeAccNumber(0);
      payment.setFeeCurrency(null);
    }

    payment.setFeeType(getDtazvFeeType());

    payment.setInstructionCode1(getInstructionCode1());
    payment.setInstructionCode2(getInstructionCode2());
    payment.setInstructionCode3(getInstructionCode3());
    payment.setInstructionCode4(getInstructionCode4());

    payment.setInstructions(getInstructions());
  }

  /**
   * Returning true tells the base page to restrict the instruction codes offered.
   */
  @Override
  protected boolean onlyEueInstructionCodes() {
    return true;
  }

  @Override
  protected PermissionsLoader.AccountType getAccountType() {
    // Reports GERMAN_EUR as the account type to the base page.
    return PermissionsLoader.AccountType.GERMAN_EUR;
  }

}
