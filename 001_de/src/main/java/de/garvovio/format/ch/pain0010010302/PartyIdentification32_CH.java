/*
 * Holds a Swiss variant of the party element with only a name, postal address and identification,
 * typed as Max70Text, PostalAddress6_CH and Party6Choice_CH. createChild creates and stores
 * whichever of the three children arrives and returns it to the parser. printValue writes them
 * back as Nm, PstlAdr and Id, in that order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification32_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max70Text nm;
	public Max70Text getNm() {
		return nm;
	}
	public void setNm(Max70Text nm) {
		this.nm = nm;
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

	public PartyIdentification32_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Unknown names or other namespaces yield null; the country of residence and contact
		// details of PartyIdentification32 have no counterpart here.
		if(parser.isParentUri(uri)) {
			if("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			} else if("PstlAdr".equals(localName) && parser.allowChild(-1, 1)) {
				return pstlAdr = new PostalAddress6_CH();
			} else if("Id".equals(localName) && parser.allowChild(-1, 2)) {
				return id = new Party6Choice_CH();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
