/*
 * Maps a party identification element holding a Max35Text Id, a PartyType3Code type, a
 * PartyType4Code issuer and a short name. Parsing creates each child through createChild as its
 * tag arrives, and printValue writes the four children back in that same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification32 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Filled only by the one-argument constructor or by parsing; every other field has a setter.
	 */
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

	public GenericIdentification32(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification32() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id and Tp use allowChild(0) and allowChild(1), while Issr and ShrtNm use the
			// two-argument form with indexes 2 and 3. Any other name, or a tag from another
			// namespace, returns null.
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
		// Writes Id, Tp, Issr, ShrtNm in the order the createChild branches check them; null
		// fields go to the writer unchanged.
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Issr", this.issr);
		writer.writeNamespacedElement(null, "ShrtNm", this.shrtNm);
	}
}
