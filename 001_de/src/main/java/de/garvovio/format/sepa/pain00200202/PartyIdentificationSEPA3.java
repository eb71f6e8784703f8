/*
 * Holds a name (Max70Text) and an Id (PartySEPA2). Each is created when its child name appears in
 * the parent namespace, and both are written back as Nm then Id. Unlike PartyIdentificationSEPA2,
 * there is no end-tag check and both parts have setters, so a caller can leave either one unset.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() { return "PartyIdentificationSEPA3"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private Max70Text nm;

	public Max70Text getNm() { return nm; }

	public void setNm(Max70Text value) { this.nm = value; }

	private PartySEPA2 id;

	public PartySEPA2 getId() { return id; }

	public void setId(PartySEPA2 value) { this.id = value; }

	public PartyIdentificationSEPA3() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("Nm".equals(name)) {
				if (!e.allowChild(0)) return null;
				return nm = new Max70Text();
			}
			if ("Id".equals(name)) {
				// Id is checked with (-1, 1), while Nm uses plain 0.
				if (!e.allowChild(-1, 1)) return null;
				return id = new PartySEPA2();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Nm", nm);
		w.writeNamespacedElement(null, "Id", id);
	}
}
