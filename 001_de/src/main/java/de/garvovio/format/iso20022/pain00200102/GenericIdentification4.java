/*
 * Sequence of two mandatory Max35Text children, Id then IdTp, supplied by the constructor or by
 * parsing and written back in that order.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification4 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "GenericIdentification4";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) {

	}


	private Max35Text id;	//Mandatory
	private Max35Text idTp;	//Mandatory
	
	public Max35Text getId() {
		return id;
	}

	public Max35Text getIdTp() {
		return idTp;
	}

	/**
	 * The class declares no setters, so both values come only from here or from parsing.
	 */
	public GenericIdentification4(Max35Text id, Max35Text idTp) {
		this.id = id;
		this.idTp = idTp;
	}

	public GenericIdentification4() {
	};

	/**
	 * Id uses slot 0 and IdTp slot 1, matching printValue's order. Each new object is kept in its
	 * field before being returned, so the getters expose what was parsed.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Id".equals(local) && p.allowChild(0)) {
				return this.id = new Max35Text();
			} else if ("IdTp".equals(local) && p.allowChild(1)) {
				return this.idTp = new Max35Text();
			}
		}
		return null;
	}


	/**
	 * Passes slot 1, the position of IdTp, the last of the two children marked mandatory.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(1);
	}


	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", this.id);
		w.writeNamespacedElement(null, "IdTp", this.idTp);
	}

}
