/*
 * Maps a generic identification between XML and Java fields: Id comes through the constructor and
 * has no setter, while Tp, Issr and ShrtNm are set through setters. During parsing, createChild
 * builds an empty typed element for each recognised tag, stores it in the matching field and
 * returns it for the parser to continue with. endElement then checks the mandatory part, and
 * printValue writes the four fields in the same order that createChild indexes them.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification32 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private PartyType3Code tp;
	private PartyType4Code issr;
	private Max35Text shrtNm;
	public Max35Text getId() {
		return this.id;
	}
	public PartyType3Code getTp() {
		return this.tp;
	}
	public void setTp(PartyType3Code tp) {
		this.tp = tp;
	}
	public PartyType4Code getIssr() {
		return this.issr;
	}
	public void setIssr(PartyType4Code issr) {
		this.issr = issr;
	}
	public Max35Text getShrtNm() {
		return this.shrtNm;
	}
	public void setShrtNm(Max35Text shrtNm) {
		this.shrtNm = shrtNm;
	}
	/**
	 * Id is the only value this constructor takes, and it matches checkLastMandatory(0), which
	 * checks only index 0.
	 */
	public GenericIdentification32(Max35Text id) {
		this.id = id;
	}
	public GenericIdentification32() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Tags from another namespace, or with any other name, fall through to null.
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("Tp".equals(localName) && parser.allowChild(1)) {
				return this.tp = new PartyType3Code();
			}
			if ("Issr".equals(localName) && parser.allowChild(0,2)) {
				return this.issr = new PartyType4Code();
			}
			if ("ShrtNm".equals(localName) && parser.allowChild(0,3)) {
				return this.shrtNm = new Max35Text();
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Issr", issr);
		writer.writeNamespacedElement(null, "ShrtNm", shrtNm);	
	}
}
