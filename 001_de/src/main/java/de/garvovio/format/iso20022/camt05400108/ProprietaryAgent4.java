/*
 * Pairs a Tp text with an Agt identification. Both are given to the constructor and can only be
 * read, not set, afterwards. While parsing, createChild fills Tp at index 0 and Agt at index 1.
 * printValue writes Tp before Agt.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent4 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp() { return tp; }

	private BranchAndFinancialInstitutionIdentification6 agt;
	public BranchAndFinancialInstitutionIdentification6 getAgt() { return agt; }

	public ProprietaryAgent4(Max35Text tp, BranchAndFinancialInstitutionIdentification6 agt) {
		this.tp = tp;
		this.agt = agt;
	}
	
	public ProprietaryAgent4() {
	}
	
	/**
	 * Returns null for any other name, or when isParentUri rejects the namespace.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Agt".equals(localName) && parser.allowChild(1)) {
				agt = new BranchAndFinancialInstitutionIdentification6();
				return agt;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is the allowChild index of Agt, the later of the two children that the constructor
	 * requires.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Agt", agt);
	}
}
