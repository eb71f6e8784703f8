/*
 * Holds a Tp text paired with an Agt institution identification. Both are parsed from and written
 * to XML in that order, with Tp at index 0 and Agt at index 1.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	
	private BranchAndFinancialInstitutionIdentification5 agt;

	public Max35Text getTp() {
		return tp;
	}
	
	public BranchAndFinancialInstitutionIdentification5 getAgt() {
		return agt;
	}

	/**
	 * Fills both fields. Neither has a setter, so this constructor and parsing are the only ways
	 * to set them.
	 */
	public ProprietaryAgent3(Max35Text tp, BranchAndFinancialInstitutionIdentification5 agt) {
		super();
		this.tp = tp;
		this.agt = agt;
	}

	public ProprietaryAgent3() {
		super();
	}

	/**
	 * Any name other than Tp or Agt, or any name in another namespace, yields null and creates no
	 * field.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Agt".equals(localName) && parser.allowChild(1)) {
				agt = new BranchAndFinancialInstitutionIdentification5();
				return agt;
			}
		}
		return null;
	}
	/**
	 * Passes 1, the Agt position, which is the last field the constructor requires.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Agt", agt);
	}

	
	
}
