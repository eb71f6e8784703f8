/*
 * Describes a party by name, postal address and a PartySEPAChoice Id. createChild builds each part
 * as its tag arrives in the parent namespace, and printValue writes them as Nm, PstlAdr, Id.
 * OriginalTransactionReferenceSEPA uses it for Dbtr and Cdtr.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA5 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() { return "PartyIdentificationSEPA5"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private Max70Text nm;

	public Max70Text getNm() { return nm; }

	public void setNm(Max70Text value) { this.nm = value; }

	private PostalAddressSEPA pstlAdr;

	public PostalAddressSEPA getPstlAdr() { return pstlAdr; }

	public void setPstlAdr(PostalAddressSEPA value) { this.pstlAdr = value; }

	private PartySEPAChoice id;

	public PartySEPAChoice getId() { return id; }

	public void setId(PartySEPAChoice value) { this.id = value; }

	public PartyIdentificationSEPA5() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("Nm".equals(name)) {
				if (!e.allowChild(0)) return null;
				return nm = new Max70Text();
			}
			if ("PstlAdr".equals(name)) {
				if (!e.allowChild(-1, 1)) return null;
				return pstlAdr = new PostalAddressSEPA();
			}
			if ("Id".equals(name)) {
				if (!e.allowChild(-1, 2)) return null;
				return id = new PartySEPAChoice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Nm", nm);
		w.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		w.writeNamespacedElement(null, "Id", id);
	}
}
