/*
 * Has the same shape as the SEPA1 branch wrapper, but its single FinInstnId child is a
 * FinancialInstitutionIdentificationSEPA2. createChild accepts that name only in the parent's
 * namespace at index 0, endElement runs the mandatory check for index 0, and printValue writes the
 * field back.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA2 finInstnId;

	public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
		return finInstnId;
	}
	public BranchAndFinancialInstitutionIdentificationSEPA2(
			FinancialInstitutionIdentificationSEPA2 finInstnId) {
		this.finInstnId = finInstnId;
	}
	public BranchAndFinancialInstitutionIdentificationSEPA2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(name) && parser.allowChild(0)) {
				// Storing and returning together keeps the field and the parsed child the same
				// instance.
				return finInstnId = new FinancialInstitutionIdentificationSEPA2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter out) {
		out.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}
}
