/*
 * Represents a party element like PartyIdentification32_CH with a name, postal address and
 * identification, except that the name has no setter. The name is therefore set only by the
 * one-argument constructor or by parsing. The class also overrides endElement to call
 * checkLastMandatory(0) when the element closes.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification32_CH_Name extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max70Text nm;
	public Max70Text getNm() {
		return nm;
	}

	private PostalAddress6_CH pstlAdr;
	public PostalAddress6_CH getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress6_CH pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	private Party6Choice_CH id;
	public Party6Choice_CH getId() {
		return id;
	}
	public void setId(Party6Choice_CH id) {
		this.id = id;
	}

	public PartyIdentification32_CH_Name(Max70Text nm) {
		super();
		this.nm = nm;
	}

	public PartyIdentification32_CH_Name() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// PstlAdr passes allowChild(1) and Id passes allowChild(0, 2), unlike the (-1, n)
			// pairs in PartyIdentification32_CH. The last argument for Id still follows the
			// printValue order.
			if("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			} else if("PstlAdr".equals(localName) && parser.allowChild(1)) {
				return pstlAdr = new PostalAddress6_CH();
			} else if("Id".equals(localName) && parser.allowChild(0, 2)) {
				return id = new Party6Choice_CH();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
