/*
 * Builds a camt.053.001.02 XML document from a statement's header and statement part and writes it
 * to an output stream with XmlWriter. The static write builds a NamespacedElement tree first
 * through getDocument, then writes it.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.format.camt053.Camt053Statement;
import de.garvovio.format.iso20022.camt05300102.BankToCustomerStatementV02;
import de.garvovio.format.iso20022.camt05300102.Document;

import java.io.IOException;
import java.io.OutputStream;

public class Camt053Writer {
	
	/**
	 * 
	 * @param statement	Camt053Statement to write to OutputStream
	 * @param o			OutputStream to write to
	 * @throws IOException	on errors writing to OutputStream
	 */
	public static void write(Camt053Statement statement, OutputStream o) throws IOException {
		NamespacedElement doc = getDocument(null, statement);
		XmlWriter writer = new XmlWriter(o);
		writer.writeDocument(doc);
	}
	
	/**
	 * The header goes into the BankToCustomerStatementV02 constructor. The statement is appended
	 * to its statement list, so the written document holds this one statement.
	 */
	private static NamespacedElement getDocument(String invoiceNumber, Camt053Statement mt940){
		BankToCustomerStatementV02 bToAStatementV02 = new BankToCustomerStatementV02(mt940.getHeader());
		bToAStatementV02.getStmts().add(mt940.getStatement());
		NamespacedElement doc = new Document(bToAStatementV02 );
		return doc;
	}
}
