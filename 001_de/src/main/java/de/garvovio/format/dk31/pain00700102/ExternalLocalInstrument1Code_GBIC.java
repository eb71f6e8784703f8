/*
 * Subtype of the local instrument code that applies bounds of 1 to 35 characters when its element
 * finishes parsing, and reports a violation as a SAXParseException at the parser's location.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code_GBIC extends ExternalLocalInstrument1Code {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("nullness")
	public ExternalLocalInstrument1Code_GBIC(final String value) {
		super(value);
	}
	
	public ExternalLocalInstrument1Code_GBIC() {
		super();
	}
	
	@Override
	protected void endElement(final ElementParser ep) throws SAXException  {
		// The parent's endElement runs first with identical bounds, so a 36-character text is
		// rejected there.
		super.endElement(ep);
		if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
		}
		if (this.value.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", ep.getLocator());
		}
	}
}
