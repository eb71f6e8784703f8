/*
 * Forms the top level of the statement message: one GrpHdr followed by a list of Stmt entries.
 * Each Stmt start tag appends a new AccountStatement2 to stmts. printValue writes the header and
 * then every list entry under the name Stmt.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class BankToCustomerStatementV02 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private GroupHeader42 grpHdr;

	public GroupHeader42 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * The list is created up front, so getStmts never returns null, and callers add statements for
	 * writing through the returned list itself.
	 */
	private List<AccountStatement2> stmts = new ArrayList<AccountStatement2>(1);

	public List<AccountStatement2> getStmts() {
		return stmts;
	}

	public BankToCustomerStatementV02(final GroupHeader42 pGrpHdr) {
		grpHdr = pGrpHdr;
	}

	public BankToCustomerStatementV02() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				result = grpHdr = new GroupHeader42();
			}

			// Unlike the single-valued GrpHdr, Stmt uses allowOrIsChild and appends instead of
			// overwriting, so each repeated Stmt becomes a separate list entry.
			if ("Stmt".equals(localName) && parser.allowOrIsChild(1)) {
				final AccountStatement2 child = new AccountStatement2();
				stmts.add(child);
				result = child;
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "Stmt", stmts);
	}

}
