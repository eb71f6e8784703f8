/*
 * Models a statement message body: one group header, a list of account statements and a list of
 * supplementary data. GrpHdr fills a single field. Each accepted Stmt or SplmtryData tag appends a
 * new object to its list in document order. printValue writes the header, then the statements,
 * then the supplementary data.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.List;

import org.xml.sax.SAXException;

public class BankToCustomerStatementV08 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private GroupHeader81 grpHdr;

	public GroupHeader81 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * The getter returns this list itself, so callers add statements by changing it. The capacity
	 * of 1 only sizes the first backing array.
	 */
	private List<AccountStatement9> stmts = new java.util.ArrayList<AccountStatement9>(1);

	public List<AccountStatement9> getStmts() {
		return this.stmts;
	}

	private List<SupplementaryData1> splmtryDatas = new java.util.ArrayList<SupplementaryData1>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return this.splmtryDatas;
	}

	public BankToCustomerStatementV08(GroupHeader81 grpHdr) {
		super();
		this.grpHdr = grpHdr;
	}

	public BankToCustomerStatementV08() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("GrpHdr".equals(localName)) {
				if (ep.allowChild(0)) {
					grpHdr = new GroupHeader81();
					return grpHdr;
				}
			}
			if ("Stmt".equals(localName)) {
				// Repeatable children go through allowOrIsChild instead of allowChild. Each
				// accepted tag adds one element, so two Stmt tags yield a list of two.
				if (ep.allowOrIsChild(1)) {
					AccountStatement9 obj = new AccountStatement9();
					stmts.add(obj);
					return obj;
				}
			}
			if ("SplmtryData".equals(localName)) {
				if (ep.allowOrIsChild(2)) {
					SupplementaryData1 obj = new SupplementaryData1();
					splmtryDatas.add(obj);
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// Index 1 is Stmt, the last child in sequence order before the supplementary data.
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "GrpHdr", grpHdr);
		xw.writeElements(null, "Stmt", stmts);
		xw.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
