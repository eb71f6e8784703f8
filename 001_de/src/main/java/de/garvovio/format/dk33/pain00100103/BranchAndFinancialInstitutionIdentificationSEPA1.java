/*
 * Wraps a FinInstnId child of type FinancialInstitutionIdentificationSEPA1: parsing creates and
 * stores it through createChild, endElement requires it, and printValue writes it back.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA1 finInstnId;

	public FinancialInstitutionIdentificationSEPA1 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA1(FinancialInstitutionIdentificationSEPA1 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The child is accepted only when it is FinInstnId in the parent's namespace and
		// allowChild permits position 0; otherwise null comes back.
		if (parser.isParentUri(uri) && "FinInstnId".equals(localName) && parser.allowChild(0))
			return finInstnId = new FinancialInstitutionIdentificationSEPA1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of FinInstnId, the last mandatory one.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "FinInstnId", finInstnId);
	}
}
