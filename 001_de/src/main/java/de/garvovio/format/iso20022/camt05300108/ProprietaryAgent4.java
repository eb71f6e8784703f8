/*
 * Joins a free-text type with a financial institution identification, both required, and maps them
 * to the Tp and Agt children for parsing and writing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryAgent4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	public Max35Text getTp() {
		return tp;
	}

	private BranchAndFinancialInstitutionIdentification6 agt;
	public BranchAndFinancialInstitutionIdentification6 getAgt() {
		return agt;
	}

	/**
	 * Constructor for mandatory fields
	 */
	public ProprietaryAgent4(Max35Text tp, BranchAndFinancialInstitutionIdentification6 agt) {
		// Fills positions 0 and 1; the no-argument constructor leaves both null so the parser can
		// set them from Tp and Agt.
		this.tp = tp;
		this.agt = agt;
	}
	/**
	 * Constructor for optional fields
	 */
	public ProprietaryAgent4() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new Max35Text();
			}
			if ("Agt".equals(localName) && parser.allowChild(1)) {
				return agt = new BranchAndFinancialInstitutionIdentification6();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the Agt position, the later of the two fields the mandatory-field constructor
		// requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Tp", tp);
		xmlWriter.writeNamespacedElement(null, "Agt", agt);
	}
}
