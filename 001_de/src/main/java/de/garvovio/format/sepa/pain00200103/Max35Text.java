package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**<p>Specifies a character string with a maximum length of 35 characters.</p>
 */
public class Max35Text extends TextValue {

	private static final long serialVersionUID = 1L;

	/**<p>Specifies a character string with a maximum length of 35 characters.</p>
	 */
	public Max35Text(String value) {
		super(value);
	}

	/**<p>Specifies a character string with a maximum length of 35 characters.</p>
	 */
	public Max35Text() {
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		// Must run first so that value holds the collected text.
		super.endElement(p);
		// Length counts UTF-16 chars: an empty value fails, 35 chars pass and 36 fail.
		if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", p.getLocator());
		if (value.length() > 35) throw new SAXParseException("Max length of 35 exeeded.", p.getLocator());
	}

}
