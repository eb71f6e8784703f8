/*
 * Parses and writes a party with a name, an optional-looking postal address and an identification,
 * in the order Nm, PstlAdr, Id. createChild assigns each field as its tag arrives. endElement
 * checks the sequence once the element closes. printValue writes the fields back in the same
 * order.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max70Text nm;
	public Max70Text getNm() { return nm; }
	private PostalAddressSEPA pstlAdr;
	public PostalAddressSEPA getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(PostalAddressSEPA pstlAdr) { this.pstlAdr = pstlAdr; }
	private PartySEPAChoice id;
	public PartySEPAChoice getId() { return id; }
	public void setId(PartySEPAChoice id) { this.id = id; }
	
	/**
	 * Nm has no setter, so this constructor is how code outside the parser supplies the name; the
	 * address and Id are set afterwards through their setters.
	 */
	public PartyIdentificationSEPA2(Max70Text nm) { this.nm = nm; }
	public PartyIdentificationSEPA2() { }
	
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(1)) return pstlAdr = new PostalAddressSEPA();
			// The indexes follow printValue's order: Nm 0, PstlAdr 1, Id 2. Id additionally passes
			// 0, which is Nm's position.
			if ("Id".equals(localName) && parser.allowChild(0, 2)) return id = new PartySEPAChoice();
		}
		return null;
	}
	/**
	 * The index passed on closing is 0, Nm's position in the sequence.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override protected void printValue(XmlWriter writer)
	{
		writer.printElement(null, "Nm", nm);
		writer.printElement(null, "PstlAdr", pstlAdr);
		writer.printElement(null, "Id", id);
	}
}
