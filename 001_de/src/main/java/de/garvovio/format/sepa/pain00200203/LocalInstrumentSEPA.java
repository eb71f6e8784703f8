/*
 * Element with one child, Cd, typed as LocalInstrumentSEPACode. createChild builds Cd when the tag
 * is read, endElement marks it as required, and printValue writes it back under the same name.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Element &lt;LocalInstrumentSEPA&gt;
 */
public class LocalInstrumentSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Set by the one-argument constructor or by createChild. It stays null after the no-argument
	 * constructor until a Cd tag is parsed.
	 */
	private LocalInstrumentSEPACode cd;
	
	public LocalInstrumentSEPACode getCd() {
		return cd;
	}

	public LocalInstrumentSEPA(LocalInstrumentSEPACode cd) {
		super();
		this.cd = cd;
	}

	public LocalInstrumentSEPA() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Cd occupies slot 0, the only slot. Any other name, a foreign namespace, or a refused
			// slot returns null.
			if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new LocalInstrumentSEPACode();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the slot of Cd, as the last mandatory child position.
		parser.checkLastMandatory(0);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}


	
}
