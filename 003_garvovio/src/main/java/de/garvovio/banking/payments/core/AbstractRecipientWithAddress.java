/*
 * Extends the base recipient with an address that subclasses supply, and adds that address to the
 * difference search, so two recipients that both carry addresses are compared on their address
 * fields as well.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.format.AddressData;

import java.util.ArrayList;

/**
 * Represents a recipient with address information.
 */
public abstract class AbstractRecipientWithAddress extends AbstractRecipient
{
   public AbstractRecipientWithAddress(PaymentType paymentType) 
    {
        super(paymentType);
    }

    public AbstractRecipientWithAddress(PaymentRecipient paymentRecipient)
    {
        super(paymentRecipient);
    }
    
    
    
    
    @Override
    public void findAdditionalDifferences(ArrayList<Difference> differenceList, AbstractRecipient checkAgainst)
    {
        // A recipient of another kind has no address to compare against, so the list is left
        // unchanged.
        if(!(checkAgainst instanceof AbstractRecipientWithAddress)) return;

        Difference.findDifferences(differenceList, getAddress(),  ((AbstractRecipientWithAddress)checkAgainst).getAddress(), false);
    }

    /**
     * Returns the address.
     * @return See description.
     */
    public abstract AddressData getAddress();
}
