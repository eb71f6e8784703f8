/*
 * Maps the columns of an imported table onto SEPA direct-debit mandate fields and turns each row
 * into a stored mandate. setColumnIndices sets the default positions and lets saved dialog
 * settings override them. createCombos builds one column selector per field, and
 * getPreviewColumnText and doImport read rows through the same index fields. doImport checks
 * creditor, debtor and account data, and derives IBAN and BIC from French or German account data
 * when no valid IBAN is given. It then fills gaps in a matching existing mandate or creates a new
 * one, and each rejected row is logged with its row index and returns false.
 */
package de.garvovio.banking.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.ConverterUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Date;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class SEPAMandateImportComposite extends RecipientImportComposite {

    /**
     * Both converters are created on first need and then reused for every later row handled by
     * this composite.
     */
    private FrenchSEPABankConnectionConverter frenchConverter;
    private SEPABankConnectionConverter germanConverter;

    /**
     * Creates a composite for importing mandates.
     *
     * @param parent  the parent composite
     * @param dialogSettings the dialog settings
     */
    protected SEPAMandateImportComposite(Composite parent, IDialogSettings dialogSettings) {
        super(parent, dialogSettings);
    }

    @Override
    protected void setColumnIndices() {
        // By default the fields follow the order of the preview columns, so file column n feeds
        // preview column n until stored settings say otherwise.
        displayNameIndex = 0;
        creditorNameIndex = 1;
        creditorIdIndex= 2;
        nameIndex = 3;
        accountNumberIndex = 4;
        bankCodeIndex = 5;
        purposeIndex = 6;
        mandateReferenceIndex = 7;
        mandateSignDateIndex = 8;
        mandateTypeIndex = 9;
        sequenceTypeIndex = 10;
        streetIndex = 11;
        townIndex = 12;
        countryIndex = 13;

        // A stored index replaces its default only when its key is present, because getInt on an
        // absent key fails with a NumberFormatException; without settings the defaults stand.
        if (dialogSettings != null) {
            if(dialogSettings.get("displayNameColumn") != null) displayNameIndex = dialogSettings.getInt("displayNameColumn");
            if(dialogSettings.get("crediotrNameColumn") != null) creditorNameIndex = dialogSettings.getInt("crediotrNameColumn");
            if(dialogSettings.get("creditorIdColumn") != null) creditorIdIndex = dialogSettings.getInt("creditorIdColumn");
            if(dialogSettings.get("nameColumn") != null) nameIndex = dialogSettings.getInt("nameColumn");
            if(dialogSettings.get("accountNumberColumn") != null) accountNumberIndex = dialogSettings.getInt("accountNumberColumn");
            if(dialogSettings.get("bankCodeColumn") != null) bankCodeIndex = dialogSettings.getInt("bankCodeColumn");
            if(dialogSettings.get("purposeColumn") != null) purposeIndex = dialogSettings.getInt("purposeColumn");
            if(dialogSettings.get("mandateReferenceColumn") != null) mandateReferenceIndex = dialogSettings.getInt("mandateReferenceColumn");
            if(dialogSettings.get("mandateSignDateColumn") != null) mandateSignDateIndex = dialogSettings.getInt("mandateSignDateColumn");
            if(dialogSettings.get("mandateTypeColumn") != null) mandateTypeIndex = dialogSettings.getInt("mandateTypeColumn");
            if(dialogSettings.get("sequenceTypeColumn") != null) sequenceTypeIndex = dialogSettings.getInt("sequenceTypeColumn");
            if(dialogSettings.get("streetColumn") != null) streetIndex = dialogSettings.getInt("streetColumn");
            if(dialogSettings.get("townColumn") != null) townIndex = dialogSettings.getInt("townColumn");
            if(dialogSettings.get("countryColumn") != null) countryIndex = dialogSettings.getInt("countryColumn");
        }
    }

    @Override
    protected void createCombos() {
        // The flag is true for exactly the fields whose absence or invalidity makes doImport
        // reject a row, and false for display name, bank code, purpose and the payer address.
        createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
        createCreditorNameCombo(GeneralTexts.DEFAULT.PAYEE, true);
        createCreditorIdCombo(GeneralTexts.DEFAULT.CREDITOR_ID, true);
        createNameCombo(GeneralTexts.DEFAULT.PAYER, true);

        // French clients get IBAN/RIB and BIC labels, all others IBAN/account number and BIC/BLZ,
        // matching the two conversion paths in doImport.
        if(Util.isFrenchClient()) {
            createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN_RIB, true);
            createBankCodeCombo(GeneralTexts.DEFAULT.BIC, false);
        }
        else {
            createAccountNumberCombo(GeneralTexts.DEFAULT.IBAN_ACCOUNT_NUMBER, true);
            createBankCodeCombo(GeneralTexts.DEFAULT.BIC_BLZ, false);
        }

        createPurposeCombo(GeneralTexts.DEFAULT.PURPOSE, false);
        createMandateReferenceCombo(GeneralTexts.DEFAULT.MANDATE_REFERENCE, true);
        createMandateSignDateCombo(GeneralTexts.DEFAULT.MANDATE_SIGN_DATE, true);
        createMandateTypeCombo(GeneralTexts.DEFAULT.DEBIT_TYPE, true);
        createSequenceTypeCombo(GeneralTexts.DEFAULT.SEQUENCE_TYPE, true);

        createStreetCombo(GeneralTexts.DEFAULT.PAYER_STREET, false);
        createTownCombo(GeneralTexts.DEFAULT.PAYER_PLACE, false);
        createCountryCombo(GeneralTexts.DEFAULT.PAYER_COUNTRY, false);
    }

    @Override
    public String getPreviewColumnText(String[] line, int columnIndex) {
        // Preview column c shows the file value currently mapped to field c, so changing a mapping
        // changes the preview; any column past 13 has no field and yields null.
        switch (columnIndex) {
        case 0:
            return getElement(line, displayNameIndex);
        case 1:
            return getElement(line, creditorNameIndex);
        case 2:
            return getElement(line, creditorIdIndex);
        case 3:
            return getElement(line, nameIndex);
        case 4:
            return getElement(line, accountNumberIndex);
        case 5:
            return getElement(line, bankCodeIndex);
        case 6:
            return getElement(line, purposeIndex);
        case 7:
            return getElement(line, mandateReferenceIndex);
        case 8:
            return getElement(line, mandateSignDateIndex);
        case 9:
            return getElement(line, mandateTypeIndex);
        case 10:
            return getElement(line, sequenceTypeIndex);
        case 11:
            return getElement(line, streetIndex);
        case 12:
            return getElement(line, townIndex);
        case 13:
            return getElement(line, countryIndex);
        default:
            return null;
        }
    }

    /**
     * Returns true only when a new mandate was saved or an existing one gained missing data. The
     * checks run in a fixed order and the first failure ends the row with its own log message. The
     * row index is used only in those messages.
     */
    @Override
    public boolean doImport(int row, String[] line, Tenant tenant) {
        String displayName = getElement(line, displayNameIndex);
        String creditorName = getElement(line, creditorNameIndex);
        String creditorId = getElement(line, creditorIdIndex);
        String name = getElement(line, nameIndex);
        String accountNumber = getElement(line, accountNumberIndex);
        String bankCode = getElement(line, bankCodeIndex);
        String purpose = getElement(line, purposeIndex);
        String mandateReference = getElement(line, mandateReferenceIndex);
        String mandateSignDate = getElement(line, mandateSignDateIndex);
        // A null result from the name lookup is rejected further down as a missing mandate type.
        SepaDebitType mandateType = SepaDebitType.getByName(getElement(line, mandateTypeIndex));
        String sequenceType = getElement(line, sequenceTypeIndex);

        String street = getElement(line, streetIndex);
        String town = getElement(line, townIndex);
        String country = getElement(line, countryIndex);

        // Names go through getSEPAStringForGUI with 70 as the length argument before the emptiness
        // check, so a value that comes back empty is treated as missing.
        creditorName = PaymentUtils.getSEPAStringForGUI(creditorName, 70);

        if(creditorName == null || creditorName.length() == 0) {
            logRecipientCouldNotBeImported(row, "Creditor name is missing.");
            return false;
        }

        if(creditorId == null || creditorId.trim().length() == 0) {
            logRecipientCouldNotBeImported(row, "CreditorID is missing.");
            return false;
        }
        // Trimming happens before validation so spaces around the cell value do not fail the
        // check, and the trimmed form is what gets stored.
        creditorId = creditorId.trim();
        if(!SEPAUtil.checkCreditorId(creditorId)) {
            logRecipientCouldNotBeImported(row, "CreditorID "+creditorId+" is invalid.");
            return false;
        }

        name = PaymentUtils.getSEPAStringForGUI(name, 70);
        if(name == null || name.length() == 0) {
            logRecipientCouldNotBeImported(row, "Debtor name is missing.");
            return false;
        }

        if(accountNumber == null) {
            logRecipientCouldNotBeImported(row, "Account number of the debtor is missing.");
            return false;
        }

        // Whitespace is removed and letters upper-cased so grouped or lower-case IBANs pass
        // checkIban; every later length test uses this compacted form.
        accountNumber = StringUtils.removeAllWhitespace(accountNumber).toUpperCase();

        // Stays null unless one of the conversions below succeeds, and a null after that attempt
        // rejects the row.
        SEPABankConnection bankConnection = null;

        // IBAN/BIC validation and calculation
        if(!IbanUtil.checkIban(accountNumber)) {
            // we need a converter
            if(accountNumber != null) {
                // use accountNumber with whitespace removed
                if(accountNumber.length() >= 21) {
                    // we assume the user tries to convert a french account number to an iban
                    if(accountNumber.length() == 21) {
                        // A 21-character value is split into 5, 5 and 11 characters (indices 0–4,
                        // 5–9 and 10–20) for getRib. If the result has 23 characters it goes to
                        // the French converter; otherwise no connection is found. A
                        // NumberFormatException from the parts rejects the row.
                        try {
                            accountNumber = PaymentUtils.getRib(accountNumber.substring(0, 5), accountNumber.substring( 5, 10), accountNumber.substring(10));
                        } catch (NumberFormatException e) {
                            logRecipientCouldNotBeImported(row, "RIB key could not be calculated from account number '"+accountNumber+"'");
                            return false;
                        }
                    }
                    // Every value of 21 or more characters takes this French branch, so a
                    // 22-character value, or one longer than 23, never reaches the German
                    // converter and ends with bankConnection null.
                    if(accountNumber.length() == 23) {
                        if(frenchConverter == null) {
                            frenchConverter = new FrenchSEPABankConnectionConverter();
                        }
                        // bank code is ignored for french account numbers
                        bankConnection = frenchConverter.getSEPABankConnection(accountNumber);
                    }
                } else if(accountNumber.length() > 0 && accountNumber.length() <= 10 && bankCode != null && bankCode.length() == 8) {
                    if(germanConverter == null) {
                        germanConverter = new SEPABankConnectionConverter();
                    }
                    // Reached only for an account number of 1 to 10 characters with an 8-character
                    // bank code; a BIC or a bank code of another length leaves bankConnection
                    // null.
                    bankConnection = germanConverter.getSEPABankConnection(bankCode, accountNumber);
                }
            }
            if(bankConnection == null) {
                logRecipientCouldNotBeImported(row, "IBAN/BIC could not be determined from accountNumber '"+accountNumber+"' and bank code '"+bankCode+"'");
                return false;
            } else {
                // On success both values are replaced, so from here on accountNumber holds the
                // converter's IBAN and bankCode its BIC, whatever bank code the row gave.
                accountNumber = bankConnection.getIban();
                bankCode = bankConnection.getBic();
            }
        }

        // Applies on both paths, so a row with a valid IBAN keeps its own bank code, which must
        // then match the BIC pattern. An empty bank code passes, allowing a mandate without BIC.
        if(bankCode != null && bankCode.length() > 0 && !isValid(bankCode, RegularExpressions.BIC.getPattern())) {
            logRecipientCouldNotBeImported(row, "Bank code '"+bankCode+"' is not a valid BIC.");
            return false;
        }

        if(mandateType == null) {
            logRecipientCouldNotBeImported(row, "Mandate type is missing.");
            return false;
        }

        // Only checks that the sequence type name resolves; it is resolved again when the new
        // mandate is filled.
        if(SepaSequenceType.getByName(sequenceType) == null) {
            logRecipientCouldNotBeImported(row, "Sequence type is missing.");
            return false;
        }

        // The reference must match the restricted SEPA identification pattern and is then used
        // unchanged as the lookup key for both searches below.
        if(!isValid(mandateReference, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern())) {
            logRecipientCouldNotBeImported(row, "Mandate reference '"+mandateReference+"' is invalid.");
            return false;
        }

        PaymentRecipient recipient = PaymentRecipient.findSEPAMandateByAccountAndMandateId(name, accountNumber, bankCode, mandateReference, tenant);
        // if no recipient found with bank code try to find one without
        if(recipient == null && bankCode != null && bankCode.length() > 0) {
            // The retry without bank code keeps only a mandate stored with an empty bank code; a
            // match carrying a different bank code is dropped and treated as not found rather than
            // altered.
            recipient = PaymentRecipient.findSEPAMandateByAccountAndMandateId(name, accountNumber, null, mandateReference, tenant);
            if(recipient != null && (recipient.getBankCode() != null && recipient.getBankCode().length() > 0)) {
                // do not use this mandate as it has a different bank code set
                recipient = null;
            }
        }

        if(recipient != null) {
            // an existing mandate was found by name, account number and mandate reference
            SEPAMandate existingMandate = new SEPAMandate(recipient);

            // Records whether any gap was filled; a match with nothing to add counts as a
            // duplicate and the row is reported as not imported.
            boolean connectionChanged = false;

            // update recipient if some missing data is available in the imported recipient
            if((existingMandate.getPurpose() == null || existingMandate.getPurpose().length() == 0) && purpose != null && purpose.length() > 0) {
                // Only empty fields of the existing mandate are filled, so values it already holds
                // are never overwritten from the file.
                existingMandate.setPurpose(purpose);
                connectionChanged = true;
            }

            if ((existingMandate.getBankCode() == null || existingMandate.getBankCode().length() == 0) && bankCode != null && bankCode.length() > 0) {
                existingMandate.setBankCode(bankCode);
                // The bank name is derived from the bank code just set, so this call must follow
                // setBankCode.
                existingMandate.determineBankName();
                connectionChanged = true;
            }

            if (connectionChanged) {
                existingMandate.save(false);
                return true;
            } else {
                logRecipientCouldNotBeImported(row, "A SEPA mandate with name '" + name + "', account number '" + accountNumber + "', bank code '" + bankCode + "' and mandate reference '" + mandateReference + "' already exists.");
                return false;
            }
        }


        // Reached only when no full match exists. The reference alone must still be unused in the
        // tenant, so a row that differs only in debtor or account is rejected instead of creating
        // a second mandate with that reference.
        recipient = PaymentRecipient.findSepaMandateByMandateId(mandateReference, tenant);

        if (recipient != null) {
            // There is another mandate with the same reference id, we skip this row
            logRecipientCouldNotBeImported(row, "Another mandate already exists with mandate reference '" + mandateReference + "'");
            return false;
        }


        // No recipient found, create new one
        // displayName must be set, so we use recipientName if no displayName is set
        if(displayName == null || displayName.trim().length() == 0) {
            // Without a display name the debtor name is the starting point; a null result means no
            // unique name was found and leads to the else branch.
            displayName = RecipientData.getUniqueDisplayName(name, PaymentType.MANDATE, tenant);
        } else {
            displayName = RecipientData.getUniqueDisplayName(displayName, PaymentType.MANDATE, tenant);
        }

        if(displayName != null) {
            // Creating new mandate
            SEPAMandate importRecipient = new SEPAMandate();

            importRecipient.setTenant(tenant);

            importRecipient.setDisplayName(displayName);
            importRecipient.setCreditor(creditorName);
            importRecipient.setCreditorId(creditorId);
            importRecipient.setName(name);
            importRecipient.setAccountNumber(accountNumber);
            importRecipient.setBankCode(bankCode);

            // Only new mandates get the purpose converted, with 140 as the length argument.
            purpose = PaymentUtils.getSEPAStringForGUI(purpose, 140);
            importRecipient.setPurpose(purpose);

            importRecipient.setMandateId(mandateReference);

            // The sign date is checked only after the display name was chosen but before anything
            // is saved, so a failure here still stores nothing.
            if(mandateSignDate == null || mandateSignDate.trim().length() == 0) {
                logRecipientCouldNotBeImported(row, "Sign date of the mandate is missing");
                return false;
            }
            mandateSignDate = mandateSignDate.trim();
            // getDate gives null for text in none of the accepted formats, and the message lists
            // those formats.
            Date mandateSignDateObj =  ConverterUtil.getDate(mandateSignDate);
            if(mandateSignDateObj == null) {
                logRecipientCouldNotBeImported(row, "Sign date of the mandate '"+mandateSignDate+"' could not be parse to a date object. It must have on of the following formats: "+ConverterUtil.getPossibleDateFormats());
                return false;
            }
            importRecipient.setMandateSignDate(mandateSignDateObj);
            importRecipient.setMandateType(mandateType);
            importRecipient.setSequenceType(SepaSequenceType.getByName(sequenceType));

            String countryCode;
            // With no country value the first two characters of accountNumber become the country
            // code, e.g. an IBAN starting "FR" gives "FR". Here accountNumber is either an IBAN
            // that passed checkIban or the converter's IBAN.
            if(country == null || country.length() == 0) {
                // use iban as default to calculate country code
                countryCode = accountNumber.substring(0, 2);
            } else {
                countryCode = getCountryCode(country);
                if (countryCode == null) {
                    logRecipientCouldNotBeImported(row, "Could not determine country code for country '" + country + "'.");
                    return false;
                }
            }
            importRecipient.setAddress(AddressData.getStructuredAddress(street, town, countryCode));

            // The bank name is derived from the bank code set above, so it must come after
            // setBankCode and before the save.
            importRecipient.determineBankName();

            importRecipient.save(false);
            return true;

        } else {
            // With no unique display name the row is logged and falls through to the final false.
            logRecipientCouldNotBeImported(row, "Could not create a unique display name.");
        }
        return false;
    }
}
