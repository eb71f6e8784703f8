/*
 * Holds a single Id of type PartySEPA2. It is created when an Id child in the parent namespace is
 * allowed at position 0, checked with checkLastMandatory(0) at the end tag, and written back as
 * Id. OriginalTransactionReferenceSEPA builds it through the no-argument constructor for
 * CdtrSchmeId.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() { return "PartyIdentificationSEPA2"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private PartySEPA2 id;

	public PartySEPA2 getId() { return id; }

	public PartyIdentificationSEPA2(PartySEPA2 id) {
		this.id = id;
	}

	public PartyIdentificationSEPA2() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("Id".equals(name)) {
				if (!e.allowChild(0)) return null;
				return id = new PartySEPA2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser e) throws SAXException {
		e.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", id);
	}
}
