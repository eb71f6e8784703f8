package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class BankToCustomerStatementV04 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private GroupHeader58 grpHdr;
	/** Set of characteristics shared by all individual transactions included in the message.<br />Choice: 1..1*/
	public GroupHeader58 getGrpHdr() { return grpHdr; }

	/**
	 * Capacity 1 matches the minimum of one statement. The list is returned directly, so callers
	 * add statements through getStmts.
	 */
	private List<AccountStatement4> stmts = new ArrayList<AccountStatement4>(1);
	/** lowerSetByRepeat: true<br />Choice: 1..*<br />Set of elements used to provide information on the operation of the account.*/
	public List<AccountStatement4> getStmts() { return stmts; }

	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
	/** lowerSetByRepeat: true<br />Choice: 0..*<br />Additional information that can not be captured in the structured fields and/or any other specific block.*/
	public List<SupplementaryData1> getSplmtryDatas() { return splmtryDatas; }

	/**
	 * This sets only the header; at least one statement must still be added to getStmts.
	 */
	public BankToCustomerStatementV04(GroupHeader58 grpHdr) {
		super();

		this.grpHdr = grpHdr;
	}

	public BankToCustomerStatementV04() {
		super();
	}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) return grpHdr = new GroupHeader58();
			// Repeating children go through allowOrIsChild. Each Stmt found is appended, so list
			// order follows document order.
			if ("Stmt".equals(localName) && parser.allowOrIsChild(1)) {
				final AccountStatement4 value = new AccountStatement4();
				stmts.add(value);
				return value;
			}
			if ("SplmtryData".equals(localName) && parser.allowOrIsChild(2)) {
				final SupplementaryData1 value = new SupplementaryData1();
				splmtryDatas.add(value);
				return value;
			}
		}

		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Stmt, the last mandatory child; SplmtryData at position 2 is optional.
		parser.checkLastMandatory(1);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "Stmt", stmts);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
