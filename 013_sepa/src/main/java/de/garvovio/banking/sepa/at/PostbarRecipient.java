/*
 * Models an Austrian Postbar payment recipient whose Postbar-specific fields (address lines,
 * postal code, forwarding and in-person flags, pay-off mode with SMS number or post-office postal
 * code) live in a PostbarRecipientData object reached through typed accessors. createRecipientData
 * installs that data object, and every accessor goes through getPostbarRecipientData, which casts
 * it back. findAdditionalDifferences turns the fields of two recipients into display strings for
 * Difference comparison. saveRecipientFromPayment parses a SEPA payment's purpose into Postbar
 * fields and then either updates a matching stored recipient or saves a new one.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.api.PostbarRecipientData;
import de.garvovio.format.sepa.at.PostbarPurpose;
import de.garvovio.format.sepa.at.PostbarPurpose.PayOffMode;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class PostbarRecipient extends AbstractRecipient
{
    public PostbarRecipient()
    {
        super(PaymentType.AUSTRIAN_POSTBAR);
    }  
     
    public PostbarRecipient(final PaymentRecipient targetRecipient)
    {
        super(targetRecipient);
    }
    
    @Override
    protected BaseWizardPage[] getModifyPages()
    {
        // The modify wizard has a single page, bound to this recipient so that the page edits it
        // in place.
        return new BaseWizardPage[] { new PostbarRecipientPage(this) };
    }
    
    @Override
    public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings settings)
    {
        return new PostbarRecipientImportComposite(parent, settings);
    }
    
    /**
     * Replaces recipientData with a new PostbarRecipientData tied to the given stored recipient;
     * the cast in getPostbarRecipientData relies on this concrete type.
     */
    @Override
    protected void createRecipientData(final PaymentRecipient targetRecipient) throws IOException
    {
        recipientData = new PostbarRecipientData();
    	recipientData.setPaymentRecipient(targetRecipient);
    }
    
    /**
     * Each getter and setter from here to setPostPlz passes straight through to the
     * PostbarRecipientData, with no checks or conversion.
     */
    public String getAddress1()
    {
    	return getPostbarRecipientData().getAddress1();
    }
    
    public void setAddress1(final String value)
    {
        getPostbarRecipientData().setAddress1(value);
    }	

    public String getAddress2()
    {
    	return getPostbarRecipientData().getAddress2();
    }
    
    public void setAddress2(final String value)
    {
        getPostbarRecipientData().setAddress2(value);
    }	

    public String getPlz()
    {
    	return getPostbarRecipientData().getPlz();
    }
    
    public void setPlz(final String value)
    {
        getPostbarRecipientData().setPlz(value);
    }	
    
    public boolean isForward()
    {
        return getPostbarRecipientData().isForward();
    }
    
    public void setForward(final boolean value)
    {
        getPostbarRecipientData().setForward(value);
    }

    public boolean isInPerson()
    {
        return getPostbarRecipientData().isInPerson();
    }
    
    public void setInPerson(final boolean value)
    {
        getPostbarRecipientData().setInPerson(value);
    }	
     
    public PayOffMode getPayOffMode()
    {
        return getPostbarRecipientData().getPayOffMode();
    }
    
    public void setPayOffMode(final PayOffMode value)
    {
        getPostbarRecipientData().setPayOffMode(value);
    }	
    
    public String getSmsNumber()
    {
        return getPostbarRecipientData().getSmsNumber();
    }
    
    public void setSmsNumber(final String value)
    {
        getPostbarRecipientData().setSmsNumber(value);
    }	
    
    public String getPostPlz()
    {
    	return getPostbarRecipientData().getPostPlz();
    }
    
    public void setPostPlz(final String value)
    {
        getPostbarRecipientData().setPostPlz(value);
    }

    @Override
    public void findAdditionalDifferences(final ArrayList<Difference> differences, final AbstractRecipient abstractRecipient)
    {
        // Recipients of any other type add no entries to the list.
        if (!( abstractRecipient instanceof PostbarRecipient ))
            return;
        
        PostbarRecipient otherRecipient = (PostbarRecipient)abstractRecipient;
        
        Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.address1"), getAddress1(), otherRecipient.getAddress1());
        Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.address2"), getAddress2(), otherRecipient.getAddress2());
        Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.postCode"), getPlz(), otherRecipient.getPlz());
        
        // Flags are compared as localized yes/no texts rather than as booleans, so the difference
        // list shows readable values.
        final String yes = GeneralTexts.DEFAULT.Yes, no = GeneralTexts.DEFAULT.No;
        // The row is labelled as "no forward", so the forward flag is inverted: isForward true
        // shows as no, false as yes.
        Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.noforward"), isForward() ? no: yes, otherRecipient.isForward() ? no: yes);
        Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.inPerson"), isInPerson() ? yes: no, otherRecipient.isInPerson() ? yes: no);

        // Mode, SMS number and post-office postal code are folded into one description per side,
        // so a detail only counts under the mode that uses it; two PayOffPostPlz recipients that
        // differ only in SMS number compare equal.
        Difference.compareValues(differences, BankingApiMessages.getString("GeneralMessages.payoffMode"), getDescription(getPayOffMode(), getSmsNumber(), getPostPlz()), getDescription(otherRecipient.getPayOffMode(), otherRecipient.getSmsNumber(), otherRecipient.getPostPlz()));
    }
    
    private String getDescription(final PayOffMode payOffMode, final String mobileNumber, final String postPlz)
    {
        // Looks up the localized mode text under "GeneralMessages.payoffMode." followed by the
        // enum constant name, e.g. "GeneralMessages.payoffMode.PayOffSms".
        final StringBuilder description = new StringBuilder(BankingApiMessages.getString("GeneralMessages.payoffMode." + payOffMode.name()));
        
        // Only two modes carry a detail: PayOffSms with number 6641234567 gives the mode text
        // followed by " +43 6641234567", PayOffPostPlz appends a space and the postal code, and
        // any other mode gets no suffix.
        if ((payOffMode == PayOffMode.PayOffSms))
            description.append(" +43 ").append(mobileNumber);
        else if (payOffMode == PayOffMode.PayOffPostPlz)
            description.append(' ').append(postPlz);
        
        return description.toString();
    }
    
	/**
	 * Keeps the Postbar recipient list in step with a payment: a stored recipient with the same
	 * name and address is updated in place, otherwise a new one is stored. Nothing happens when
	 * the payment has no ultimate recipient name.
	 */
	public static void saveRecipientFromPayment(final SEPAPayment payment)
	{
        final String recipientName = payment.getUltimateRecipient();
        
        if (recipientName == null)
            return;
        
	    final Tenant tenant = payment.getBank().getTenant();
	    // All Postbar fields come from the payment's purpose text, parsed once here and reused
	    // both for matching and for creating a recipient.
	    final PostbarPurpose paymentPostbarPurpose = PostbarPurpose.getPostbarPurpose(payment.getPurpose());

	    final String paymentAddress1 = paymentPostbarPurpose.getAddress1();
	    final String paymentAddress2 = paymentPostbarPurpose.getAddress2();
	    final String paymentPlz = paymentPostbarPurpose.getPlz();
	    // The purpose holds a no-forward flag while the recipient stores forward, hence the
	    // negation.
	    final boolean paymentForward = (!paymentPostbarPurpose.isNoForward());
	    final boolean paymentInPerson = paymentPostbarPurpose.isInPerson();
	    final PayOffMode paymentPayOffMode = paymentPostbarPurpose.getPayOffMode();
	    final String paymentSmsNumber = paymentPostbarPurpose.getSmsNumber();
	    final String paymentPostPlz = paymentPostbarPurpose.getPostPLZ();
	    final String paymentPurpose = paymentPostbarPurpose.getPurpose();
        final String paymentReference = payment.getEndToEndId();
	      
        @SuppressWarnings("unchecked")
        final List<PaymentRecipient> existingRecipients = PaymentRecipient.findRecipientByName(PaymentType.AUSTRIAN_POSTBAR, recipientName, tenant);

	    // A stored recipient counts as the same one only when its address lines and postal code
	    // match; the first match ends the method and is saved only if any of its other data
	    // differ.
	    if ((existingRecipients != null) && (existingRecipients.size() > 0))
	    {
	        for (PaymentRecipient recipient : existingRecipients)
	        {
	            final PostbarRecipient abstractRecipient = new PostbarRecipient(recipient);
	          
	            final PostbarRecipientData postbarRecipientData = abstractRecipient.getPostbarRecipientData();

	            if (postbarRecipientData.addressIsEqual(paymentAddress1, paymentAddress2, paymentPlz))
	            {
	                if (postbarRecipientData.otherDataHaveChanged(paymentForward, paymentInPerson, paymentPayOffMode, paymentSmsNumber, paymentPostPlz, paymentPurpose, paymentReference))
	                    abstractRecipient.save();
	                
	                // Returning here stops the name from being registered a second time under a
	                // new display name.
	                return;
	            }	            
	        }
	    }
	
	    // Reached when no stored recipient with this name has the same address; a null unique
	    // display name means none could be produced, and the payment then leaves no recipient
	    // behind.
	    final String displayName = RecipientData.getUniqueDisplayName(recipientName, PaymentType.AUSTRIAN_POSTBAR, tenant);

        if (displayName == null)
            return;
        
	    final PostbarRecipient recipient = new PostbarRecipient();
	    recipient.setDisplayName(displayName);
	    recipient.setName(recipientName);
	    recipient.setTenant(tenant);
   
	    if (paymentPostbarPurpose != null)
	    {
	        recipient.setAddress1(paymentAddress1);
	        recipient.setAddress2(paymentAddress2);
	        recipient.setPlz(paymentPlz);
	        recipient.setSmsNumber(paymentSmsNumber);
	        recipient.setForward(paymentForward);
	        recipient.setInPerson(paymentInPerson);
	        recipient.setPayOffMode(paymentPayOffMode);
	        recipient.setPostPlz(paymentPostPlz);
	        recipient.setPurpose(paymentPurpose);
	        recipient.setReference(paymentReference);
	    }
	  
	    // Stamps last usage with the current time before the new recipient is saved.
	    recipient.setLastUsage(new Timestamp(new Date().getTime()));
	    recipient.save();
	}
	
	/**
	 * The cast holds as long as recipientData was installed by createRecipientData.
	 */
	private PostbarRecipientData getPostbarRecipientData()
	{
	    return (PostbarRecipientData)recipientData;
	}
	
}
