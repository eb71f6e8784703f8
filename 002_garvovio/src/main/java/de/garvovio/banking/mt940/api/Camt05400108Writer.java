/*
 * Wraps a camt.054.001.08 debit/credit notification, taken from a statement's header and
 * notification part, in a Document and writes it as XML to an output stream.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt054.Camt05400108Statement;
import de.garvovio.format.iso20022.camt05400108.BankToCustomerDebitCreditNotificationV08;
import de.garvovio.format.iso20022.camt05400108.Document;

import java.io.IOException;
import java.io.OutputStream;

public class Camt05400108Writer {

	public void write(Camt05400108Statement statement, OutputStream o) throws IOException {
		BaseElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	/**
	 * The header goes into the V08 notification constructor, and the single notification is
	 * appended to its notification list.
	 */
	private BaseElement getDocument(String invoiceNumber, Camt05400108Statement mt){
		BankToCustomerDebitCreditNotificationV08 bToADebitCreditNotificationV8 = new BankToCustomerDebitCreditNotificationV08(mt.getHeader());
		bToADebitCreditNotificationV8 .getNtfctns() .add(mt.getStatement());
		BaseElement doc = new Document(bToADebitCreditNotificationV8 );
		return doc;
	}
}
