/*
 * Holds an Id text, which the constructor requires, and a Tp type choice that has a setter
 * instead. While parsing, createChild assigns a new empty child to the field named by the element
 * and returns it. printValue writes Tp before Id.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProxyAccountIdentification1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private ProxyAccountType1Choice tp;
	public ProxyAccountType1Choice getTp() { return tp; }
	public void setTp(ProxyAccountType1Choice value) { tp = value; }
	
	private Max2048Text id;
	public Max2048Text getId() { return id; }

	public ProxyAccountIdentification1(Max2048Text id) {
		this.id = id;
	}
	
	public ProxyAccountIdentification1() {
	}
	
	/**
	 * Tp passes the single index 0 to allowChild, while Id passes the two indices -1 and 1. Any
	 * other name, or a namespace that isParentUri rejects, gives null.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new ProxyAccountType1Choice();
				return tp;
			}
			if ("Id".equals(localName) && parser.allowChild(-1, 1)) {
				id = new Max2048Text();
				return id;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is Id's allowChild index, the child the constructor requires. Tp at index 0 is not
	 * the one passed here.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Id", id);
	}
}
