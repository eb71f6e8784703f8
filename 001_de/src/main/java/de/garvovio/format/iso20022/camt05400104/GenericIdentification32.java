/*
 * Stores an Id, a Tp of type PartyType3Code, an Issr of type PartyType4Code and a ShrtNm, reading
 * and writing them in that order. The constructor takes Id only; Tp, Issr and ShrtNm have setters.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification32 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return this.id;
	}

	private PartyType3Code tp;
	public PartyType3Code getTp() {
		return this.tp;
	}
	public void setTp(PartyType3Code in) {
		this.tp = in;
	}

	private PartyType4Code issr;
	public PartyType4Code getIssr() {
		return this.issr;
	}
	public void setIssr(PartyType4Code in) {
		this.issr = in;
	}

	private Max35Text shrtNm;
	public Max35Text getShrtNm() {
		return this.shrtNm;
	}
	public void setShrtNm(Max35Text in) {
		this.shrtNm = in;
	}

	public GenericIdentification32(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification32() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max35Text();
			if ("Tp".equals(localName) && parser.allowChild(1))
				return this.tp = new PartyType3Code();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return this.issr = new PartyType4Code();
			if ("ShrtNm".equals(localName) && parser.allowChild(0, 3))
				return this.shrtNm = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Issr", this.issr);
		writer.writeNamespacedElement(null, "ShrtNm", this.shrtNm);
	}
}
