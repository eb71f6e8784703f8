/*
 * Maps the columns of an imported text table onto Postbar recipient fields and turns each row into
 * a stored PostbarRecipient. setColumnIndices fixes a default column for each of the twelve fields
 * and lets saved dialog settings move any of them; createCombos adds one selector per field;
 * getPreviewColumnText shows, for preview column n, the source column currently chosen for field
 * n. doImport reads a row through the same indices, rejects it with a logged reason at the first
 * missing or invalid value, and otherwise saves a new recipient under a unique display name.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.format.sepa.at.PostbarPurpose.PayOffMode;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public class PostbarRecipientImportComposite extends RecipientImportComposite
{
    protected PostbarRecipientImportComposite(final Composite parent, final IDialogSettings dialogSettings)
    {
        super(parent, dialogSettings);
    }

    @Override
    protected void setColumnIndices()
    {
        // Defaults assume the twelve fields sit in the same order as the preview columns, 0 to 11.
        displayNameIndex = 0;
        nameIndex = 1;
        addressIndex = 2;
        address2Index = 3;
        postCodeIndex = 4;
        noForwardIndex = 5;
        inPersonIndex = 6;
        payoffModeIndex = 7;
        smsIndex = 8;
        postPLZIndex = 9;
        purposeIndex = 10;
        cashInstructionReferenceIndex = 11;
        
        // A key missing from the settings leaves its default in place; getInt is called only after
        // get shows that the key exists.
        if (dialogSettings != null)
        {
            if (dialogSettings.get("displayNameColumn") != null)
                displayNameIndex = dialogSettings.getInt("displayNameColumn");
            
            if (dialogSettings.get("nameColumn") != null)
                nameIndex = dialogSettings.getInt("nameColumn");

            if (dialogSettings.get("addressColumn") != null)
                addressIndex = dialogSettings.getInt("addressColumn");
     
            if (dialogSettings.get("address2Column") != null)
                address2Index = dialogSettings.getInt("address2Column");
      
            if (dialogSettings.get("postCodeColumn") != null)
                postCodeIndex = dialogSettings.getInt("postCodeColumn");
            
            if (dialogSettings.get("noForwardColumn") != null)
                noForwardIndex = dialogSettings.getInt("noForwardColumn");
            
            if (dialogSettings.get("inPersonColumn") != null)
                inPersonIndex = dialogSettings.getInt("inPersonColumn");
            
            if (dialogSettings.get("payoffModeColumn") != null)
                payoffModeIndex = dialogSettings.getInt("payoffModeColumn");
            
            if (dialogSettings.get("smsColumn") != null)
                smsIndex = dialogSettings.getInt("smsColumn");
            
            if (dialogSettings.get("postPLZColumn") != null)
                postPLZIndex = dialogSettings.getInt("postPLZColumn");
            
            if (dialogSettings.get("purposeColumn") != null)
                purposeIndex = dialogSettings.getInt("purposeColumn");
            
            if (dialogSettings.get("cashInstructionReferenceColumn") != null)
                cashInstructionReferenceIndex = dialogSettings.getInt("cashInstructionReferenceColumn");
		}
    }
    
    @Override
    protected void createCombos()
    {
        // Selectors are created in the same field order that getPreviewColumnText uses for preview
        // columns 0 to 11.
        createDisplayNameCombo(GeneralTexts.DEFAULT.DISPLAY_NAME, false);
        createNameCombo(GeneralTexts.DEFAULT.NAME, true);
        createAddressCombo(BankingApiMessages.getString("GeneralMessages.address1"), false);
        createAddress2Combo(BankingApiMessages.getString("GeneralMessages.address2"), false);
        createPostCodeCombo(BankingApiMessages.getString("GeneralMessages.postCode"), true);
        createNoForwardCombo(BankingApiMessages.getString("GeneralMessages.noforward"), true);
        createInPersonCombo(BankingApiMessages.getString("GeneralMessages.inPerson"), true);
        createPayoffModeCombo(BankingApiMessages.getString("GeneralMessages.payoffMode"), true);
        createSmsCombo(BankingApiMessages.getString("GeneralMessages.payoffMode.PayOffSms"), false);
        createPostPLZCombo(BankingApiMessages.getString("GeneralMessages.payOffPostPlz"), false);
        createPurposeCombo(GeneralTexts.DEFAULT.PURPOSE, false);
        createCashInstructionReferenceCombo(BankingApiMessages.getString("GeneralMessages.cashInstructionReference"), false);
    }
    
    @Override
    protected String getPreviewColumnText(String[] currentLineEntries, int columnIndex)
    {
        // Preview column numbers are fixed, while the entry each one reads is the configured
        // index; e.g. with nameColumn saved as 4, preview column 1 shows the row's fifth entry.
        // Numbers outside 0 to 11 give null.
        switch (columnIndex)
        {
            case 0:
                return getElement(currentLineEntries, displayNameIndex);
            case 1:
                return getElement(currentLineEntries, nameIndex);
            case 2:
                return getElement(currentLineEntries, addressIndex);
            case 3:
                return getElement(currentLineEntries, address2Index);
            case 4:
                return getElement(currentLineEntries, postCodeIndex);
            case 5:
                return getElement(currentLineEntries, noForwardIndex);
            case 6:
                return getElement(currentLineEntries, inPersonIndex);
            case 7:
                return getElement(currentLineEntries, payoffModeIndex);
            case 8:
                return getElement(currentLineEntries, smsIndex);
            case 9:
                return getElement(currentLineEntries, postPLZIndex);
            case 10:
                return getElement(currentLineEntries, purposeIndex);
            case 11:
                return getElement(currentLineEntries, cashInstructionReferenceIndex);
            default:
                return null;
        }
    }
    
    @Override
    public boolean doImport(final int lineIndex, final String[] currentLineEntries, final Tenant tenant)
    {
        // Every value is read through the configured indices, so a row is imported exactly as the
        // preview shows it.
        final String displayName = getElement(currentLineEntries, displayNameIndex);
        final String name = getElement(currentLineEntries, nameIndex);
        final String address1 = getElement(currentLineEntries, addressIndex);
        final String address2 = getElement(currentLineEntries, address2Index);
        final String postCode = getElement(currentLineEntries, postCodeIndex);
        final String noForward = getElement(currentLineEntries, noForwardIndex);
        final String inPerson = getElement(currentLineEntries, inPersonIndex);
        final String payoffMode = getElement(currentLineEntries, payoffModeIndex);
        String smsNumber = getElement(currentLineEntries, smsIndex);
        final String postPlz = getElement(currentLineEntries, postPLZIndex);
        final String purpose = getElement(currentLineEntries, purposeIndex);
        final String reference = getElement(currentLineEntries, cashInstructionReferenceIndex);
        
        // Checks run in a fixed order and stop at the first failure, so a row missing several
        // values logs only the first reason and nothing is saved for it.
        if ((name == null) || (name.length() == 0))
        {
            logRecipientCouldNotBeImported(lineIndex, "Name is missing.");
            return false;
        }

        if ((payoffMode == null) || (payoffMode.length() == 0))
        {
            logRecipientCouldNotBeImported(lineIndex, "Payment mode is missing.");
            return false;
        }
 
        PayOffMode payOffMode = null;
        
        // The mode text is matched case-insensitively against enum constant names, so "payoffsms"
        // selects PayOffSms; once matched, that mode's detail (SMS number or post-office postal
        // code) must be non-empty before the loop stops.
        for (PayOffMode nextPayOffMode : PayOffMode.values())
        {
            if (nextPayOffMode.name().equalsIgnoreCase(payoffMode))
            {
                payOffMode = nextPayOffMode;
                
                if ((PayOffMode.PayOffSms.equals(payOffMode)) && ((smsNumber == null) || (smsNumber.length() == 0)))
                {
                    logRecipientCouldNotBeImported(lineIndex, "Phone number is missing.");
                    return false;
                }

                if ((PayOffMode.PayOffPostPlz.equals(payOffMode)) && ((postPlz == null) || (postPlz.length() == 0)))
                {
                    logRecipientCouldNotBeImported(lineIndex, "Post office postal code is missing.");
                    return false;
                }
                
                break;
            }
        }

        // Still null here means the text matched no constant name.
        if (payOffMode == null)
        {
            logRecipientCouldNotBeImported(lineIndex, "Payment mode could not be determined.");
            return false;
        }
        
        // Only "true" or "false", in any letter case, is accepted; a missing value or other text
        // such as "yes" rejects the row.
        if ((noForward == null) || (!noForward.equalsIgnoreCase("false") && (!noForward.equalsIgnoreCase("true"))))
        {
            logRecipientCouldNotBeImported(lineIndex, "Do not forward is missing or could not be determined.");
            return false;
        }
    
        final boolean noForwardBoolean = noForward.equalsIgnoreCase("true");

        // Same rule as the no-forward column: anything but "true" or "false" rejects the row.
        if ((inPerson == null) || (!inPerson.equalsIgnoreCase("false") && (!inPerson.equalsIgnoreCase("true"))))
        {
            logRecipientCouldNotBeImported(lineIndex, "Personally is missing or could not be determined.");
            return false;
        }
        
        final boolean inPersonBoolean = inPerson.equalsIgnoreCase("true");
        
        // A display name that is non-empty after trimming is the base; otherwise the required name
        // is, and getUniqueDisplayName derives the final name for this tenant.
        final String checkedDisplayName = StringUtils.checkNullAndTrim(displayName);
        final String finalDisplayName;
        
        if (checkedDisplayName.length() > 0)
            finalDisplayName = RecipientData.getUniqueDisplayName(checkedDisplayName, PaymentType.AUSTRIAN_POSTBAR, tenant);
        else
            finalDisplayName = RecipientData.getUniqueDisplayName(name, PaymentType.AUSTRIAN_POSTBAR, tenant); 

        if (finalDisplayName == null)
        {
            logRecipientCouldNotBeImported(lineIndex, "Could not create a unique display name.");
            return false;
        }
        
        final PostbarRecipient targetRecipient = new PostbarRecipient();
        targetRecipient.setTenant(tenant);
        targetRecipient.setDisplayName(finalDisplayName);
        targetRecipient.setName(name);
        targetRecipient.setAddress1(address1);
        targetRecipient.setAddress2(address2);
        targetRecipient.setPlz(postCode);
        // The column holds "do not forward", so the stored flag is its negation: "TRUE" in the
        // column saves forward as false.
        targetRecipient.setForward(!noForwardBoolean);
        targetRecipient.setInPerson(inPersonBoolean);
        targetRecipient.setPayOffMode(payOffMode);

        // strip the Austrian country prefix; "'+43" and "0043" are both four characters long
        if (smsNumber != null)
        {
            // For example "+43664123" becomes "664123", and "'+43664123" or "0043664123" also
            // become "664123"; any other form, including a leading 0, is stored unchanged.
            if (smsNumber.startsWith("+43"))
                smsNumber = smsNumber.substring("+43".length());
            else if (smsNumber.startsWith("'+43") || (smsNumber.startsWith("0043")))
                smsNumber = smsNumber.substring("0043".length());
        }
        
        // SMS number and post-office postal code are stored whatever the pay-off mode, so a row
        // may carry both even though only one is checked.
        targetRecipient.setSmsNumber(smsNumber);
        targetRecipient.setPostPlz(postPlz);
        targetRecipient.setPurpose(purpose);
        targetRecipient.setReference(reference);
        targetRecipient.save(false);

        // true reports that this row produced a recipient; each false return above has already
        // logged its reason.
        return true;
    }
    
}
