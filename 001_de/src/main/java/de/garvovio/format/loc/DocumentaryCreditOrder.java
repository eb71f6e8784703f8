package de.garvovio.format.loc;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A documentary credit order
 *
 */
public class DocumentaryCreditOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
	
	private List<MTMessage> mtMessages = new ArrayList<MTMessage>();
	
	private String orderType;
	private String bicOrBankCode;
	private String accountNumber;
	private String initiator;
	private Date creationDateTime;
	
	private int numberOfMessages;

	/**
	 * The header must have at least five entries (type, bank, account, initiator, date), or
	 * setHeader throws ArrayIndexOutOfBoundsException.
	 */
	public DocumentaryCreditOrder(String[] header) {
		setHeader(header);
	}
	
	public void setHeader(String[] header)
	{
		orderType = header[0];
		bicOrBankCode = header[1];
		accountNumber = header[2];
		// The parser joins the A4 lines with ';'. Only the first two parts are kept, joined by a
		// space: "A;B;C" becomes "A B".
		String[] initiatorArray = header[3].split(";");
		initiator = initiatorArray[0];
		if (initiatorArray.length >= 2)
			initiator += " "+initiatorArray[1];
		try
		{
			// If header[4] does not match yyyyMMddHHmm, creationDateTime stays null.
			creationDateTime = (Date)sdf.parse(header[4]);
		}
		catch (ParseException ex) {}
	}
	
	public void addMessage(MTMessage mtMessage) {
		mtMessages.add(mtMessage);
	}
	
	public void setTrailer(String[] trailer) {
		// Throws NumberFormatException if trailer[1] is not an integer.
		numberOfMessages = Integer.parseInt(trailer[1]);
	}

	/**
	 * Returns the order type
	 * @return the order type
	 */
	public String getOrderType() {
		return orderType;
	}

	/**
	 * Returns the account number.
	 * 
	 * @return The account number
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * Returns the BIC or the German bank number (Bankleitzahl)
	 * @return BIC or bank number
	 */
	public String getBicOrBankCode() {
		return bicOrBankCode;
	}

	/**
	 * The message initiator
	 * @return The message initiator
	 */
	public String getInitiator() {
		return initiator;
	}

	/**
	 * The creation date of the order.
	 * @return date and time without timezone.
	 */
	public Date getCreationDateTime() {
		return creationDateTime;
	}
	
	/**
	 * Returns the number of SWIFT messages within this order.
	 * @return the number of SWIFT messages added to this order so far.
	 */
	public int getNumberOfMessages()
	{
		// Counts the messages added so far, not the trailer value.
		return mtMessages.size();
	}

	/**
	 * @return the mtMessages
	 */
	public List<MTMessage> getMTMessages() {
		// Returns the live list, so changes to it change this order.
		return mtMessages;
	}
}
