/*
 * Streams an order file into a SAX parser taken from a display-message generator, then turns every
 * creditor entry of every container ticket into an account authorisation in EUR. reset must run
 * first to obtain the parser, write feeds it bytes, and getResult closes it and builds the result.
 * A parse failure in write or close drops the parser, after which writes are ignored and getResult
 * returns null. registerPrevalidationSuppliers binds this class to the CDC and C2C order types in
 * FileTransfer.
 */
package de.garvovio.ebics;

import de.garvovio.format.ticket.CDxContainerDisplayMessageGenerator;
import de.garvovio.format.ticket.CDxContainerSingleTicket;
import de.garvovio.format.ticket.CDxSingleTicket;
import de.garvovio.util.Currency;
import de.garvovio.util.LogUtils;
import de.garvovio.util.xml.OutputSAXParser;

import java.util.Iterator;
import java.util.logging.Level;

import org.xml.sax.SAXException;

public class CDxContainerPrevalidator implements Prevalidator
{
	private static final Currency currency = Currency.getInstance("EUR");
	public static OrderType2 cdcOrderType = new OrderType2("CDC");
	public static OrderType2 c2cOrderType = new OrderType2("C2C");
	private final CDxContainerDisplayMessageGenerator generator = new CDxContainerDisplayMessageGenerator();
	/**
	 * Null means no prevalidation: it stays null until reset succeeds and is cleared again on any
	 * parse error.
	 */
	private OutputSAXParser parser;

	public AuthorisationData getResult()
	{
		if (parser == null)
			return null;
		try {
			// Closing ends the parse so the generator's message is complete before its tickets are
			// read.
			parser.close();
		} catch (SAXException e) {
			LogUtils.logp(this, Level.FINE, "reset", "Prevalidation terminated", e);
			parser = null;
			return null;
		}
		AuthorisationData prevalidationResult = new AuthorisationData();
		// Container tickets are walked with a raw Iterator, so each element is cast to
		// CDxContainerSingleTicket.
		Iterator iterator = generator.getMessage().getSingleTickets().iterator();
		while (iterator.hasNext()) {
			final CDxContainerSingleTicket containerSingleTicket = (CDxContainerSingleTicket) iterator.next();
			// Each inner ticket adds one authorisation, e.g. two container tickets with three
			// entries each give six.
			for (final CDxSingleTicket singleTicket : containerSingleTicket.getSingleTickets()) {
				InternationalName accountNumber = new InternationalName(singleTicket.getCreditorAccount(), true);
				NameWithPrefix bankIdentifier = new NameWithPrefix(singleTicket.getCreditorBIC());
				bankIdentifier.setInternational(true);
				AccountAuthorisation accountAuthorisation = new AccountAuthorisation(accountNumber, bankIdentifier);
				// The amount is the inner ticket's control sum, always tagged EUR.
				accountAuthorisation.setAmount(new MoneyAmount(singleTicket.getCtrlSum(), currency));
				prevalidationResult.getAccountAuthorisations().add(accountAuthorisation);
			}
		}
		return prevalidationResult;
	}

	public void reset()
	{
		try {
			// If the generator cannot supply a parser, parser stays null and both write and
			// getResult do nothing.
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
		FileTransfer.addPrevalidationSupplier(cdcOrderType, CDxContainerPrevalidator.class);
		FileTransfer.addPrevalidationSupplier(c2cOrderType, CDxContainerPrevalidator.class);
	}
}
