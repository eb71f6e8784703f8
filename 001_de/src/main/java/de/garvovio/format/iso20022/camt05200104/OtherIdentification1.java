/*
 * Identifier with an optional suffix and a mandatory identification source type. createChild maps
 * Id, Sfx and Tp onto fields, endElement checks the mandatory children at the end, and printValue
 * writes Id, Sfx and Tp in that order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherIdentification1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Mandatory
	 */
	private Max35Text id;
	
	public Max35Text getId() {
		return id;
	}
	
	
	private Max16Text sfx;
	
	public Max16Text getSfx() {
		return sfx;
	}
	public void setSfx(Max16Text value) {
		this.sfx = value;
	}
	
	
	/**
	 * Mandatory
	 */
	private IdentificationSource3Choice tp;
	
	public IdentificationSource3Choice getTp() {
		return tp;
	}
	
	
	/**
	 * id and tp, both marked Mandatory, have no setters and are set only here or during parsing.
	 */
	public OtherIdentification1(Max35Text id, IdentificationSource3Choice tp) {
		
		
		this.id = id;
		this.tp = tp;
	}

	public OtherIdentification1() {
		
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					return id = new Max35Text();
				}
			} else if ("Sfx".equals(localName)) {
				if (parser.allowChild(1)) {
					return sfx = new Max16Text();
				}
			} else if ("Tp".equals(localName)) {
				// Tp is passed positions 0 and 2, which are the positions of the two mandatory
				// children, Id and Tp.
				if (parser.allowChild(0, 2)) {
					return tp = new IdentificationSource3Choice();
				}
			}
		
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the allowChild position of Tp, the last child marked Mandatory.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "Sfx", sfx);
		out.writeNamespacedElement(null, "Tp", tp);
	}

}
