package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt052.Camt05200108Statement;
import de.garvovio.format.iso20022.camt05200108.BankToCustomerAccountReportV08;
import de.garvovio.format.iso20022.camt05200108.Document;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Builds one document holding a single report and writes it to the given stream.
 */
public class Camt05200108Writer {
	
	/**
	 * 
	 * @param statement	Camt05200108Statement to write to OutputStream
	 * @param o			OutputStream to write to
	 * @throws IOException	on errors writing to OutputStream
	 */
	public void write(Camt05200108Statement statement, OutputStream o) throws IOException {
		BaseElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	private BaseElement getDocument(String invoiceNumber, Camt05200108Statement mt940){
		BankToCustomerAccountReportV08 bToAReport = new BankToCustomerAccountReportV08(mt940.getHeader());
		// The report list gets exactly one entry, so each document carries one report under that
		// statement's header.
		bToAReport.getRpts().add(mt940.getStatement());
		BaseElement doc = new Document(bToAReport);
		return doc;
	}
}
