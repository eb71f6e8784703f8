/*
 * Holds a proxy account identification: an optional proxy type choice followed by an Id text,
 * which the one-argument constructor requires. createChild stores each child as its tag arrives
 * and returns it for filling. endElement then passes index 1, the position of Id, to
 * checkLastMandatory. printValue writes Tp before Id.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProxyAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private ProxyAccountType1Choice tp;
	public ProxyAccountType1Choice getTp() { return tp; }
	public void setTp(ProxyAccountType1Choice tp) { this.tp = tp; }
	

	private Max2048Text id;
	/**
	 * There is no setter, so id is set only through the constructor or by parsing.
	 */
	public Max2048Text getId() { return id; }
	

	public ProxyAccountIdentification1(Max2048Text id) {
		super();
		this.id = id;
	}

	public ProxyAccountIdentification1() { }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new ProxyAccountType1Choice();
				return tp;
			}
			// Id is at position 1, after the optional Tp at position 0, and passes -1 with that
			// position.
			if ("Id".equals(localName) && parser.allowChild(-1, 1)) {
				id = new Max2048Text();
				return id;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the index that createChild gives to Id, the field the constructor
		// requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Tp", tp);
		xw.writeNamespacedElement(null, "Id", id);
	}

}
