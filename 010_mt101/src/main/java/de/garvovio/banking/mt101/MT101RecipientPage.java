/*
 * Provides the wizard page for editing an MT101 recipient, with text fields for address, account,
 * BIC or bank code, intermediary institution, four purpose lines and the fee type.
 * internalCreateControl first builds the widgets and then fills them from the recipient.
 * loadRecipientInfo does the opposite and writes every field back to the same recipient.
 * displayChanges compares the recipient with historicRecipient, which is loaded through
 * loadHistoricRecipient, and shows each old value beside its field. checkData marks the page
 * complete only when every field check passes.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.util.StringUtils;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class MT101RecipientPage extends RecipientPage<MT101Recipient>
{
    /**
     * Bank codes from foreign banks are allowed on this page, as set in the inherited
     * doAllowForeignBankCode flag.
     */
    protected MT101RecipientPage(MT101Recipient recipient)
    {
        super("MT101RecipientPage", "MT101RecipientPage", recipient);
        doAllowForeignBankCode = true;
    }

    @Override
    protected final String getContextHelpId()
    {
        return "de.garvovio.banking.mt101.payments_recipient_mt101";
    }

    /**
     * Every widget must exist before the setters at the end of this method fill it, so the values
     * are loaded only after all fields are created.
     */
    @Override
    protected void internalCreateControl(Composite composite)
    {
        Label address = new Label(composite, SWT.NONE);
        address.setText(GeneralTexts.DEFAULT.ADDRESS);

        // The free-text fields are limited to the SWIFT character pattern and 35 characters each,
        // while the account field allows 34 characters.
        createRecipientName2TF(composite, MT101PaymentData.SWIFT, 35);
        new Label(composite, SWT.NONE);
        createRecipientStreetTF(composite, MT101PaymentData.SWIFT, 35);
        new Label(composite, SWT.NONE);
        createRecipientTownTF(composite, MT101PaymentData.SWIFT, 35);

        Label accountNumberLabel = new Label(composite, SWT.NONE);
        accountNumberLabel.setText(GeneralTexts.DEFAULT.ACCOUNT_NUMBER);
        createRecipientAccNumberTF(composite, null, MT101PaymentData.SWIFT, 34, true, false);

        // The combo picks between BIC and bank code entry, and the text field below it takes the
        // value.
        createRecipientBicBlzCombo(composite);
        createRecipientBicBlzTF(composite, true);

        createIntermediaryInstitutionBicLabel(composite);
        createIntermediaryInstitutionBicTF(composite, ALPHANUMERIC_PATTERN, 34);

        createPurposeLabel(composite);
        createPurposeTF(composite, MT101PaymentData.SWIFT, 35);
        new Label(composite, SWT.NONE);
        createPurpose2TF(composite, MT101PaymentData.SWIFT, 35);
        new Label(composite, SWT.NONE);
        createPurpose3TF(composite, MT101PaymentData.SWIFT, 35);
        new Label(composite, SWT.NONE);
        createPurpose4TF(composite, MT101PaymentData.SWIFT, 35);

        Label feeTypeLabel = new Label(composite, SWT.NONE);
        feeTypeLabel.setText(BankingApiMessages.getString("GeneralMessages.feeType"));
        createMt101FeeTypeCombo(composite);

        setRecipientDisplayName(((MT101Recipient)recipient).getDisplayName());
        setRecipientName(((MT101Recipient)recipient).getName());
        setRecipientName2(((MT101Recipient)recipient).getName2());
        setRecipientStreet(((MT101Recipient)recipient).getStreet());
        setRecipientTown(((MT101Recipient)recipient).getTown());
        setRecipientAccNumber(((MT101Recipient)recipient).getAccountNumber());
        // The BIC option is selected when the stored bank code is empty or matches BIC_PATTERN, so
        // a stored code that fails the pattern opens with the other choice in the combo.
        setRecipientBicLabelSelected( ((MT101Recipient)recipient).getBankCode() == null
                                      || ((MT101Recipient)recipient).getBankCode().length() == 0
                                      || BIC_PATTERN.matcher(((MT101Recipient)recipient).getBankCode()).matches()
                                    );
        setRecipientBic(((MT101Recipient)recipient).getBankCode());
        setIntermediaryInstitutionBic(((MT101Recipient)recipient).getIntermediaryBankCode());
        setPurpose(((MT101Recipient)recipient).getPurpose1());
        setPurpose2(((MT101Recipient)recipient).getPurpose2());
        setPurpose3(((MT101Recipient)recipient).getPurpose3());
        setPurpose4(((MT101Recipient)recipient).getPurpose4());
        setMt101FeeType(((MT101Recipient)recipient).getFeeType());
    }

    /**
     * displayBaseChanges handles the shared fields. Each MT101 field then gets the old value as a
     * decoration only when StringUtils.valuesDiffer reports that it changed compared with
     * historicRecipient.
     */
    @Override
    protected void displayChanges()
    {
        displayBaseChanges();

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getName2(), ((MT101Recipient)historicRecipient).getName2()))
        {
            displayOldValueAsDecoration(recipientName2TF, ((MT101Recipient)historicRecipient).getName2());
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getStreet(), ((MT101Recipient)historicRecipient).getStreet()))
        {
            displayOldValueAsDecoration(recipientStreetTF, ((MT101Recipient)historicRecipient).getStreet());
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getTown(), ((MT101Recipient)historicRecipient).getTown()))
        {
            displayOldValueAsDecoration(recipientTownTF, ((MT101Recipient)historicRecipient).getTown());
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getAccountNumber(), ((MT101Recipient)historicRecipient).getAccountNumber()))
        {
            displayOldValueAsDecoration(recipientAccNumberTF, ((MT101Recipient)historicRecipient).getAccountNumber());
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getBankCode(), ((MT101Recipient)historicRecipient).getBankCode()))
        {
            displayOldValueAsDecoration(recipientBicTF, ((MT101Recipient)historicRecipient).getBankCode());
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getIntermediaryBankCode(), ((MT101Recipient)historicRecipient).getIntermediaryBankCode()))
        {
            displayOldValueAsDecoration(intermediaryInstitutionBicTF, ((MT101Recipient)historicRecipient).getIntermediaryBankCode());
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getPurpose1(), ((MT101Recipient)historicRecipient).getPurpose1()))
        {
            displayOldValueAsDecoration(purposeTF, getCountryName(((MT101Recipient)historicRecipient).getPurpose1()));
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getPurpose2(), ((MT101Recipient)historicRecipient).getPurpose2()))
        {
            displayOldValueAsDecoration(purpose2TF, getCountryName(((MT101Recipient)historicRecipient).getPurpose2()));
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getPurpose3(), ((MT101Recipient)historicRecipient).getPurpose3()))
        {
            displayOldValueAsDecoration(purpose3TF, getCountryName(((MT101Recipient)historicRecipient).getPurpose3()));
        }

        if(StringUtils.valuesDiffer(((MT101Recipient)recipient).getPurpose4(), ((MT101Recipient)historicRecipient).getPurpose4()))
        {
            displayOldValueAsDecoration(purpose4TF, getCountryName(((MT101Recipient)historicRecipient).getPurpose4()));
        }
    }

    /**
     * The main name follows the same SWIFT pattern and 35-character limit as the other text fields
     * created in internalCreateControl.
     */
    @Override
    protected Pattern getRecipientNamePattern()
    {
        return MT101PaymentData.SWIFT;
    }

    @Override
    protected int getRecipientNameLength()
    {
        return 35;
    }

    /**
     * The history copy is wrapped in MT101Recipient so the typed getters used in displayChanges
     * are available on it.
     */
    @Override
    protected MT101Recipient loadHistoricRecipient(PaymentRecipient paymentRecipient)
    {
        return new MT101Recipient(paymentRecipient);
    }

    /**
     * Copies the page values back field by field, as the reverse of the setters in
     * internalCreateControl, and also assigns the page's tenant to the recipient.
     */
    @Override
    protected void loadRecipientInfo()
    {
        ((MT101Recipient)recipient).setDisplayName(getRecipientDisplayName());
        ((MT101Recipient)recipient).setName(getRecipientName());
        ((MT101Recipient)recipient).setTenant(getTenant());
        ((MT101Recipient)recipient).setName2(getRecipientName2());
        ((MT101Recipient)recipient).setStreet(getRecipientStreet());
        ((MT101Recipient)recipient).setTown(getRecipientTown());
        ((MT101Recipient)recipient).setAccountNumber(getRecipientAccNumber());
        ((MT101Recipient)recipient).setBankCode(getRecipientBic());
        ((MT101Recipient)recipient).setIntermediaryBankCode(getIntermediaryInstitutionBic());
        ((MT101Recipient)recipient).setPurpose1(getPurpose());
        ((MT101Recipient)recipient).setPurpose2(getPurpose2());
        ((MT101Recipient)recipient).setPurpose3(getPurpose3());
        ((MT101Recipient)recipient).setPurpose4(getPurpose4());
        ((MT101Recipient)recipient).setFeeType(getMt101FeeType());
    }

    /**
     * Read-only pages are never checked. Because the checks are joined with &&, evaluation stops
     * at the first field that fails, and in that case this method changes neither the messages nor
     * whether the page is complete.
     */
    @Override
    public void checkData()
    {
        if(isReadOnly)
            return;

        if (isRecipientDisplayNameValid()
            && isRecipientDisplayNameAllowed()
            && isRecipientNameValid()
            && isRecipientName2Valid()
            && isRecipientStreetValid()
            && isRecipientTownValid()
            && isRecipientAccNumberValid()
            && isRecipientBicValid()
            && isIntermediaryInstitutionBicValid()
            && isPurposeValid()
            && isPurpose2Valid()
            && isPurpose3Valid()
            && isPurpose4Valid())
        {
            // Any ibanWarning is shown as the error message, yet the page is still marked
            // complete, so the warning does not block finishing the wizard.
            if(ibanWarning != null)
            {
                setErrorMessage(ibanWarning);
            }
            else
            {
                setErrorMessage(null);
            }
            setMessage(null);
            setPageComplete(true);
        }
    }

    @Override
    protected PaymentType getPaymentType()
    {
        return PaymentType.MT101;
    }
}
