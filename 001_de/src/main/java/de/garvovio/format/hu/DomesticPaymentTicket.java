package de.garvovio.format.hu;

import de.garvovio.format.ticket.AbstractDisplayMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of {@link de.garvovio.format.ptk2.DisplayMessage} for Hungarian domestic payments.
 * 
 */
public class DomesticPaymentTicket extends AbstractDisplayMessage {
	private static final long serialVersionUID = 1L;

	/**
	 * One entry per originator account, in order of first appearance.
	 */
	List<DomesticPaymentSingleTicket> singleTickets = new ArrayList<DomesticPaymentSingleTicket>();
	String groupIdentifier;
	String originator;

	/**
	 * The name of the originator of this group of payments.
	 * 
	 * @return Name of Originator
	 */
	public String getOriginatorName() {
		return originator;
	}

	/**
	 * You can have one or more originating accounts.
	 * 
	 * @return the list of originators
	 * @see #getGroupIdentifier()
	 */
	public List<DomesticPaymentSingleTicket> getSingleTickets() {
		return singleTickets;
	}

	/**
	 * The group identifier may identify this group of credit transfers.
	 * 
	 * @return the identifier
	 */
	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	@Override
	public void append() {
		mainSeparator();
		calculateKeyWidth("PMT_INF_ID", "ORIGINATOR");
		writeLine("CREDITS");
		writeKeyValue("PMT_INF_ID", groupIdentifier);
		writeKeyValue("ORIGINATOR", originator);
		// Widened again for the per-account keys after the header lines.
		calculateKeyWidth("PMT_INF_ID", "NB_OF_TXS", "BANK_CODE", "ACCOUNT_NUMBER", "ORIGINATOR");

		final String CTRL_SUM = "CTRL_SUM";
		// The currency is always HUF; the label is raw text, so the key width is enlarged for it
		// separately.
		String ctrlSumWithCurrency = MessageFormat.format(bundle.getString(CTRL_SUM + "_CUR"), "HUF");
		enlargeRawKeyWidth(ctrlSumWithCurrency);
		// Grouping follows the locale, no decimals, e.g. 1234567 gives "1,234,567" in English.
		DecimalFormat df = new DecimalFormat("#,###", new DecimalFormatSymbols(locale));
		for (DomesticPaymentSingleTicket s : singleTickets) {
			minorSeparator();
			writeKeyValue("NB_OF_TXS", Integer.toString(s.getCount()));
			writeRawKeyValue(ctrlSumWithCurrency, df.format(s.getAmount()));
			writeKeyValue("BANK_CODE", s.getOriginatorBankCode());
			writeKeyValue("ACCOUNT_NUMBER", s.getOriginatorAccountNumber());
		}
		mainSeparator();
	}

}
