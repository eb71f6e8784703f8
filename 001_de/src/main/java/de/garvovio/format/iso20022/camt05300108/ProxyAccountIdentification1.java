/*
 * Wraps a proxy account identifier made of a Tp choice and an Id text. Tp can be set after
 * construction, and Id is the value the one-argument constructor requires. Parsing fills the
 * fields child by child, and printing writes Tp before Id.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProxyAccountIdentification1 extends BaseElement {
	
private static final long serialVersionUID = 1L;
	
	// Proxy Account Type
	private ProxyAccountType1Choice tp;
	

	/**  Proxy Account Type
	 *
	 */
	public ProxyAccountType1Choice getTp() {
		return tp;
	}
	public void setTp(ProxyAccountType1Choice tp) {
		this.tp = tp;
	}
	
	// Proxy Account Identifier
	private Max2048Text id;
	

	/**  Proxy Account Identifier */
	public Max2048Text getId() {
		return id;
	}
	
	/**
	 * Only Id is taken here; Tp stays null unless setTp is called or a Tp tag is parsed.
	 */
	public ProxyAccountIdentification1(Max2048Text id) {
		this.id = id;
	}
	
	public ProxyAccountIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		if(parser.isParentUri(xmlns)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp = new ProxyAccountType1Choice();
			if("Id".equals(localName) && parser.allowChild(-1, 1))
				return id = new Max2048Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the position of Id, the field the constructor requires, rather than Tp at
		// position 0.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "Id", id);
	}

}
