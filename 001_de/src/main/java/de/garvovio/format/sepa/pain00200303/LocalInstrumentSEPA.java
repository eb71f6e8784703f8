/*
 * Wraps a single Cd code for a local instrument and maps it to and from XML. Parsing creates the
 * code when a Cd tag arrives at index 0, and endElement checks index 0. printValue writes the code
 * back as Cd.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrumentSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalLocalInstrument1Code cd;

	public ExternalLocalInstrument1Code getCd() {
		return cd;
	}

	public LocalInstrumentSEPA(ExternalLocalInstrument1Code cd) {
		super();
		this.cd = cd;
	}

	/* *** serialization support *** */

	public LocalInstrumentSEPA() {
		super();
	}

	protected BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName) throws SAXException {

		// Any tag other than Cd in the parent's namespace, or any other namespace, yields null.
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				this.cd = new ExternalLocalInstrument1Code();
				return cd;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter mapper) {
		mapper.writeNamespacedElement(null, "Cd", cd);
	}
}
