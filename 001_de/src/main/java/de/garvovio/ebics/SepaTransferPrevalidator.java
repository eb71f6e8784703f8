/*
 * Parses a payment initiation document through a SaxOutputStream into a ticket and reports one EUR
 * authorisation for the debitor account and BIC. reset must run before write or getResult, since
 * it creates both ticket and writer. getResult closes the writer and returns null if the parser
 * recorded an error. registerPrevalidationSupplier binds the class to the CCM order type.
 */
package de.garvovio.ebics;

import de.garvovio.format.sepa.Pain00100102Document;
import de.garvovio.format.sepa.Pain00100102Ticket;
import de.garvovio.util.Currency;

public class SepaTransferPrevalidator implements Prevalidator
{
	private static final Currency currency = Currency.getInstance("EUR");
	public static final OrderType2 orderType = new OrderType2("CCM");

	Pain00100102Ticket ticket;
	SaxOutputStream writer;

	public AuthorisationData getResult()
	{
		// Closing finishes parsing so the ticket is complete before its fields are read.
		writer.close();
		if (writer.getError() != null)
			return null;
		InternationalName accountNumber = new InternationalName(ticket.getDebitorAccount(), true);
		NameWithPrefix bankIdentifier = new NameWithPrefix(ticket.getDebitorBIC());
		bankIdentifier.setInternational(true);
		AccountAuthorisation accountAuthorisation = new AccountAuthorisation(accountNumber, bankIdentifier);
		// The amount is the ticket's calculated control sum, not a declared one.
		accountAuthorisation.setAmount(new MoneyAmount(ticket.getCalculatedCtrlSum(), currency));
		AuthorisationData prevalidationResult = new AuthorisationData();
		prevalidationResult.getAccountAuthorisations().add(accountAuthorisation);
		return prevalidationResult;
	}

	public void reset()
	{
		// A new ticket and parser per reset, so each transfer starts empty.
		ticket = new Pain00100102Ticket();
		Pain00100102Document.Parser handler = new Pain00100102Document.Parser(ticket);
		writer = new SaxOutputStream(new DocumentParser(handler));
	}

	public void write(byte[] b, int off, int len)
	{
		writer.write(b, off, len);
	}

	public static void registerPrevalidationSupplier()
	{
		FileTransfer.addPrevalidationSupplier(orderType, SepaTransferPrevalidator.class);
	}
}
