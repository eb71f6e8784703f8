/*
 * Keeps the MT101 payment recipient that is saved in the address book, and creates or refreshes
 * one from a payment that was just entered. The constructors either start an empty MT101 record or
 * wrap a stored PaymentRecipient. The MT101-only fields such as the second name line, street,
 * town, intermediary bank, the four purpose lines and the fee type are all read and written
 * through the MT101RecipientData held in the inherited recipientData field.
 * saveRecipientFromPayment first calls getRecipientFromPayment to find a match, then either fills
 * in the match or builds a new recipient, and always ends by saving it.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.mt101.api.MT101RecipientData;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class MT101Recipient extends AbstractRecipient
{
    /**
     * Starts a new, unsaved recipient of payment type MT101, as used by saveRecipientFromPayment
     * and by the row import when no stored match is found.
     */
    public MT101Recipient()
    {
        super(PaymentType.MT101);
    }


    /**
     * Wraps a recipient record that is already stored, as used for lookup results, for updates
     * during import and for the history copy shown by the page.
     */
    public MT101Recipient(PaymentRecipient paymentRecipient)
    {
        super(paymentRecipient);
    }

    @Override
    public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings dialogSettings)
    {
        return new MT101RecipientImportComposite(parent, dialogSettings);
    }

    /**
     * Editing this recipient takes exactly one wizard page, which reads from and writes to this
     * same instance.
     */
    protected BaseWizardPage[] getModifyPages()
    {
        return new BaseWizardPage[] { new MT101RecipientPage(this) };
    }

    /**
     * Replaces recipientData with a fresh MT101RecipientData bound to the given record, and all
     * the typed accessors below depend on this concrete class.
     */
    protected void createRecipientData(PaymentRecipient paymentRecipient) throws IOException
    {
        recipientData = new MT101RecipientData();
        recipientData.setPaymentRecipient(paymentRecipient);
    }

    /**
     * Each MT101-specific getter and setter below passes straight through to the
     * MT101RecipientData and stores nothing itself.
     */
    public String getName2()
    {
        return getMT101RecipientData().getName2();
    }

    public void setName2(String name2)
    {
        getMT101RecipientData().setName2(name2);
    }

    public String getStreet()
    {
        return getMT101RecipientData().getStreet();
    }

    public void setStreet(String street)
    {
        getMT101RecipientData().setStreet(street);

    }

    public String getTown()
    {
        return getMT101RecipientData().getTown();
    }

    public void setTown(String town)
    {
        getMT101RecipientData().setTown(town);
    }

    public String getIntermediaryBankCode()
    {
        return getMT101RecipientData().getIntermediaryBankCode();
    }

    public void setIntermediaryBankCode(String intermediaryBankCode)
    {
        getMT101RecipientData().setIntermediaryBankCode(intermediaryBankCode);
    }

    public String getPurpose1()
    {
        return getMT101RecipientData().getPurpose1();
    }

    public void setPurpose1(String purpose1)
    {
        getMT101RecipientData().setPurpose1(purpose1);
    }

    public String getPurpose2()
    {
        return getMT101RecipientData().getPurpose2();
    }

    public void setPurpose2(String purpose2)
    {
        getMT101RecipientData().setPurpose2(purpose2);
    }

    public String getPurpose3()
    {
        return getMT101RecipientData().getPurpose3();
    }

    public void setPurpose3(String purpose3)
    {
        getMT101RecipientData().setPurpose3(purpose3);
    }

    public String getPurpose4()
    {
        return getMT101RecipientData().getPurpose4();
    }

    public void setPurpose4(String purpose4)
    {
        getMT101RecipientData().setPurpose4(purpose4);
    }

    public String getFeeType()
    {
        return getMT101RecipientData().getFeeType();
    }

    public void setFeeType(String feeType)
    {
        getMT101RecipientData().setFeeType(feeType);
    }

    /**
     * The cast works only while recipientData is the MT101RecipientData built in
     * createRecipientData, and any other data object would throw ClassCastException here.
     */
    private MT101RecipientData getMT101RecipientData()
    {
        return (MT101RecipientData)recipientData;
    }

    public static void saveRecipientFromPayment(MT101Payment payment)
    {
        // A blank recipient name, for example "   ", trims to length 0, so nothing is looked up or
        // saved.
        if(payment.getRecipient() == null || payment.getRecipient().trim().length() == 0)
            return;
        
        MT101Recipient newRecipient = MT101Recipient.getRecipientFromPayment(payment);
        if(newRecipient == null)
        {
            // No stored match exists, so the payment's recipient name is turned into a display
            // name that is unique for this tenant, and a null result stops the save with no error.
            String newDisplayName = RecipientData.getUniqueDisplayName(payment.getRecipient(), PaymentType.MT101, payment.getBank().getTenant());
            if(newDisplayName == null)
                return;
            
            newRecipient = new MT101Recipient();
            newRecipient.setDisplayName(newDisplayName);
            newRecipient.setName(payment.getRecipient());
            newRecipient.setTenant(payment.getBank().getTenant());
        }
        else
        {
            // A match that already exists is updated in place, and its data is flagged to bypass
            // the four-eyes approval before the fields below are overwritten.
            if(newRecipient.recipientData != null)
                newRecipient.recipientData.setBypassFourEyes(true);
        }
        
        // Name2, street, town, account and bank code replace the stored values only when the
        // payment holds a non-empty value, and they are trimmed first, so an empty street in the
        // payment keeps the stored street.
        if(!StringUtils.isEmpty(payment.getRecipientName2()))
            newRecipient.setName2(payment.getRecipientName2().trim());
        if(!StringUtils.isEmpty(payment.getRecipientStreet()))
            newRecipient.setStreet(payment.getRecipientStreet().trim());
        if(!StringUtils.isEmpty(payment.getRecipientTown()))
            newRecipient.setTown(payment.getRecipientTown().trim());
        if(!StringUtils.isEmpty(payment.getRecipientAccount()))
            newRecipient.setAccountNumber(payment.getRecipientAccount().trim());
        if(!StringUtils.isEmpty(payment.getRecipientBankCode()))
            newRecipient.setBankCode(payment.getRecipientBankCode().trim());
        // Unlike the fields above, the purpose lines and the fee type are always copied over, so
        // an empty or null value in the payment clears what was stored.
        newRecipient.setPurpose(payment.getPurpose());
        newRecipient.setPurpose2(payment.getPurpose2());
        newRecipient.setPurpose3(payment.getPurpose3());
        newRecipient.setPurpose4(payment.getPurpose4());
        newRecipient.setFeeType(payment.getFeeType());
        // Records the current time as the last use before saving, for new and updated recipients
        // alike.
        newRecipient.setLastUsage( new Timestamp(new Date().getTime()) );
        newRecipient.save();
    }

    /**
     * Looks up a stored MT101 recipient by the payment's recipient name, account and bank code
     * within the bank's tenant, and returns null when there is no match.
     */
    public static MT101Recipient getRecipientFromPayment(MT101Payment payment)
    {
        PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.MT101,
                                                                                        payment.getRecipient(),
                                                                                        payment.getRecipientAccount(),
                                                                                        payment.getRecipientBankCode(),
                                                                                        payment.getBank().getTenant());
        if(paymentRecipient != null)
            return new MT101Recipient(paymentRecipient);
        else
            return null;
    }
}
