/*
 * Builds a camt.053.001.04 XML document from a statement's header and statement part and writes it
 * to an output stream with XmlWriter. The static write builds the element tree first through
 * getDocument, then writes it.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt053.Camt05300104Statement;
import de.garvovio.format.iso20022.camt05300104.BankToCustomerStatementV04;
import de.garvovio.format.iso20022.camt05300104.Document;

import java.io.IOException;
import java.io.OutputStream;

public class Camt05300104Writer {
	
	/**
	 * 
	 * @param statement	Camt05300104Statement to write to OutputStream
	 * @param o			OutputStream to write to
	 * @throws IOException	on errors writing to OutputStream
	 */
	public static void write(Camt05300104Statement statement, OutputStream o) throws IOException {
		BaseElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	/**
	 * The header goes into the BankToCustomerStatementV04 constructor. The statement is appended
	 * to its statement list, so the written document holds this one statement.
	 */
	private static BaseElement getDocument(String invoiceNumber, Camt05300104Statement mt940){
		BankToCustomerStatementV04 bToAStatementV04 = new BankToCustomerStatementV04(mt940.getHeader());
		bToAStatementV04.getStmts().add(mt940.getStatement());
		BaseElement doc = new Document(bToAStatementV04);
		return doc;
	}
}
