/*
 * Sequence of a mandatory Id and an optional Issr, both Max35Text, filled by matching child names
 * to fields and written back in that fixed order.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "GenericIdentification3";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) {

	}


	private Max35Text id;	//Mandatory
	private Max35Text issr;	//Optional
	
	public Max35Text getId() {
		return id;
	}

	public Max35Text getIssr() {
		return issr;
	}
	
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Takes only the mandatory Id; Issr can be added afterwards through setIssr.
	 */
	public GenericIdentification3(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification3() {
	};

	/**
	 * Id claims slot 0 and Issr slot 1, matching their order in printValue. Each new Max35Text is
	 * stored in its field before it is returned, so the getters see parsed content. Names outside
	 * the parent namespace, or not listed, give null.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Id".equals(local) && p.allowChild(0)) {
				return this.id = new Max35Text();
			} else if ("Issr".equals(local) && p.allowChild(1)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}


	/**
	 * Checks slot 0, the position of Id, the only child marked mandatory.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", this.id);
		w.writeNamespacedElement(null, "Issr", this.issr);
	}

}
