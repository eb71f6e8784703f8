/*
 * Root element of the statement message. name() and namespace() report "Document" and the
 * camt.053.001.02 namespace, and addNamespaceDecls registers that namespace on the writer. The
 * single child BkToCstmrStmt is read by createChild and written by printValue.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Document extends NamespacedElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by namespace() and passed to addNamespace, so both report the same namespace
	 * string.
	 */
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.053.001.02";
	public static final String NAME = "Document";
		
	public String name()
	{
		return NAME;  	
	}
	
	public String namespace()
	{
		return URI;  	
	}

	protected void addNamespaceDecls(XmlWriter xml)
	{
		xml.addNamespace("", URI);  	
	}
	
	private BankToCustomerStatementV02 bkToCstmrStmt;
	
	public BankToCustomerStatementV02 getBkToCstmrStmt() {
		return bkToCstmrStmt;
	}
	
	
	public Document(BankToCustomerStatementV02 bkToCstmrStmt)
	{
		this.bkToCstmrStmt = bkToCstmrStmt;				
	}
		
	public Document()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only a BkToCstmrStmt in the parent's namespace, at position 0, is accepted; any other
		// child yields null.
		if(parser.isParentUri(uri) && "BkToCstmrStmt".equals(localName)){
			if(!parser.allowChild(0))
				return null;
			bkToCstmrStmt = new BankToCustomerStatementV02();
			return bkToCstmrStmt;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the lone child, the one the constructor supplies.
		parser.checkLastMandatory(0);
	}
	
	protected void printValue(XmlWriter xml)
	{
		// The statement is the only content written under the root.
		xml.writeNamespacedElement(null,"BkToCstmrStmt", bkToCstmrStmt);
	}

}
