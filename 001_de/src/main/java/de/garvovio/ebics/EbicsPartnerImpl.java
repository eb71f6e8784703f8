/*
 * Holds a partner's identity and an order counter that yields four-character base-36 order IDs,
 * and records whether that state changed since it was last read or written. State can be restored
 * from an object stream with the second constructor and saved with writeState, which write and
 * read the ID then the counter in the same order. nextOrderID and writeState are synchronized so a
 * counter step and a save do not interleave.
 */
package de.garvovio.ebics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EbicsPartnerImpl implements EbicsPartner
{
	private final       BankInfo2	bank;
    private final String  	partnerId;
    private int				orderCounter;
    /**
     * True for a new partner and after any counter change; cleared only by reading or writing the
     * state.
     */
    private transient boolean dirty = true; 

    public EbicsPartnerImpl(BankInfo2 a_bank, ObjectInputStream a_in) throws IOException
    {
    	this.bank = a_bank;
        try {
            this.partnerId = (String) a_in.readObject();
            this.orderCounter = a_in.readInt();
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException (e);
        }
        this.dirty = false;
    }
    
    public EbicsPartnerImpl(BankInfo2 a_bank, String a_partnerId)
    {
    	this.bank = a_bank;
    	this.partnerId = a_partnerId;
    	this.orderCounter = 0;
    }
    
	@Override
	public BankInfo2 getBank() {
		return bank;
	}
	
	@Override
	public String	getPartnerID()
	{
		return partnerId;
	}

	public boolean isDirty() {
        return dirty;
    }
	
	public Integer	getOrderCounter()
	{
		return orderCounter;
	}
	
	public void	setOrderCounter(Integer a_value)
	{
		orderCounter = a_value;
		dirty = true;
	}
	
	public String	toOrderId()
	{
		// The ID shows counter minus one: counter 1 gives 0, padded to "A000"; counter 0 gives -1,
		// mapped to 1679615 (36^4 - 1), which is "ZZZZ".
		int newValue = orderCounter - 1;
		if (newValue < 0) {
			newValue = 1679615;
		}
		String s =	Integer.toString(newValue, 36).toUpperCase(); 
		if (s.length() < 4) {
			// pad to 3 characters and prefix with 'A'
			while (s.length() < 3) s = "0" + s;
			return "A" + s;
		}
		return s;
	}
	
	@Override
    public synchronized String nextOrderID(String a_prefix)
	{
		dirty = true;
		++orderCounter;
		// after AZZZ continue with B000, wrap around after ZZZZ
		if (orderCounter >= 46656) {
			if (orderCounter >= 1679616) {
				orderCounter = 0;
			}
			else if (orderCounter < 513216) {
				orderCounter = 513216;
			}
		}
		
		return toOrderId();
	}
	
	public synchronized void writeState(ObjectOutputStream a_out) throws IOException
	{
        a_out.writeObject(partnerId);
        a_out.writeInt(orderCounter);
        this.dirty = false;
	}
}
