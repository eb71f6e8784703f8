/*
 * Edits the first half of a CFONB320 payment recipient: name, address, country, national id,
 * account, BIC, intermediary BIC and four purpose lines. internalCreateControl builds the fields
 * and fills them from the shared recipient, and loadRecipientInfo copies the field values back
 * onto that same object. displayChanges compares the recipient with historicRecipient, which
 * loadHistoricRecipient builds from a stored PaymentRecipient, and marks each changed field with
 * its previous value. checkData completes the page only when every validator passes, and
 * convertString sends text through the CFONB string conversion with a length cap.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class CFONB320RecipientPage1 extends RecipientPage<CFONB320Recipient> {
  
  public CFONB320RecipientPage1(final CFONB320Recipient recipient) {
    super("CFONB320RecipientPage", "CFONB320RecipientPage", recipient);
  }
  
  @Override
  protected final String getContextHelpId() {
    // Returning null supplies no context help id for this page.
    return null;
  }
  
  /**
   * The Labels created with no text sit in the label position in front of each continuation field:
   * name2, town, and purposes 2 to 4.
   */
  @Override
  protected void internalCreateControl(final Composite composite) {
    // Address
    new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
    // The address lines and purposes all take GUI_PATTERN and at most 35 characters, the same
    // length getRecipientNameLength reports.
    createRecipientName2TF(composite, CFONB320Payment.GUI_PATTERN, 35);
    new Label(composite, SWT.NONE);
    createRecipientStreetTF(composite, CFONB320Payment.GUI_PATTERN, 35);
    new Label(composite, SWT.NONE);
    createRecipientTownTF(composite, CFONB320Payment.GUI_PATTERN, 35);
    createRecipientCountryLabel(composite);
    createRecipientCountryCombo(composite);
    new Label(composite, SWT.NONE).setText(Messages.getString("BaseWizardPage.nationalId"));
    // The national id accepts only CFONB320Payment.DIGITS, up to 17 characters.
    createRecipientIdTF(composite, false, CFONB320Payment.DIGITS, 17);
    createRecipientAccNumberLabel(composite);
    // The account number allows up to 34 characters. It uses the same GUI_PATTERN as the text
    // fields.
    createRecipientAccNumberTF(composite, null, CFONB320Payment.GUI_PATTERN, 34, true, false);
    createRecipientBicLabel(composite);
    createRecipientBicTF(composite, false);
    new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic"));
    createIntermediaryInstitutionBicTF(composite);
    createPurposeLabel(composite);
    createPurposeTF(composite, CFONB320Payment.GUI_PATTERN, 35);
    new Label(composite, SWT.NONE);
    createPurpose2TF(composite, CFONB320Payment.GUI_PATTERN, 35);
    new Label(composite, SWT.NONE);
    createPurpose3TF(composite, CFONB320Payment.GUI_PATTERN, 35);
    new Label(composite, SWT.NONE);
    createPurpose4TF(composite, CFONB320Payment.GUI_PATTERN, 35);
    
    // Values are loaded only after every field above exists, so each setter has a control to fill.
    setRecipientDisplayName(recipient.getDisplayName());
    setRecipientName(recipient.getName());
    setRecipientName2(recipient.getName2());
    setRecipientStreet(recipient.getStreet());
    setRecipientTown(recipient.getTown());
    setRecipientCountryCode(recipient.getCountry());
    setRecipientId(recipient.getNationalId());
    setRecipientAccNumber(recipient.getAccountNumber());
    setRecipientBic(recipient.getBankCode());
    setIntermediaryInstitutionBic(recipient.getIntermediaryBic());
    setPurpose(recipient.getPurpose1());
    setPurpose2(recipient.getPurpose2());
    setPurpose3(recipient.getPurpose3());
    setPurpose4(recipient.getPurpose4());
  }
  
  @Override
  protected void displayChanges() {
    // displayBaseChanges covers the fields held by the base page. The checks below cover only the
    // fields this page adds.
    displayBaseChanges();
    
    // Address
    if (StringUtils.valuesDiffer(recipient.getName2(), historicRecipient.getName2())) {
      displayOldValueAsDecoration(recipientName2TF, historicRecipient.getName2());
    }
    if (StringUtils.valuesDiffer(recipient.getStreet(), historicRecipient.getStreet())) {
      displayOldValueAsDecoration(recipientStreetTF, historicRecipient.getStreet());
    }
    if (StringUtils.valuesDiffer(recipient.getTown(), historicRecipient.getTown())) {
      displayOldValueAsDecoration(recipientTownTF, historicRecipient.getTown());
    }
    if (StringUtils.valuesDiffer(recipient.getCountry(), historicRecipient.getCountry())) {
      // The country is stored as a code, so its old value is shown as a name through
      // getCountryName.
      displayOldValueAsDecoration(recipientCountryCombo, getCountryName(historicRecipient.getCountry()));
    }
    if (StringUtils.valuesDiffer(recipient.getNationalId(), historicRecipient.getNationalId())) {
      displayOldValueAsDecoration(recipientIdTF, getCountryName(historicRecipient.getNationalId()));
    }
    if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
      displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
    }
    if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
      displayOldValueAsDecoration(recipientBicTF, historicRecipient.getBankCode());
    }
    if (StringUtils.valuesDiffer(recipient.getIntermediaryBic(), historicRecipient.getIntermediaryBic())) {
      displayOldValueAsDecoration(intermediaryInstitutionBicTF, historicRecipient.getIntermediaryBic());
    }
    if (StringUtils.valuesDiffer(recipient.getPurpose1(), historicRecipient.getPurpose1())) {
      displayOldValueAsDecoration(purposeTF, getCountryName(historicRecipient.getPurpose1()));
    }
    if (StringUtils.valuesDiffer(recipient.getPurpose2(), historicRecipient.getPurpose2())) {
      displayOldValueAsDecoration(purpose2TF, getCountryName(historicRecipient.getPurpose2()));
    }
    if (StringUtils.valuesDiffer(recipient.getPurpose3(), historicRecipient.getPurpose3())) {
      displayOldValueAsDecoration(purpose3TF, getCountryName(historicRecipient.getPurpose3()));
    }
    if (StringUtils.valuesDiffer(recipient.getPurpose4(), historicRecipient.getPurpose4())) {
      displayOldValueAsDecoration(purpose4TF, getCountryName(historicRecipient.getPurpose4()));
    }
  }
  
  @Override
  protected Pattern getRecipientNamePattern() {
    // The pattern and the length of 35 below set the rules the base page applies to the recipient
    // name.
    return CFONB320Payment.GUI_PATTERN;
  }
  
  @Override
  protected int getRecipientNameLength() {
    return 35;
  }
  
  @Override
  protected CFONB320Recipient loadHistoricRecipient(final PaymentRecipient recipient) {
    // Wrapping the stored PaymentRecipient in a CFONB320Recipient lets displayChanges read the old
    // values through the same getters as the current recipient.
    return new CFONB320Recipient(recipient);
  }
  
  @Override
  protected void loadRecipientInfo() {
    recipient.setDisplayName(getRecipientDisplayName());
    recipient.setName(getRecipientName());
    // The tenant comes from the page itself, not from any field on it, and is stored together with
    // the edited values.
    recipient.setTenant(getTenant());
    
    // Address
    recipient.setName2(getRecipientName2());
    recipient.setStreet(getRecipientStreet());
    recipient.setTown(getRecipientTown());
    recipient.setCountry(getRecipientCountryCode());
    recipient.setNationalId(getRecipientId());
    recipient.setAccountNumber(getRecipientAccNumber());
    recipient.setBankCode(getRecipientBic());
    recipient.setIntermediaryBic(getIntermediaryInstitutionBic());
    recipient.setPurpose1(getPurpose());
    recipient.setPurpose2(getPurpose2());
    recipient.setPurpose3(getPurpose3());
    recipient.setPurpose4(getPurpose4());
  }
  
  @Override
  public void checkData() {
    // A read-only page is never validated, so its completion state and messages stay as they were.
    if (isReadOnly) {
      return;
    }
    
    // The && chain short-circuits: the first validator that returns false stops the later ones
    // from running. In that case this method does not clear messages or mark the page complete.
    if (isRecipientDisplayNameValid() && isRecipientDisplayNameAllowed() && isRecipientNameValid() && isRecipientName2Valid() && isRecipientStreetValid() && isRecipientTownValid() && isRecipientCountryValid() && isRecipientIdValid() && isRecipientAccNumberValid() && isRecipientBicValid() && isIntermediaryInstitutionBicValid() && isPurposeValid() && isPurpose2Valid() && isPurpose3Valid() && isPurpose4Valid()) {
      setErrorMessage(null);
      setMessage(null);
      setPageComplete(true);
    }
  }
  
  @Override
  protected String convertString(final String s, final int maxLength) {
    // Every text value this page converts goes through PaymentUtils.getCFONBString, capped at
    // maxLength. For example, purpose fields are capped at 35.
    return PaymentUtils.getCFONBString(s, maxLength);
  }
  
  /**
   * Reports CFONB320 as the payment type this page edits.
   */
  protected PaymentType getPaymentType() {
    return PaymentType.CFONB320;
  }
  
}
