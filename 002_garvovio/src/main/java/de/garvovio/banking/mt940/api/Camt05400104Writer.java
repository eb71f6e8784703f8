/*
 * Wraps a camt.054.001.04 debit/credit notification, taken from a statement's header and
 * notification part, in a Document and writes it as XML to an output stream.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt054.Camt05400104Statement;
import de.garvovio.format.iso20022.camt05400104.BankToCustomerDebitCreditNotificationV04;
import de.garvovio.format.iso20022.camt05400104.Document;

import java.io.IOException;
import java.io.OutputStream;

public class Camt05400104Writer {

	public void write(Camt05400104Statement statement, OutputStream o) throws IOException {
		BaseElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	/**
	 * The header goes into the V04 notification constructor, and the single notification is
	 * appended to its notification list.
	 */
	private BaseElement getDocument(String invoiceNumber, Camt05400104Statement mt){
		BankToCustomerDebitCreditNotificationV04 bToADebitCreditNotificationV4 = new BankToCustomerDebitCreditNotificationV04(mt.getHeader());
		bToADebitCreditNotificationV4.getNtfctns() .add(mt.getStatement());
		BaseElement doc = new Document(bToADebitCreditNotificationV4);
		return doc;
	}
}
