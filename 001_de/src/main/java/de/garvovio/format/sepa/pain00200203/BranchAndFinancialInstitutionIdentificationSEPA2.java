package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Wrapper whose only child is FinInstnId, of type FinancialInstitutionIdentificationSEPA2. It
 * matches the SEPA1 variant except for that child type.
 */
public class BranchAndFinancialInstitutionIdentificationSEPA2 extends
		BaseElement {

	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA2 finInstnId;
	public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA2(
			final FinancialInstitutionIdentificationSEPA2 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA2() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		// Any other name or namespace gets null here.
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				finInstnId = new FinancialInstitutionIdentificationSEPA2();
				return finInstnId;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// FinInstnId at position 0 is checked as mandatory when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}

}
