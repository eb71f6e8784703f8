/*
 * Listens to a PLAParser and builds a PLADisplayMessage from what it reports. handle(PLAHeader)
 * resets the counters and creates the message, and each handle(PLAItem) adds the item's amount to
 * the running total and to the matching per-key item. getMessage parses a stream and then, through
 * getTicket, checks the header's total count and amount against the accumulated values. A header
 * must arrive before any item, because handle(PLAItem) uses ticket and sumAmt set there.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.pl.PLAHeader;
import de.garvovio.format.pl.PLAItem;
import de.garvovio.format.pl.PLAListener;
import de.garvovio.format.pl.PLAParser;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.ParseException;

import java.io.InputStream;
import java.math.BigDecimal;

public class PLADisplayMessageGenerator implements PLAListener, DisplayMessageGenerator {
	private PLADisplayMessage ticket;
	
	private PLAHeader header;
	private int numberOfTransactions;
	private BigDecimal sumAmt;
	

  public PLADisplayMessageGenerator() {
  }


  public PLADisplayMessage getTicket() throws ParseException {
	if (header.getTotalCount() != numberOfTransactions) {
		throw new ParseException("Wrong number of transactions");
	}
	// BigDecimal.equals also compares scale, so 100.0 against 100.00 counts as a mismatch here.
	if (!header.getTotalAmount().equals(sumAmt)) {
		throw new ParseException("Wrong ctrl sum");
	}
    return ticket;
  }
  
  public String getOrderingBic() {
	  return header.getOrderingBic();
  }

  public int getNumberOfTransactions() {
	    return numberOfTransactions;
	  }

	  public BigDecimal getSumAmt() {
	    return sumAmt;
	  }

 

  @Override
  public void handle(PLAHeader header) {
	  this.header = header;
	  this.numberOfTransactions = 0;
	  this.sumAmt = BigDecimal.ZERO;
	  ticket = new PLADisplayMessage(header.getCustomerReference());
  }

  @Override
  public void handle(PLAItem item) {
	numberOfTransactions++;
	Field32A f32 = item.getField32A();
	BigDecimal amt = f32.getAmount();
	sumAmt = sumAmt.add(amt);
	// The first line of the ordering party's address is used as the customer name in the key.
	PLADisplayItem itemD = new PLADisplayItem(item.getOrderingPartyAddress()[0], 
			item.getOrderingPartyAccount(), 
			f32.getCurrency(), 
			f32.getValueDateAsDate());
	// The first transaction for a key stores its new item; later transactions whose key compares
	// equal reuse that stored item, and every transaction is then counted by addTransaction.
	if (!ticket.items.containsKey(itemD.key)) {
		ticket.items.put(itemD.key, itemD);
	}
	ticket.items.get(itemD.key).addTransaction(amt);		
  }
	
  
  @Override
  public DisplayMessage getMessage(InputStream ois) throws Exception {
	PLAParser parser = new PLAParser(this);  
	parser.parse(ois);	
    return getTicket();
  }

}
