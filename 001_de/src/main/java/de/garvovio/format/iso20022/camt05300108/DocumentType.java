/*
 * Holds the single BankToCustomerStatementV08 child that Document inherits. The child is created
 * when a BkToCstmrStmt element arrives during parsing and is written back under that name.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null after the parser constructor until a BkToCstmrStmt child is created.
	 */
	private BankToCustomerStatementV08 bkToCstmrStmt;  // BankToCustomerStatement;

	public BankToCustomerStatementV08 getBkToCstmrStmt() {
		return bkToCstmrStmt;
	}

	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param bkToCstmrStmt BankToCustomerStatement
	 */
	public DocumentType(BankToCustomerStatementV08 bkToCstmrStmt) {
		this.bkToCstmrStmt = bkToCstmrStmt;
	}
	
	/**
	 * Parser constructor.
	 */
	public DocumentType() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			// Any other child name, or a uri that isParentUri rejects, falls through to null.
			if ("BkToCstmrStmt".equals(localName) && parser.allowChild(0)) {
				return bkToCstmrStmt = new BankToCustomerStatementV08();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is BkToCstmrStmt, the one value the constructor takes.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BkToCstmrStmt", bkToCstmrStmt);
	}
}
