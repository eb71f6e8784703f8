/*
 * Holds a restricted account identification whose only content is one mandatory IBAN element.
 * During parsing, createChild creates the IBAN object when the parser allows position 0 and stores
 * it before returning it. endElement then checks that mandatory slot, and printValue writes the
 * value under the tag IBAN, passing null as the namespace argument.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="AccountIdentification4Choice_GBIC">
 * <xs:sequence>
 * <xs:element name="IBAN" type="IBAN2007Identifier"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class AccountIdentification4Choice_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Element:
	 * 
	 * <xs:element name="IBAN" type="IBAN2007Identifier"/>
	 */
	private IBAN2007Identifier iBAN;

	public IBAN2007Identifier getIBAN() {
		return iBAN;
	}

	public AccountIdentification4Choice_GBIC(IBAN2007Identifier iBAN) {
		this.iBAN = iBAN;
	}

	public AccountIdentification4Choice_GBIC() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("IBAN".equals(localName)) {
				if (parser.allowChild(0)) {
					// Assigns and returns in one step, so the field and the object the parser
					// fills are the same instance.
					return iBAN = new IBAN2007Identifier();
				}
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "IBAN", iBAN);
	}

}
