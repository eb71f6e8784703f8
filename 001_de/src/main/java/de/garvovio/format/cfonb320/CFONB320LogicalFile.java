package de.garvovio.format.cfonb320;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a CFONB320 file - containing one header (block 03), 
 * any number of items (blocks 04 with optional blocks 05,06,07) 
 * and a trailer (block 08).
 */
public class CFONB320LogicalFile implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public static final String ACCOUNT_TYPE_IBAN = "1";
	public static final String ACCOUNT_TYPE_BBAN = "2";
	
	private CFONB320Block03 header;
	private CFONB320Block08 trailer;
	
	// items may be set optionally
	private List<CFONB320Block04> items;
	
	private int countItems;
	private BigDecimal totalAmount;
	
	public CFONB320LogicalFile(CFONB320Block03 header, CFONB320Block08 trailer, List<CFONB320Block04> itemList)
	{
		// itemList must not be null. Its size becomes countItems.
		this(header, trailer, itemList.size());
		this.items = itemList;
	}
	
	public CFONB320LogicalFile(CFONB320Block03 header, CFONB320Block08 trailer, int itemCount)
	{
		this.header = header;
		this.trailer = trailer;
		// The trailer holds minor units, which are shifted back by the currency's fraction digits.
		// For example, 1575 with two digits gives 15.75.
		totalAmount = new BigDecimal(trailer.getTotalAmount());
		this.countItems = itemCount;
		
		// either header currency or account currency is set at least
		Currency key = header.getCurrency();
		// If both currencies are null, the next call throws NullPointerException.
		if (key == null)
			key = header.getAccountCurrency();
		
		int fractionDigits = key.getDefaultFractionDigits();
		if (fractionDigits > 0)
			totalAmount = totalAmount.movePointLeft(fractionDigits);
	}

	
	/**
	 * Standard Constructor
	 * 
	 * @param header Header of the file
	 * @param transactions List of Transactions
	 */
	public CFONB320LogicalFile(CFONB320Block03 header, List<CFONB320Block04> transactions)
	{
		// This constructor and the next one build the trailer from the items. They leave
		// countItems at 0 and totalAmount null.
		this.header = header;
		this.items = transactions;
		trailer = new CFONB320Block08(header, this.items);
	}

	public CFONB320LogicalFile(CFONB320Block03 header, CFONB320Block04 transaction)
	{
		this.header = header;
		items = new ArrayList<>();
		items.add(transaction);
		trailer = new CFONB320Block08(header, items);
	}
	
	/**
	 * Writes the CFONB320-File to a stream
	 * 
	 * @param out the stream to write to
	 * @throws IOException if writing fails
	 */
	public void write(OutputStream out) throws IOException
	{
		int seqNumber = 1;
		
		header.setSeqNumber(seqNumber++);
		header.write(out);
		
		// items must be set. The constructor that takes only a count leaves it null.
		for (CFONB320Block04 block04 : items)
		{
			block04.setSeqNumber(seqNumber);
			block04.write(out);
			// Numbering resumes after the last block the item reports. Its optional 05, 06 and 07
			// blocks therefore take numbers before the next item.
			seqNumber = block04.getSeqNumberOfLastBlock() + 1;
		}
		
		trailer.setSeqNumber(seqNumber);
		trailer.write(out);
	}

	public BigDecimal getTotalAmount()
	{
		return totalAmount;
	}
	
	public int getCountItems()
	{
		return countItems;
	}
	
	public List<CFONB320Block04> getItems()
	{
		return items;
	}
	
	public CFONB320Block03 getHeader()
	{
		return header;
	}
}
