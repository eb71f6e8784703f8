/*
 * Holds the single required IBAN of an account identification and moves it between XML and
 * objects. createChild builds the IBAN element while parsing, endElement passes position 0 to the
 * parser's mandatory check when the element closes, and printValue writes the held value back as
 * an IBAN child.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private IBAN2007Identifier iBAN;

	/**
     * Gets the value of the iBAN property.
     * @return IBAN2007Identifier (required)
     */
    public IBAN2007Identifier getIBAN() {
		return iBAN;
	}

	public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
		this.iBAN = iBAN;
	}

	/**
	 * Used while parsing; iBAN stays null until createChild fills it.
	 */
	public AccountIdentificationSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("IBAN".equals(localName)) {
				if (parser.allowChild(0))
					return iBAN = new IBAN2007Identifier();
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
