/*
 * Holds a mandatory channel type ChanlTp and an Id, set by the constructor and setter or filled in
 * by createChild while parsing. endElement checks position 0, which belongs to the only mandatory
 * field, and printValue writes ChanlTp before Id.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherContact1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Mandatory
	 */
	private Max4Text chanlTp;
	
	public Max4Text getChanlTp() {
		return chanlTp;
	}
	
	
	private Max128Text id;
	
	public Max128Text getId() {
		return id;
	}
	public void setId(Max128Text value) {
		this.id = value;
	}
	
	
	/**
	 * Only ChanlTp is taken here; Id stays null until setId is called or an Id child is parsed.
	 */
	public OtherContact1(Max4Text chanlTp) {
		
		this.chanlTp = chanlTp;
	}

	public OtherContact1() {
		
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("ChanlTp".equals(localName)) {
				if (parser.allowChild(0)) {
					return chanlTp = new Max4Text();
				}
			} else if ("Id".equals(localName)) {
				if (parser.allowChild(1)) {
					return id = new Max128Text();
				}
			}
		
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "ChanlTp", chanlTp);
		out.writeNamespacedElement(null, "Id", id);
	}

}
