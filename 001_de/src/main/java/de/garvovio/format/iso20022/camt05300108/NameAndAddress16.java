/*
 * Pairs a name with a postal address. Both are required: neither has a setter, so they come only
 * from the constructor or from the parser. createChild assigns each new child to its field as it
 * returns it, and printValue writes Nm before Adr, the same order the parser accepts them in.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress16 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	private PostalAddress24 adr;

	public PostalAddress24 getAdr() {
		return adr;
	}

	public NameAndAddress16(Max140Text nm, PostalAddress24 adr) {
		this.nm = nm;
		this.adr = adr;
	}

	public NameAndAddress16() {
		// Default constructor for Parser
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(name) && parser.allowChild(0)) {
				return this.nm = new Max140Text();
			}
			if ("Adr".equals(name) && parser.allowChild(1)) {
				return this.adr = new PostalAddress24();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the position of Adr in the Nm, Adr order, and Adr is the last of the
		// two fields the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", this.nm);
		writer.writeNamespacedElement(null, "Adr", this.adr);
	}
}
