/*
 * Wraps one financial institution identification child and handles its own parsing callbacks.
 * createChild accepts FinInstnId in the parent's namespace at index 0 and stores the new child.
 * endElement runs the mandatory check for that index, and printValue writes the field back as
 * FinInstnId.
 */
package de.garvovio.format.sepa.pain00800202;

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
	public BranchAndFinancialInstitutionIdentificationSEPA1(
			FinancialInstitutionIdentificationSEPA1 finInstnId) {
		this.finInstnId = finInstnId;
	}
	public BranchAndFinancialInstitutionIdentificationSEPA1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(name) && parser.allowChild(0)) {
				// The field and the returned child are one object, so the field already points at
				// the child the parser goes on to fill.
				return finInstnId = new FinancialInstitutionIdentificationSEPA1();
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
