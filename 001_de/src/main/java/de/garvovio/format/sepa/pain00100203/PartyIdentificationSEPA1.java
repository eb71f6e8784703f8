/*
 * Parses and writes a party made of a name (Nm) and an identification (Id). createChild fills the
 * matching field as each tag arrives in the parent's namespace. printValue writes the fields back
 * in the same order, Nm then Id. Setters allow both fields to be built in code.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max70Text nm;
	public Max70Text getNm() { return nm; }
	public void setNm(Max70Text nm) { this.nm = nm; }
	private PartySEPAChoice id;
	public PartySEPAChoice getId() { return id; }
	public void setId(PartySEPAChoice id) { this.id = id; }
	
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
			// Id passes two indexes, -1 and its own position 1, while Nm passes only its position
			// 0.
			if ("Id".equals(localName) && parser.allowChild(-1, 1)) return id = new PartySEPAChoice();
		}
		return null;
	}
		
	@Override protected void printValue(XmlWriter writer)
	{
		// Both fields are passed to printElement even when they are unset; how a null field comes
		// out is decided by XmlWriter.
		writer.printElement(null, "Nm", nm);
		writer.printElement(null, "Id", id);
	}
}
