/*
 * Pairs a Tp text with an Agt institution identification. Both are taken only through the
 * constructor and have no setters. During parsing, createChild fills them at positions 0 and 1,
 * and endElement then checks the required positions. printValue writes Tp before Agt.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private BranchAndFinancialInstitutionIdentification4 agt;

	public Max35Text getTp() { return tp; }

	public BranchAndFinancialInstitutionIdentification4 getAgt() { return agt; }

	public ProprietaryAgent2(final Max35Text tp, final BranchAndFinancialInstitutionIdentification4 agt) {
		super();
		this.tp = tp;
		this.agt = agt;
	}

	public ProprietaryAgent2() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new Max35Text();
			if ("Agt".equals(localName) && parser.allowChild(1)) return this.agt = new BranchAndFinancialInstitutionIdentification4();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 1, the index of Agt, the last of the two children that the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Agt", agt);
	}

}
