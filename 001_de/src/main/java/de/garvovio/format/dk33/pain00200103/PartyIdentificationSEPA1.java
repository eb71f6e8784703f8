/*
 * Holds a name in slot 0 and an identification choice in slot 1. createChild fills them during
 * parsing and printValue writes them in that order. There is no endElement override, so this class
 * requests no mandatory check.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max70Text nm;
	public Max70Text getNm() { return nm; }
	public void setNm(Max70Text aNm) { nm = aNm; }
	private PartySEPAChoice id;
	public PartySEPAChoice getId() { return id; }
	public void setId(PartySEPAChoice aId) { id = aId; }

	/**
	 * Returns null for any other name, or for a tag outside the parent's namespace, so only these
	 * two children are created.
	 */
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("Nm".equals(aName) && aParser.allowChild(0)) return nm = new Max70Text();
			if ("Id".equals(aName) && aParser.allowChild(-1, 1)) return id = new PartySEPAChoice();
		}
		return null;
	}

	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "Nm", nm);
		aWriter.writeNamespacedElement(null, "Id", id);
	}
}
