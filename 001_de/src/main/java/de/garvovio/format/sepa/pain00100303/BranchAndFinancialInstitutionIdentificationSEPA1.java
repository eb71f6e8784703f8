/*
 * Wraps one FinInstnId child holding a FinancialInstitutionIdentificationSEPA1. Parsing creates
 * that child on demand, endElement passes slot 0 to checkLastMandatory, and printValue emits it
 * under the same tag.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA1 finInstnId;

	/**
	 * @see #finInstnId
	 */
	public FinancialInstitutionIdentificationSEPA1 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA1(FinancialInstitutionIdentificationSEPA1 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Only a FinInstnId in the namespace accepted by isParentUri, at slot 0, is taken. Any
		// other child returns null and is left to the caller.
		if (parser.isParentUri(uri) && "FinInstnId".equals(localName) && parser.allowChild(0)) {
			return finInstnId = new FinancialInstitutionIdentificationSEPA1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 0 is the one child that the full constructor takes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}
}
