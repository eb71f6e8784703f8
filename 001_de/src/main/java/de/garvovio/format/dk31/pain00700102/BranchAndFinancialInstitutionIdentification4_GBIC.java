/*
 * Restricted institution wrapper whose one mandatory FinInstnId child uses
 * FinancialInstitutionIdentification7_GBIC. Parsing creates the child at position 0 and stores it.
 * endElement has the parser check that mandatory slot, and printValue writes the child under
 * FinInstnId.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="BranchAndFinancialInstitutionIdentification4_GBIC">
 * <xs:sequence>
 * <xs:element name="FinInstnId" type="FinancialInstitutionIdentification7_GBIC"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class BranchAndFinancialInstitutionIdentification4_GBIC extends
		BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Element:
	 * 
	 * <xs:element name="FinInstnId" type="FinancialInstitutionIdentification7_GBIC"/>
	 */
	private FinancialInstitutionIdentification7_GBIC finInstnId;

	public FinancialInstitutionIdentification7_GBIC getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification4_GBIC(
			FinancialInstitutionIdentification7_GBIC finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification4_GBIC() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName)) {
				if (parser.allowChild(0)) {
					// Creating the restricted type here is what applies the narrower rules to
					// parsed input; the same instance is kept in the field and returned.
					return finInstnId = new FinancialInstitutionIdentification7_GBIC();
				}
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only one child exists, so checking mandatory slot 0 at the close is the whole structural
		// check.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}

}
