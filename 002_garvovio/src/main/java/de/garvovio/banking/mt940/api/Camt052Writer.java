package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.format.camt052.Camt052Statement;
import de.garvovio.format.iso20022.camt05200102.BankToCustomerAccountReportV02;
import de.garvovio.format.iso20022.camt05200102.Document;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Builds one document holding a single report and writes it to the given stream.
 */
public class Camt052Writer {
	
	/**
	 * 
	 * @param statement	Camt052Statement to write to OutputStream
	 * @param o			OutputStream to write to
	 * @throws IOException	on errors writing to OutputStream
	 */
	public void write(Camt052Statement statement, OutputStream o) throws IOException {
		NamespacedElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	private NamespacedElement getDocument(String invoiceNumber, Camt052Statement mt940){
		BankToCustomerAccountReportV02 bToAReport = new BankToCustomerAccountReportV02(mt940.getHeader());
		// The report list gets exactly one entry, so each document carries one report under that
		// statement's header.
		bToAReport.getRpts().add(mt940.getStatement());
		NamespacedElement doc = new Document(bToAReport);
		return doc;
	}
}
