/*
 * Pairs a name text with a postal address. Both come from the constructor or from parsing, since
 * there are no setters. createChild stores Nm and Adr as they are met, endElement runs the
 * parser's mandatory check with index 1, and printValue writes Nm then Adr.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress16 extends BaseElement {

private static final long serialVersionUID = 1L;

	
	private Max140Text nm;

	
	private PostalAddress24 adr;

	
	public Max140Text getNm() {
		return this.nm;
	}

	
	public PostalAddress24 getAdr() {
		return this.adr;
	}

	
	public NameAndAddress16(Max140Text nm, PostalAddress24 adr) {
		this.nm = nm;
		this.adr = adr;
	}

	public NameAndAddress16() {
	}

	/**
	 * The namespace must match the parent's. Otherwise, or for any other local name, null is
	 * returned and the element is not taken here.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				return nm=new Max140Text();
			}
			if ("Adr".equals(localName) && parser.allowChild(1)) {
				return adr=new PostalAddress24();
			}
		}
    return null;
	}


	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Adr", adr);
	}

}
