/*
 * Wraps a single financial institution identification under the FinInstnId tag. createChild
 * creates the inner choice when that tag arrives in the parent namespace. endElement then checks
 * the mandatory slot, and printValue writes the child back under the same tag.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentification5Choice finInstnId;

	public FinancialInstitutionIdentification5Choice getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification3(
		FinancialInstitutionIdentification5Choice finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The tag is ignored unless its namespace matches the parent's.
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				return (finInstnId = new FinancialInstitutionIdentification5Choice());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the only slot, the one given to FinInstnId.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "FinInstnId", finInstnId);
	}
}
