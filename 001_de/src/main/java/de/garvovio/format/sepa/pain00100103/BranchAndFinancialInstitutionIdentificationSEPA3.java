/*
 * Wraps a FinInstnId child of type FinancialInstitutionIdentificationSEPA3 as its one mandatory
 * child. createChild creates and stores it when that name arrives in the parent's namespace,
 * endElement passes position 0 as the last mandatory child, and printValue writes it back.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA3 extends
		BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA3 finInstnId;

	public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3(
			FinancialInstitutionIdentificationSEPA3 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// A different name, a foreign namespace or a position refused by allowChild yields null.
		if (parser.isParentUri(uri) && "FinInstnId".equals(localName)
				&& parser.allowChild(0))
			return finInstnId = new FinancialInstitutionIdentificationSEPA3();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0, FinInstnId, is the only mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}

}
