/*
 * Parses a CCC upload as it streams in and turns it into account authorisation data, one entry per
 * contained CCT single ticket that names a debtor BIC. reset builds a fresh SAX parser from the
 * display generator, write feeds byte chunks to it, and getResult closes the parser and reads the
 * tickets the generator collected. A parser failure sets saxParser to null, after which writes are
 * ignored and getResult returns null. register binds the class to the CCC order type.
 */
package de.garvovio.ebics;

import de.garvovio.format.ticket.CCCDisplayMessageGenerator;
import de.garvovio.format.ticket.CCCSingleTicket;
import de.garvovio.format.ticket.CCTSingleTicket;
import de.garvovio.util.Currency;
import de.garvovio.util.LogUtils;
import de.garvovio.util.xml.OutputSAXParser;

import java.util.Iterator;
import java.util.logging.Level;

import org.xml.sax.SAXException;

public class CccPrevalidator implements Prevalidator {

	private static final Currency currency = Currency.getInstance("EUR");
	public static final OrderType2 CCC_TYPE = new OrderType2("CCC");
	private final CCCDisplayMessageGenerator displayGenerator = new CCCDisplayMessageGenerator();

	/**
	 * Null means no prevalidation: reset has not run, the parser could not be created, or parsing
	 * failed.
	 */
	private OutputSAXParser saxParser;
	
	
	@Override
	public AuthorisationData getResult() {
		if (saxParser == null){
			return null;
		}
		try {
			saxParser.close();
		} catch (SAXException e) {
			// request failed
			LogUtils.logp(this, Level.FINE, "reset", "Prevalidation terminated", e);
			saxParser = null;
			return null;
		}
		AuthorisationData result = new AuthorisationData();
		// Two-level walk: each CCC ticket holds several CCT tickets, and each CCT ticket with a
		// BIC yields its own authorisation carrying its control sum in EUR.
		for (Iterator<CCCSingleTicket> it = displayGenerator.getMessage().getSingleTickets().iterator(); it.hasNext(); ){
			CCCSingleTicket next = it.next();
			for (CCTSingleTicket t : next.getSingleTickets()) {
				String bic = t.getDebitorBIC();
				if (bic == null){
					// missing BIC -> skip
					continue;
				}
				InternationalName account = new InternationalName(t.getDebitorAccount(), true);
				NameWithPrefix bankname = new NameWithPrefix(bic);
				bankname.setInternational(true);
				AccountAuthorisation accountAuth = new AccountAuthorisation(account, bankname);
				accountAuth.setAmount(new MoneyAmount(t.getCtrlSum(), currency));
				result.getAccountAuthorisations().add(accountAuth);
			}
		}
		return result;
	}

	@Override
	public void reset() {
		try {
			saxParser = displayGenerator.getOutputSAXParser();
		} catch (Exception e) {
			// log
			LogUtils.logp(this, Level.FINE, "reset", "No prevalidation will be done", e);
			saxParser = null;
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
		if (saxParser == null){
			// no prevalidation will occur.
			return;
		}
		try {
			saxParser.write(buffer, offset, length);
		} catch (SAXException e) {
			// request failed
			LogUtils.logp(this, Level.FINE, "reset", "Prevalidation terminated", e);
			saxParser = null;
		}
	}

	public static void register() {
		FileTransfer.addPrevalidationSupplier(CCC_TYPE, CccPrevalidator.class);
	}

}
