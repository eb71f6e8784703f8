/*
 * Wraps a camt.054.001.02 debit/credit notification, taken from a statement's header and
 * notification part, in a Document and writes it as XML to an output stream.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.format.camt054.Camt054Statement;
import de.garvovio.format.iso20022.camt05400102.BankToCustomerDebitCreditNotificationV02;
import de.garvovio.format.iso20022.camt05400102.Document;

import java.io.IOException;
import java.io.OutputStream;

public class Camt054Writer {

	public void write(Camt054Statement statement, OutputStream o) throws IOException {
		NamespacedElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	/**
	 * The header goes into the V02 notification constructor, and the single notification is
	 * appended to its notification list.
	 */
	private NamespacedElement getDocument(String invoiceNumber, Camt054Statement mt){
		BankToCustomerDebitCreditNotificationV02 bToADebitCreditNotificationV2 = new BankToCustomerDebitCreditNotificationV02(mt.getHeader());
		bToADebitCreditNotificationV2.getNtfctns() .add(mt.getStatement());
		NamespacedElement doc = new Document(bToADebitCreditNotificationV2 );
		return doc;
	}
}
