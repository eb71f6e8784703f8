/*
 * Holds a name and a postal address, set through the two-argument constructor or filled in during
 * parsing. createChild creates each child when its local name appears in the parent's namespace
 * and stores it in the matching field. endElement then checks position 1 as the last mandatory
 * one, and printValue writes Nm before Adr.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress16 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Mandatory
	 */
	private Max140Text nm;
	
	public Max140Text getNm() {
		return nm;
	}
	
	/**
	 * Mandatory
	 */
	private PostalAddress24 adr;
	
	public PostalAddress24 getAdr() {
		return adr;
	}

	public NameAndAddress16(Max140Text nm, PostalAddress24 adr) {
		
		
		this.nm = nm;
		this.adr = adr;
	}

	public NameAndAddress16() {
		
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("Nm".equals(localName)) {
				if (parser.allowChild(0)) {
					return nm = new Max140Text();
				}
			} else if ("Adr".equals(localName)) {
				if (parser.allowChild(1)) {
					return adr = new PostalAddress24();
				}
			}
		
		}
		
		// Reached for a foreign namespace, an unknown local name or a position that allowChild
		// refuses, so the caller gets no child.
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Nm", nm);
		out.writeNamespacedElement(null, "Adr", adr);
	}

}
