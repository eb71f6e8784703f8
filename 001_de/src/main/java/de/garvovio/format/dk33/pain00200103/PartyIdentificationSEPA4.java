/*
 * Pairs a name in slot 0 with an identification in slot 1. Unlike PartyIdentificationSEPA1, its Id
 * is a PartySEPA2, whose only content is PrvtId, rather than a choice type. It requests no
 * mandatory check on close, and printValue writes Nm then Id.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max70Text nm;
	public Max70Text getNm() { return nm; }
	public void setNm(Max70Text aNm) { nm = aNm; }
	private PartySEPA2 id;
	public PartySEPA2 getId() { return id; }
	public void setId(PartySEPA2 aId) { id = aId; }

	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("Nm".equals(aName) && aParser.allowChild(0)) return nm = new Max70Text();
			if ("Id".equals(aName) && aParser.allowChild(-1, 1)) return id = new PartySEPA2();
		}
		return null;
	}

	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "Nm", nm);
		aWriter.writeNamespacedElement(null, "Id", id);
	}
}
