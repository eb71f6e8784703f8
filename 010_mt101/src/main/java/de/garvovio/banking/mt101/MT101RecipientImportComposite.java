/*
 * Imports MT101 recipients from rows of delimited text, such as spreadsheet lines, into the
 * address book, and supplies the preview and the column choices for the import dialog.
 * setColumnIndices sets which source column feeds each field, starting from fixed defaults that
 * stored dialog settings can override, and doImport and getPreviewColumnText both read each row
 * through those index fields. For each row, doImport checks the required values, looks for a
 * stored recipient with the same name and account, and then either fills in missing purpose or
 * bank code data on that match or creates a new recipient. A row that cannot be used is reported
 * through logRecipientCouldNotBeImported together with its line number.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.mt101.MT101FeeType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.ConverterException;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class MT101RecipientImportComposite extends RecipientImportComposite
{
    /**
     * Reached from MT101Recipient.createImportComposite, which passes along the dialog settings
     * that keep column choices between imports.
     */
    protected MT101RecipientImportComposite(Composite parent, IDialogSettings dialogSettings)
    {
        super(parent, dialogSettings);
    }

    /**
     * The defaults begin at index 1, so column 0 of a source row is not read unless a stored
     * setting points to it.
     */
    @Override
    protected void setColumnIndices()
    {
        //defaults
        displayNameIndex = 1;
        nameIndex = 2;
        addressIndex = 3;
        address2Index = 4;
        address3Index = 5;
        accountNumberIndex = 6;
        bankCodeIndex = 7;
        intermediaryInstitutionIndex = 8;
        feeTypeIndex = 9;
        purposeIndex = 10;
        purpose2Index = 11;
        purpose3Index = 12;
        purpose4Index = 13;

        //stored column settings
        if(dialogSettings != null)
        {
            if(dialogSettings.get("displayNameColumn") != null)
                displayNameIndex = dialogSettings.getInt("displayNameColumn");
            if(dialogSettings.get("nameColumn") != null)
                nameIndex = dialogSettings.getInt("nameColumn");
            if(dialogSettings.get("addressColumn") != null)
                addressIndex = dialogSettings.getInt("addressColumn");
            if(dialogSettings.get("address2Column") != null)
                address2Index = dialogSettings.getInt("address2Column");
            if(dialogSettings.get("address3Column") != null)
                address3Index = dialogSettings.getInt("address3Column");
            if(dialogSettings.get("accountNumberColumn") != null)
                accountNumberIndex = dialogSettings.getInt("accountNumberColumn");
            if(dialogSettings.get("bankCodeColumn") != null)
                bankCodeIndex = dialogSettings.getInt("bankCodeColumn");
            if(dialogSettings.get("intermediaryInstitutionColumn") != null)
                intermediaryInstitutionIndex = dialogSettings.getInt("intermediaryInstitutionColumn");
            if(dialogSettings.get("feeTypeColumn") != null)
                feeTypeIndex = dialogSettings.getInt("feeTypeColumn");
            if(dialogSettings.get("purposeColumn") != null)
                purposeIndex = dialogSettings.getInt("purposeColumn");
            if(dialogSettings.get("purpose2Column") != null)
                purpose2Index = dialogSettings.getInt("purpose2Column");
            if(dialogSettings.get("purpose3Column") != null)
                purpose3Index = dialogSettings.getInt("purpose3Column");
            if(dialogSettings.get("purpose4Column") != null)
                purpose4Index = dialogSettings.getInt("purpose4Column");
        }
    }

    /**
     * The combos are created in the same order as the preview positions 0 to 12 in
     * getPreviewColumnText, so their order and the switch there change together.
     */
    @Override
    protected void createCombos()
    {
        createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
        createNameCombo(GeneralTexts.DEFAULT.NAME, true);
        createAddressCombo(BankingApiMessages.getString("GeneralMessages.address1"), false);
        createAddress2Combo(BankingApiMessages.getString("GeneralMessages.address2"), false);
        createAddress3Combo(BankingApiMessages.getString("GeneralMessages.address3"), false);
        createIntermediaryInstitutionCombo(GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION, false);
        createAccountNumberCombo(BankingApiMessages.getString("GeneralMessages.accountNumberIban"), true);
        createBankCodeCombo(BankingApiMessages.getString("GeneralMessages.blzBic"), true);
        createFeeTypeCombo(GeneralTexts.DEFAULT.FEE_TYPE, false);
        createPurposeCombo(BankingApiMessages.getString("GeneralMessages.purpose"), false);
        createPurpose2Combo(BankingApiMessages.getString("GeneralMessages.purpose2"), false);
        createPurpose3Combo(BankingApiMessages.getString("GeneralMessages.purpose3"), false);
        createPurpose4Combo(BankingApiMessages.getString("GeneralMessages.purpose4"), false);
    }

    /**
     * Returns true once a row has created a new recipient or updated a stored one, and returns
     * false after logging why the row was skipped, which includes a row that matches a stored
     * recipient and adds nothing new.
     */
    public boolean doImport(int line, String[] values, Tenant tenant) throws ConverterException
    {
        String importDisplayName = getElement(values, displayNameIndex);
        String importName = getElement(values, nameIndex);
        // The three address columns are mapped to the second name line, the street and the town,
        // in that order.
        String importName2 = getElement(values, addressIndex);
        String importStreet = getElement(values, address2Index);
        String importTown = getElement(values, address3Index);
        String importIntermediaryInstitution = getElement(values, intermediaryInstitutionIndex);
        String importAccountNumber = getElement(values, accountNumberIndex);
        String importBankCode = getElement(values, bankCodeIndex);
        String importFeeType = getElement(values, feeTypeIndex);
        String importPurpose = getElement(values, purposeIndex);
        String importPurpose2 = getElement(values, purpose2Index);
        String importPurpose3 = getElement(values, purpose3Index);
        String importPurpose4 = getElement(values, purpose4Index);

        // Name and account number are the only required values. The account check runs before
        // whitespace is stripped from the account, so for example "DE12 3456" is first accepted as
        // it is and then searched for as "DE123456".
        if(importName == null || importName.length() == 0)
        {
            logRecipientCouldNotBeImported(line, "Name is missing.");
            return false;
        }
        if(importAccountNumber == null || importAccountNumber.length() == 0)
        {
            logRecipientCouldNotBeImported(line, "Account number is missing.");
            return false;
        }

        // account number might contain whitespace
        importAccountNumber = StringUtils.removeAllWhitespace(importAccountNumber);

        // check if payment specific recipient is already available
        PaymentRecipient existingPaymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.MT101,
                                                                                                importName,
                                                                                                importAccountNumber,
                                                                                                importBankCode,
                                                                                                tenant);
        // if no payment specific recipient could be found
        // try searching only for the account without bank code
        if(existingPaymentRecipient == null && importBankCode != null && importBankCode.length() > 0)
        {
            // The exact search with the row's bank code found nothing, so the search is repeated
            // ignoring bank code. For example, a row with bank code X matches a stored record that
            // has the same name and account but no bank code, and that record is later given X. A
            // stored record with a different bank code Y is dropped here, so a new recipient is
            // created instead.
            existingPaymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.MT101,
                                                                                   importName,
                                                                                   importAccountNumber,
                                                                                   null,
                                                                                   tenant);
            // only use it if there is no bank code assigned
            if(   existingPaymentRecipient != null
               && existingPaymentRecipient.getBankCode() != null
               && existingPaymentRecipient.getBankCode().length() > 0)
                existingPaymentRecipient = null;
        }

        // Only missing data is filled in on a match, and values that are already stored are never
        // overwritten.
        if(existingPaymentRecipient != null)
        {
            MT101Recipient existingMT101Recipient = new MT101Recipient(existingPaymentRecipient);
            boolean isUpdated = false;
            // The four purpose lines are copied as a block, and only when the stored first line is
            // empty and the row's first line is not, so the row's second to fourth lines are taken
            // even if they are empty.
            if(   (existingMT101Recipient.getPurpose1() == null || existingMT101Recipient.getPurpose1().length() == 0)
               && importPurpose != null && importPurpose.length() > 0)
            {
                existingMT101Recipient.setPurpose1(importPurpose);
                existingMT101Recipient.setPurpose2(importPurpose2);
                existingMT101Recipient.setPurpose3(importPurpose3);
                existingMT101Recipient.setPurpose4(importPurpose4);
                isUpdated = true;
            }
            if(   (existingMT101Recipient.getBankCode() == null || existingMT101Recipient.getBankCode().length() == 0)
               && importBankCode != null && importBankCode.length() > 0)
            {
                existingMT101Recipient.setBankCode(importBankCode);
                isUpdated = true;
            }
            // If neither purposes nor bank code changed, the row counts as a duplicate and is
            // rejected with a message that names the matched values.
            if(isUpdated)
                existingMT101Recipient.save(false);
            else
            {
                logRecipientCouldNotBeImported(line,
                                               "A MT101 recipient with name '" + importName
                                               + "', account number '" + importAccountNumber
                                               + "' and bank code '" + importBankCode
                                               + "' already exists.");
                return false;
            }
        }
        else
        {
            // The trimmed display name column is used when present, and the name is used when it
            // is missing. Either way it is made unique within the tenant, and a null result means
            // the row is rejected.
            String displayName = StringUtils.checkNullAndTrim(importDisplayName);
            if(displayName.length() > 0)
                displayName = RecipientData.getUniqueDisplayName(displayName, PaymentType.MT101, tenant);
            else
                displayName = RecipientData.getUniqueDisplayName(importName, PaymentType.MT101, tenant);
            if(displayName != null)
            {
                MT101Recipient newRecipient = new MT101Recipient();
                newRecipient.setTenant(tenant);
                newRecipient.setDisplayName(displayName);
                newRecipient.setName(importName);
                newRecipient.setName2(importName2);
                newRecipient.setStreet(importStreet);
                newRecipient.setTown(importTown);
                newRecipient.setIntermediaryBankCode(importIntermediaryInstitution);
                newRecipient.setAccountNumber(importAccountNumber);
                newRecipient.setBankCode(importBankCode);
                // The fee type is set only when the cell exactly equals the name of an
                // MT101FeeType constant, and the comparison is case-sensitive, so any other value
                // leaves the fee type unset and the row is still imported.
                for(MT101FeeType feeType : MT101FeeType.values())
                {
                    if(feeType.name().equals(importFeeType))
                        newRecipient.setFeeType(importFeeType);
                }
                newRecipient.setPurpose1(importPurpose);
                newRecipient.setPurpose2(importPurpose2);
                newRecipient.setPurpose3(importPurpose3);
                newRecipient.setPurpose4(importPurpose4);
                newRecipient.save(false);
            }
            else
            {
                logRecipientCouldNotBeImported(line, "Could not create a unique display name.");
                return  false;
            }
        }
        return true;
    }

    /**
     * columnIndex is the position of the preview column, not the source column. It is mapped
     * through the configured index fields, so a changed column setting changes what each preview
     * cell shows, and any position outside 0 to 12 gives null.
     */
    protected String getPreviewColumnText(String[] values, int columnIndex)
    {
        switch(columnIndex)
        {
            case 0:
                return getElement(values, displayNameIndex);
            case 1:
                return getElement(values, nameIndex);
            case 2:
                return getElement(values, addressIndex);
            case 3:
                return getElement(values, address2Index);
            case 4:
                return getElement(values, address3Index);
            case 5:
                return getElement(values, intermediaryInstitutionIndex);
            case 6:
                return getElement(values, accountNumberIndex);
            case 7:
                return getElement(values, bankCodeIndex);
            case 8:
                return getElement(values, feeTypeIndex);
            case 9:
                return getElement(values, purposeIndex);
            case 10:
                return getElement(values, purpose2Index);
            case 11:
                return getElement(values, purpose3Index);
            case 12:
                return getElement(values, purpose4Index);
            default:
                return null;
        }
    }
}
