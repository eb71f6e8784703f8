/*
 * Holds a generic identification made of an Id, a scheme name and an issuer, all of type
 * Max35Text. Unlike the account and financial variants, SchmeNm here is plain text rather than a
 * choice element. Id is fixed through the constructor or by parsing, and the other two fields have
 * setters. createChild and printValue share the order Id, SchmeNm, Issr.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	private Max35Text schmeNm;
	private Max35Text issr;
	
	public Max35Text getId() { return id; }
	public Max35Text getSchmeNm() { return schmeNm; }
	public void setSchmeNm(Max35Text value) { this.schmeNm = value; }
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { this.issr = value; }
	
	public GenericIdentification1(Max35Text id) {
		this.id = id;
	}
	public GenericIdentification1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max35Text();
			// SchmeNm is parsed as a Max35Text, so its content is read as text and not as a
			// Cd/Prtry choice.
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new Max35Text();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return issr = new Max35Text();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		// Output order follows these calls: Id, then SchmeNm, then Issr.
		xmlOut.writeNamespacedElement(null, "Id", id);
		xmlOut.writeNamespacedElement(null, "SchmeNm", schmeNm);
		xmlOut.writeNamespacedElement(null, "Issr", issr);
	}
	}
