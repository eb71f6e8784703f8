/*
 * Wraps the local instrument code in a single Cd child, created during parsing by createChild,
 * checked by endElement and written by printValue.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrumentSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private LocalInstrumentSEPACode cd;

	public LocalInstrumentSEPACode getCd() {
		return cd;
	}

	public LocalInstrumentSEPA(LocalInstrumentSEPACode cd) {
		this.cd = cd;
	}

	public LocalInstrumentSEPA() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(uri)) {
			// Cd is the only accepted child, at index 0 and in the parent's namespace. The new
			// LocalInstrumentSEPACode is stored in cd as it is returned, and its own endElement
			// restricts its text.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return this.cd = new LocalInstrumentSEPACode();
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
		writer.writeNamespacedElement(null, "Cd", cd);
	}
	
}
