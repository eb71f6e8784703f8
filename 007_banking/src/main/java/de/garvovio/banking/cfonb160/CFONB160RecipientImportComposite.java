/*
 * Imports CFONB160 recipients from the rows of a tabular file into stored recipients. Column
 * positions default to name, bank code, branch code, account number and RIB key in columns 0 to 4,
 * and saved dialog settings can move each one. The preview and the import both read cells through
 * those indices. doImport validates one row, rejects duplicates and creates the recipient;
 * whenever it gives up, it logs the row with a reason and returns false.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Composite to import a CFONB160 recipient
 */
public class CFONB160RecipientImportComposite extends RecipientImportComposite {

  protected CFONB160RecipientImportComposite(Composite parent, IDialogSettings dialogSettings) {
    super(parent, dialogSettings);
  }

  @ Override
  protected void setColumnIndices() {
    // Defaults assume the five columns in this order, and any setting stored under the matching
    // key replaces its default.
    this.nameIndex = 0;
    this.bankCodeIndex = 1;
    this.branchCodeIndex = 2;
    this.accountNumberIndex = 3;
    this.controlKeyIndex = 4;

    if (this.dialogSettings != null) {
      if (this.dialogSettings.get("nameColumn") != null) {
        this.nameIndex = this.dialogSettings.getInt("nameColumn");
      }

      if (this.dialogSettings.get("bankCodeColumn") != null) {
        this.bankCodeIndex = this.dialogSettings.getInt("bankCodeColumn");
      }

      if (this.dialogSettings.get("branchCodeColumn") != null) {
        this.branchCodeIndex = this.dialogSettings.getInt("branchCodeColumn");
      }

      if (this.dialogSettings.get("accountNumberColumn") != null) {
        this.accountNumberIndex = this.dialogSettings.getInt("accountNumberColumn");
      }

      if (this.dialogSettings.get("controlKeyColumn") != null) {
        this.controlKeyIndex = this.dialogSettings.getInt("controlKeyColumn");
      }
    }
  }

  @Override
  protected void createCombos() {
    createNameCombo(GeneralTexts.DEFAULT.NAME, true);
    createBankCodeCombo(GeneralTexts.DEFAULT.BANK_CODE, true);
    createBranchCodeCombo(GeneralTexts.DEFAULT.BRANCH_CODE, true);
    createAccountNumberCombo(GeneralTexts.DEFAULT.ACCOUNT_NUMBER, true);
    createControlKeyCombo(GeneralTexts.DEFAULT.CONTROL_KEY, true);
  }

  @Override
  protected String getPreviewColumnText(String[] data, int columnIndex) {
    // Preview column n shows whichever data column is configured for that field, so column 0
    // always shows the name even when it is read from another position. Unknown columns show null.
    switch (columnIndex) {
      case 0:
        return getElement(data, this.nameIndex);
      case 1:
        return getElement(data, this.bankCodeIndex);
      case 2:
        return getElement(data, this.branchCodeIndex);
      case 3:
        return getElement(data, this.accountNumberIndex);
      case 4:
        return getElement(data, this.controlKeyIndex);
    }
    return null;
  }

  @Override
  public boolean doImport(int row, String[] data, Tenant tenant) {
    String recName = getElement(data, this.nameIndex);
    String bankCode = getElement(data, this.bankCodeIndex);
    String branchCode = getElement(data, this.branchCodeIndex);
    String accountNumber = getElement(data, this.accountNumberIndex);
    String controlKey = getElement(data, this.controlKeyIndex);

    // The name is converted to CFONB form with a size of 24 before it is checked, stored or used
    // in the duplicate lookup.
    String cfonbString = PaymentUtils.getCFONBString(recName, 24);

    // Checks run in this order and stop at the first failure, so each rejected row logs only one
    // reason.
    if (cfonbString == null || cfonbString.length() == 0) {
      logRecipientCouldNotBeImported(row, "Name is missing.");
      return false;
    }

    // The account number must be 1 to 11 alphanumeric characters.
    if (!isValid(accountNumber, 1, 11, RegularExpressions.ALPHANUMERIC.getPattern())) {
      logRecipientCouldNotBeImported(row, "Account number '" + accountNumber + "' is not a valid French account number.");
      return false;
    }

    if (!isValid(bankCode, RegularExpressions.FRENCH_BANK_CODE.getPattern())) {
      logRecipientCouldNotBeImported(row, "Bank code '" + bankCode + "' is not a valid French bank code.");
      return false;
    }

    // The branch code is checked with the same pattern as the bank code.
    if (!isValid(branchCode, RegularExpressions.FRENCH_BANK_CODE.getPattern())) {
      logRecipientCouldNotBeImported(row, "Branch code '" + branchCode + "' is not a valid French branch code.");
      return false;
    }

    // The RIB key may be up to two digits, and its length range starts at 0, unlike the account
    // number's.
    if (!isValid(controlKey, 0, 2, RegularExpressions.DIGITS.getPattern())) {
      logRecipientCouldNotBeImported(row, "'" + controlKey + "' is not a valid RIB key.");
      return false;
    }

    // Joined with a slash, the form CFONB160Recipient expects when it splits bank and branch
    // again.
    String fullBankCode = bankCode + '/' + branchCode;

    if (PaymentRecipient.findRecipientByAccountInfo(PaymentType.CFONB160, cfonbString, accountNumber, fullBankCode, tenant) != null) {
      logRecipientCouldNotBeImported(row, "A CFONB160 recipient with name '" + cfonbString + "', account number '" + accountNumber
          + "' and bankCode/branchCode '" + fullBankCode + "' already exists.");
      return false;
    }

    // The unique display name is derived from the raw name, not the converted one. A null result
    // means no unique name could be found.
    String displayName = RecipientData.getUniqueDisplayName(recName, PaymentType.CFONB160, tenant);

    if (displayName != null) {
      CFONB160Recipient r = new CFONB160Recipient();
      r.setTenant(tenant);
      r.setDisplayName(displayName);
      r.setName(cfonbString);
      r.setBankCode(fullBankCode);
      r.setAccountNumber(accountNumber);
      r.setRibKey(controlKey);
      r.save(false);
    } else {
      logRecipientCouldNotBeImported(row, "Could not create a unique display name.");
      return false;
    }

    return true;
  }
}
