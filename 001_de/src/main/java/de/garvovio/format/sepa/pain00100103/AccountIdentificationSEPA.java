/*
 * Holds the IBAN child of an account identification and maps it between XML and objects. While
 * parsing, createChild builds the IBAN holder when an IBAN element arrives, endElement passes
 * position 0 as the last mandatory child, and printValue writes the IBAN back.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private IBAN2007Identifier iBAN;

	public IBAN2007Identifier getIBAN() {
		return iBAN;
	}

	public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
		this.iBAN = iBAN;
	}

	public AccountIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Only an IBAN element in the parent's namespace at child position 0 is accepted; any
		// other name, namespace or refused position returns null.
		if (parser.isParentUri(uri) && "IBAN".equals(localName)
				&& parser.allowChild(0))
			return iBAN = new IBAN2007Identifier();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// IBAN is the one child that is written.
		writer.writeNamespacedElement(null, "IBAN", iBAN);
	}

}
