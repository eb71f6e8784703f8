/*
 * Edits the CFONB160-specific fields of a recipient on a wizard page. internalCreateControl builds
 * the RIB, SIREN and purpose fields and fills them from the recipient. While the user types,
 * listeners filter characters and recheck the page, and the SIREN value is cached in a field that
 * stays null while its text is invalid. loadRecipientInfo copies the edited values back, rejoining
 * bank and branch codes with a slash. displayChanges marks each listed field that differs from the
 * historic recipient with its old value.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Recipient page for the CFONB160 payment type
 */
public final class CFONB160RecipientPage extends RecipientPage<CFONB160Recipient> {

  private Text sirenTF;
  /**
   * Holds the last accepted SIREN text. It is null when the field's content does not match the
   * pattern, which isSirenValid uses to block completion.
   */
  private String siren;

  /**
   * Creates a new <code>CFONB160RecipientPage</code> for the given recipient
   */
  public CFONB160RecipientPage(CFONB160Recipient recipient) {
    super("CFONB160RecipientPage", "CFONB160RecipientPage", recipient);
  }

  @Override
  protected String getContextHelpId() {
    return null;
  }

  @Override
  protected void internalCreateControl(Composite parent) {
    Label rib = new Label(parent, SWT.NONE);
    rib.setText(BankingApiMessages.getString("GeneralMessages.rib"));

    createRibGroup(parent);

    Label sirenLbl = new Label(parent, SWT.NONE);
    sirenLbl.setText(Messages.getString("CFONB160Payment.siren"));
    // SIREN is limited to 9 characters matching the CFONB160 digits pattern, while the purpose
    // allows 31 characters of the GUI pattern.
    createSirenTF(parent, CFONB160Payment.DIGITS, 9);

    createPurposeLabel(parent);
    createPurposeTF(parent, CFONB160Payment.CFONB160_GUI_PATTERN, 31);

    // Bank and branch are split from the stored slash-joined code, and a code that is too short
    // yields null for that part.
    setRecipientBankCode(recipient.getFrenchBankCode());
    setRecipientBranchCode(recipient.getFrenchBranchCode());
    setRecipientAccNumber(recipient.getAccountNumber());
    setRibKey(recipient.getRibKey());

    // Sets the SIREN text only when one is stored, so the field stays empty for recipients without
    // one.
    if (recipient.getSiren() != null) {
      sirenTF.setText(recipient.getSiren());
    }

    setPurpose(recipient.getPurpose());
  }

  @Override
  protected void displayChanges() {
    displayBaseChanges();

    if (StringUtils.valuesDiffer(recipient.getFrenchBankCode(), historicRecipient.getFrenchBankCode())) {
      displayOldValueAsDecoration(recipientBankCodeTF, historicRecipient.getFrenchBankCode());
    }
    if (StringUtils.valuesDiffer(recipient.getFrenchBranchCode(), historicRecipient.getFrenchBranchCode())) {
      displayOldValueAsDecoration(recipientBranchCodeTF, historicRecipient.getFrenchBranchCode());
    }
    if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
      displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
    }
    if (StringUtils.valuesDiffer(recipient.getRibKey(), historicRecipient.getRibKey())) {
      displayOldValueAsDecoration(ribKeyTF, historicRecipient.getRibKey());
    }
    if (StringUtils.valuesDiffer(recipient.getSiren(), historicRecipient.getSiren())) {
      displayOldValueAsDecoration(sirenTF, historicRecipient.getSiren());
    }
    if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose())) {
      displayOldValueAsDecoration(purposeTF, historicRecipient.getPurpose());
    }
  }

  @Override
  protected Pattern getRecipientNamePattern() {
    return CFONB160Payment.CFONB160_GUI_PATTERN;
  }

  @Override
  protected int getRecipientNameLength() {
    return 24;
  }

  @Override
  protected CFONB160Recipient loadHistoricRecipient(PaymentRecipient paymentRecipient) {
    return new CFONB160Recipient(paymentRecipient);
  }

  @Override
  protected void loadRecipientInfo() {
    // Rejoins bank and branch into the "bank/branch" form that getFrenchBankCode and
    // getFrenchBranchCode split again.
    recipient.setBankCode(getRecipientBankCode() + '/' + getRecipientBranchCode());
    recipient.setAccountNumber(getRecipientAccNumber());
    recipient.setRibKey(getRibKey());
    // Uses the cached SIREN rather than the field text, so invalid input is stored as null.
    recipient.setSiren(this.siren);
    recipient.setPurpose(getPurpose());
  }

  @Override
  public void checkData() {
    // Read-only pages are never validated or marked complete here.
    if (isReadOnly) {
      return;
    }

    // The checks short-circuit, so the ones after the first failure are skipped. This method never
    // marks the page incomplete itself; it only clears messages and completes the page when all
    // checks pass.
    if (isRecipientDisplayNameValid() && isRecipientDisplayNameAllowed() && isRecipientNameValid() && isRecipientBankCodeValid()
        && isRecipientBranchCodeValid() && isRecipientAccNumberValid() && isRibKeyValid() && isSirenValid() && isPurposeValid()) {

      setErrorMessage(null);
      setMessage(null);
      setPageComplete(true);
    }
  }

  @Override
  protected String convertString(String in, int size) {
    return PaymentUtils.getCFONBString(in, size);
  }

  @Override
  protected PaymentType getPaymentType() {
    return PaymentType.CFONB160;
  }

  private void createSirenTF(Composite parent, final Pattern pattern, final int length) {
    sirenTF = new Text(parent, SWT.BORDER);
    sirenTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    // A read-only page disables the field and adds no listeners or text limit.
    if (isReadOnly) {
      sirenTF.setEnabled(false);

    } else {
      sirenTF.addVerifyListener(new VerifyListener() {

        @Override
        public void verifyText(VerifyEvent event) {
          // Rejects a typed character that does not match the pattern. Accepted text is converted
          // to CFONB form and limited to the field length.
          event.doit = isCharacterValid(event.character, pattern);
          if (event.doit) {
            event.text = convertString(event.text, length);
          }
        }
      });
      sirenTF.addModifyListener(new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent event) {
          siren = sirenTF.getText();

          // Invalid text clears the cached value and marks the page incomplete instead of
          // rechecking the page.
          if (!pattern.matcher(siren).matches()) {
            setPageIncomplete(Messages.getString("CFONB160Payment.sirenInvalidChars"));
            siren = null;

          } else {
            checkData();
          }
        }
      });
      sirenTF.setTextLimit(length);
    }
  }

  private boolean isSirenValid() {
    // Non-empty text with no cached value means the last edit failed the pattern.
    if (sirenTF.getText() != null && sirenTF.getText().length() > 0 && this.siren == null) {
      setPageIncomplete(Messages.getString("CFONB160Payment.sirenInvalidChars"));
      return false;
    }
    if (this.siren != null) {
      // Trims the cached value in place, so the value later stored by loadRecipientInfo is
      // trimmed.
      siren = siren.trim();
    }
    return true;
  }
}
