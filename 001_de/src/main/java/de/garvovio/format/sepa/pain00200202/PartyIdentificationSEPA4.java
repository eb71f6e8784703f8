/*
 * Same shape as PartyIdentificationSEPA3, except that the Id is a PartySEPAChoice. Nm is created
 * at position 0 and Id at (-1, 1), each only when it is in the parent namespace, and printValue
 * writes Nm then Id. There is no endElement override. OriginalTransactionReferenceSEPA uses this
 * type for UltmtDbtr and UltmtCdtr.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() { return "PartyIdentificationSEPA4"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private Max70Text nm;

	public Max70Text getNm() { return nm; }

	public void setNm(Max70Text value) { this.nm = value; }

	private PartySEPAChoice id;

	public PartySEPAChoice getId() { return id; }

	public void setId(PartySEPAChoice value) { this.id = value; }

	public PartyIdentificationSEPA4() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("Nm".equals(name)) {
				if (!e.allowChild(0)) return null;
				return nm = new Max70Text();
			}
			if ("Id".equals(name)) {
				if (!e.allowChild(-1, 1)) return null;
				return id = new PartySEPAChoice();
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
