/*
 * Wraps a single purpose code, Cd. The parser creates it, the endElement check treats it as
 * mandatory, and printValue writes it back as the only child.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Set by the one-argument constructor or by createChild; the no-argument constructor leaves it
	 * null for the parser to fill.
	 */
	private ExternalPurpose1Code cd;

	public ExternalPurpose1Code getCd() {
		return cd;
	}

	public PurposeSEPA(ExternalPurpose1Code cd) {
		this.cd = cd;
	}

	public PurposeSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Only Cd in the parent namespace is accepted. Any other child name returns null.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalPurpose1Code();
				return cd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 0, which is Cd, is checked as mandatory when this element closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}

}
