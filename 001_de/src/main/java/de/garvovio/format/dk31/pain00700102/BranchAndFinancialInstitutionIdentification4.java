/*
 * Wraps the single mandatory FinInstnId child that identifies a financial institution. createChild
 * creates that child at position 0 when the parser allows it. endElement asks the parser to check
 * the mandatory slot, and printValue writes the child back under the FinInstnId tag.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="BranchAndFinancialInstitutionIdentification4">
 * <xs:sequence>
 * <xs:element name="FinInstnId" type="FinancialInstitutionIdentification7"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class BranchAndFinancialInstitutionIdentification4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Element:
	 * 
	 * <xs:element name="FinInstnId" type="FinancialInstitutionIdentification7"/>
	 */
	private FinancialInstitutionIdentification7 finInstnId;

	public FinancialInstitutionIdentification7 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification4(
			FinancialInstitutionIdentification7 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification4() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName)) {
				if (parser.allowChild(0)) {
					// Stored before it is returned, so getFinInstnId sees the same object the
					// parser fills.
					return finInstnId = new FinancialInstitutionIdentification7();
				}
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 0 is the only child and it is mandatory, so the closing tag triggers the parser's
		// check for it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}

}
