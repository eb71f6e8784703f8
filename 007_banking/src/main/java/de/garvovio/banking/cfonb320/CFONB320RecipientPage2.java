/*
 * Edits the recipient's bank and intermediary institution addresses and countries on the same
 * CFONB320Recipient the first page uses. saveData writes this page's values onto it and then
 * persists it with recipient.save(). checkData requires a country code of at least two characters
 * for each address that is filled in.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.util.PaymentUtils;

import org.eclipse.swt.widgets.Composite;

public final class CFONB320RecipientPage2 extends BaseWizardPage {
  
  private final CFONB320Recipient recipient;
  
  public CFONB320RecipientPage2(final CFONB320Recipient recipient) {
    super("CFONB320RecipientPage", "CFONB320RecipientPage");
    this.recipient = recipient;
  }
  
  @Override
  protected final String getContextHelpId() {
    return null;
  }
  
  @Override
  protected final void createGUIElements(final Composite composite) {
    // Creates four address lines, each up to 35 characters under GUI_PATTERN. Only the first line
    // carries the ADDRESS label.
    createRecipientBankGroup(composite, CFONB320Payment.GUI_PATTERN, 35, false, true, new String[] { GeneralTexts.DEFAULT.ADDRESS, "", "", "" });
    createIntermediaryInstitutionGroup(composite, CFONB320Payment.GUI_PATTERN, 35, false, true);
    
    setRecipientBankAddress(recipient.getBankAddress());
    setRecipientBankCountryCode(recipient.getBankCountry());
    setIntermediaryInstitutionAddress(recipient.getIntermediaryAddress());
    setIntermediaryInstitutionCountryCode(recipient.getIntermediaryCountry());
  }
  
  @Override
  public void checkData() {
    // If either address fails validation, this method changes neither the messages nor the
    // completion state.
    if (isRecipientBankAddressValid() && isIntermediaryInstitutionAddressValid()) {
      // Example: a bank address is entered but the country is "". Length 0 is less than 2, so the
      // page is incomplete with the bank-country message. The bank check runs before the
      // intermediary check.
      if (hasRecipientBankAddress() && getRecipientBankCountryCode().length() < 2) {
        setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankCountryIsMandatory"));
      } else if (hasIntermediaryAddress() && getIntermediaryInstitutionCountryCode().length() < 2) {
        setPageIncomplete(Messages.getString("BaseWizardPage.intermediaryInstitutionCountryIsMandatory"));
      } else {
        setErrorMessage(null);
        setMessage(null);
        setPageComplete(true);
      }
    }
  }
  
  @Override
  public void saveData() {
    recipient.setBankAddress(getRecipientBankAddress());
    recipient.setBankCountry(getRecipientBankCountryCode());
    recipient.setIntermediaryAddress(getIntermediaryInstitutionAddress());
    recipient.setIntermediaryCountry(getIntermediaryInstitutionCountryCode());
    // save runs after all four setters, so the stored record includes this page's values.
    recipient.save();
  }
  
  @Override
  protected String convertString(final String s, final int maxLength) {
    return PaymentUtils.getCFONBString(s, maxLength);
  }

  @Override
  public void initialize() {
    // In the confirm dialog the page starts out complete without running checkData.
    if (isUsedInConfirmDialog) {
      setPageComplete(true);
    }
  }
  
}
