/*
 * Parses a direct-debit style order stream with a SAX parser from a display-message generator and,
 * after close, creates one EUR account authorisation per ticket from its creditor account,
 * creditor BIC and control sum. reset creates the parser, write feeds bytes to it, and getResult
 * closes it and reads the generator's message. Any SAXException in write or close sets parser to
 * null, so later writes are skipped and getResult returns null. registerPrevalidationSuppliers
 * maps the CDD and CDB order types to this class.
 */
package de.garvovio.ebics;

import de.garvovio.format.ticket.CDxDisplayMessageGenerator;
import de.garvovio.format.ticket.CDxSingleTicket;
import de.garvovio.util.Currency;
import de.garvovio.util.LogUtils;
import de.garvovio.util.xml.OutputSAXParser;

import java.util.logging.Level;

import org.xml.sax.SAXException;

public class CDxSinglePrevalidator implements Prevalidator
{
	private static final Currency currency = Currency.getInstance("EUR");
	public static OrderType2 cddOrderType = new OrderType2("CDD");
	public static OrderType2 cdbOrderType = new OrderType2("CDB");
	private final CDxDisplayMessageGenerator generator = new CDxDisplayMessageGenerator();
	/**
	 * Set by reset, cleared on parse failure; null turns write and getResult into no-ops.
	 */
	private OutputSAXParser parser;

	public AuthorisationData getResult()
	{
		if (parser == null)
			return null;
		try {
			// Close must finish before getMessage is read, otherwise tickets could be incomplete.
			parser.close();
		} catch (SAXException e) {
			LogUtils.logp(this, Level.FINE, "reset", "Prevalidation terminated", e);
			parser = null;
			return null;
		}
		AuthorisationData prevalidationResult = new AuthorisationData();
		// Unlike the container variant, tickets come as a flat list, so a file with four tickets,
		// one lacking a BIC, yields three authorisations.
		for (final CDxSingleTicket ticket : generator.getMessage().getSingleTickets()) {
			final String creditorBic = ticket.getCreditorBIC();
			if (creditorBic == null) {
				// tickets without a creditor BIC are skipped
				continue;
			}
			InternationalName accountNumber = new InternationalName(ticket.getCreditorAccount(), true);
			NameWithPrefix bankIdentifier = new NameWithPrefix(creditorBic);
			bankIdentifier.setInternational(true);
			AccountAuthorisation accountAuthorization = new AccountAuthorisation(accountNumber, bankIdentifier);
			// Each authorisation carries that ticket's control sum in EUR.
			accountAuthorization.setAmount(new MoneyAmount(ticket.getCtrlSum(), currency));
			prevalidationResult.getAccountAuthorisations().add(accountAuthorization);
		}
		return prevalidationResult;
	}

	public void reset()
	{
		try {
			// Any failure here leaves parser null so the whole transfer proceeds without
			// prevalidation.
			parser = generator.getOutputSAXParser();
		} catch (Exception e) {
			LogUtils.logp(this, Level.FINE, "reset", "No prevalidation will be done", e);
			parser = null;
		}
	}

	public void write(byte[] b, int off, int len)
	{
		if (parser == null)
			return;
		try {
			parser.write(b, off, len);
		} catch (SAXException e) {
			LogUtils.logp(this, Level.FINE, "reset", "Prevalidation terminated", e);
			parser = null;
		}
	}

	public static void registerPrevalidationSuppliers()
	{
		FileTransfer.addPrevalidationSupplier(cddOrderType, CDxSinglePrevalidator.class);
		FileTransfer.addPrevalidationSupplier(cdbOrderType, CDxSinglePrevalidator.class);
	}
}
