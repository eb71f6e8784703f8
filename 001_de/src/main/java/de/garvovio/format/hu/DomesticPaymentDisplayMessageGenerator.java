package de.garvovio.format.hu;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.DisplayMessageGenerator;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A {@link DisplayMessageGenerator} for Hungarian domestic payments.
 * This class generates one {@link DomesticPaymentSingleTicket} for each originator account and the total number and
 * amount of payments.
 * 
 */
public class DomesticPaymentDisplayMessageGenerator implements DomesticListener, DisplayMessageGenerator {

	private DomesticPaymentTicket ticket;

	/**
	 * Groups payments by originator bank code and account; rebuilt on each header.
	 */
	private HashMap<String, DomesticPaymentSingleTicket> accountTickets;

	private int maxErrors;

	private List<String> errors;

	private Locale locale;

	public void handleHeader(DomesticHeader aHeader) {
		ticket = new DomesticPaymentTicket();
		ticket.originator = aHeader.getOrderingPartyName();
		String groupIdentifier = aHeader.getGlobalReference();
		// An empty reference leaves groupIdentifier null.
		if (groupIdentifier.length() > 0) {
			ticket.groupIdentifier = groupIdentifier;
		}
		accountTickets = new HashMap<String, DomesticPaymentSingleTicket>();
	}

	/**
	 * This method is called whenever a new payment is found in the data.
	 */
	public void handlePayment(DomesticPayment aPayment) {
		// For example, bank "1177" and account "0001" give the key "1177/0001".
		String key = aPayment.getOrderingPartyBankCode() + "/" + aPayment.getOrderingPartyAccountNumber();
		DomesticPaymentSingleTicket t = accountTickets.get(key);
		if (t == null) {
			t = new DomesticPaymentSingleTicket();
			t.originatorAccountNumber = aPayment.getOrderingPartyAccountNumber();
			t.originatorBankCode = aPayment.getOrderingPartyBankCode();
			// The list keeps accounts in order of first appearance; the map is only for lookup.
			ticket.singleTickets.add(t);
			accountTickets.put(key, t);
		}
		++t.count;
		t.amount += aPayment.getAmount();
	}

	/**
	 * It is possible to catch errors (as opposed to throw exceptions).
	 * 
	 * @param l locale used for formatting the collected error messages
	 * @param max maximum number of error messages collected
	 * @see #getErrors()
	 */
	public void collectErrors(Locale l, int max) {
		maxErrors = max;
		// A max of zero or less switches back to throwing on the first error.
		if (max > 0) {
			locale = l;
			errors = new ArrayList<String>();
		} else {
			locale = null;
			errors = null;
		}
	}

	/**
	 * Returns the ticket.
	 * 
	 * @return the ticket
	 * @see #getErrors()
	 */
	public DomesticPaymentTicket getTicket() {
		return ticket;
	}

	/**
	 * Returns error messages if collection of errors has been activated.
	 * 
	 * @return the error messages or <code>null</code> if collection is inactive
	 */
	public List<String> getErrors() {
		return errors;
	}

	/**
	 * @throws InvalidFileException if <code>collectErrors</code> was not called
	 */
	public void handleError(int aPosition, ErrorCode aCode, String... args) throws InvalidFileException {
		// When collecting, parsing goes on after an error and only the first maxErrors messages
		// are kept.
		if (locale != null) {
			if (errors.size() < maxErrors) {
				errors.add(DomesticExtractor.toString(locale, aPosition, aCode, args));
			}
		} else {
			// Without collection, the first error stops parsing, with a message in the default
			// locale.
			throw new InvalidFileException(DomesticExtractor.toString(Locale.getDefault(), aPosition, aCode, args),
							                        aPosition, aCode, args);
		}
	}

	public DisplayMessage getMessage(InputStream aData) throws Exception {
		// A fresh extractor on every call; the returned ticket comes from the last header read.
		Streams.copy(aData, new DomesticExtractor(this));
		return getDisplayMessage();
	}

	public DomesticPaymentTicket getDisplayMessage() {
		return ticket;
	}

}
