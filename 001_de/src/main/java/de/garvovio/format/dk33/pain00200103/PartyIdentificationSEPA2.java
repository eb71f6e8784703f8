/*
 * Holds three children: Nm in slot 0, PstlAdr in slot 1 and Id in slot 2. createChild fills them
 * during parsing and printValue writes them in the same order. No endElement override is present,
 * so this class asks for no mandatory check when it closes.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max70Text nm;
	public Max70Text getNm() { return nm; }
	public void setNm(Max70Text aNm) { nm = aNm; }
	private PostalAddressSEPA pstlAdr;
	public PostalAddressSEPA getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(PostalAddressSEPA aPstlAdr) { pstlAdr = aPstlAdr; }
	private PartySEPAChoice id;
	public PartySEPAChoice getId() { return id; }
	public void setId(PartySEPAChoice aId) { id = aId; }

	/**
	 * Each slot number passed to allowChild matches the child's position in printValue. A new
	 * child therefore needs both a slot number and a write at the corresponding place in
	 * printValue.
	 */
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("Nm".equals(aName) && aParser.allowChild(0)) return nm = new Max70Text();
			if ("PstlAdr".equals(aName) && aParser.allowChild(-1, 1)) return pstlAdr = new PostalAddressSEPA();
			if ("Id".equals(aName) && aParser.allowChild(-1, 2)) return id = new PartySEPAChoice();
		}
		return null;
	}

	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "Nm", nm);
		aWriter.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		aWriter.writeNamespacedElement(null, "Id", id);
	}
}
