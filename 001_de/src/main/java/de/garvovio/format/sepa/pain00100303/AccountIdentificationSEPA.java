/*
 * Wraps a single IBAN child of an account identification: parsing creates an IBAN2007Identifier
 * when an IBAN element arrives, endElement passes that slot to the parser, and printValue writes
 * it back under the same tag.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private IBAN2007Identifier iBAN;

	/**
	 * @see #iBAN
	 */
	public IBAN2007Identifier getIBAN() {
		return iBAN;
	}
	
	public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
		super();
		this.iBAN = iBAN;
	}
	
	public AccountIdentificationSEPA() {
		super();
	}

	@Override
	protected  BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// IBAN is slot 0, the only child. The new object is stored in iBAN and returned so that
		// the parser fills it.
		if (parser.isParentUri(uri) && "IBAN".equals(localName) && parser.allowChild(0) ) {
			return iBAN = new IBAN2007Identifier();
		}
		return null;
	}
	
	@Override
	protected  void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "IBAN", iBAN);
	}
}
