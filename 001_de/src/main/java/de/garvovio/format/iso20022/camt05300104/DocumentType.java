/*
 * Wraps the single BkToCstmrStmt child, a BankToCustomerStatementV04, at position 0; parsing
 * creates it when that name arrives in the parent's namespace and printValue writes it under the
 * same name. Document extends this class to supply the root name and namespace.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;
	private BankToCustomerStatementV04 bkToCstmrStmt;
	public BankToCustomerStatementV04 getBkToCstmrStmt() { return bkToCstmrStmt; }
	public DocumentType(BankToCustomerStatementV04 bkToCstmrStmt) {
		super();
		this.bkToCstmrStmt = bkToCstmrStmt;
	}
	public DocumentType() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("BkToCstmrStmt".equals(localName))
				if (parser.allowChild(0))
					return bkToCstmrStmt = new BankToCustomerStatementV04();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of BkToCstmrStmt, the only child and the constructor's only argument.
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "BkToCstmrStmt", bkToCstmrStmt);
	}

}
