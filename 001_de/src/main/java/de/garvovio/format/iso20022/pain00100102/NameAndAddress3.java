/*
 * Element pairing a Nm text with an Adr postal address. It is filled by the two-argument
 * constructor or by createChild during parsing, and printValue writes it back in Nm, Adr order.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class NameAndAddress3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max70Text nm;
	public Max70Text getNm() { return nm; };
	
	private PostalAddress1 adr;
	public PostalAddress1 getAdr() { return adr; };

	public NameAndAddress3(Max70Text nm, PostalAddress1 adr) {
		this.nm = nm;
		this.adr = adr;
	}

	public NameAndAddress3() { }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
			// Adr is checked with index 1 after Nm's 0; unknown names or other namespaces give
			// null.
			if ("Adr".equals(localName) && parser.allowChild(1)) return adr = new PostalAddress1();
		}
			return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 matches the index used for Adr in createChild.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Adr", adr);
	}
}
