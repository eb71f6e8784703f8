/*
 * Element pairing a Nm text with a PstlAdr postal address. It mirrors NameAndAddress3, except that
 * the address child is read and written under the name PstlAdr.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class NameAndAddress7 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max70Text nm;
	public Max70Text getNm() { return nm; };
	
	private PostalAddress1 pstlAdr;
	public PostalAddress1 getPstlAdr() { return pstlAdr; }

	public NameAndAddress7(Max70Text nm, PostalAddress1 pstlAdr) {
		this.nm = nm;
		this.pstlAdr = pstlAdr;
	}

	public NameAndAddress7() { 
		// empty
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
			// The XML name here is PstlAdr, and printValue writes the same name.
			if ("PstlAdr".equals(localName) && parser.allowChild(1)) return pstlAdr = new PostalAddress1();
		}
			return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the one given to PstlAdr in createChild.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Nm is written before PstlAdr, matching the indexes 0 and 1 used when parsing.
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
