/*
 * Wraps a single required Cd code for parsing and output. createChild stores the Cd element once
 * the parser approves position 0, endElement checks that mandatory position, and printValue writes
 * it back.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * User community specific instrument.
 */
public class LocalInstrumentSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

	/**
	 * No setter exists; it is set by the one-argument constructor or by parsing a Cd tag.
	 */
	private ExternalLocalInstrument1Code cd;
	
	
	public ExternalLocalInstrument1Code getCd() {
		return cd;
	}
	public LocalInstrumentSEPA(ExternalLocalInstrument1Code cd) {
		this.cd = cd;
	}

	public LocalInstrumentSEPA() {
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return cd = new ExternalLocalInstrument1Code();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null,"Cd",cd);
	}
}
