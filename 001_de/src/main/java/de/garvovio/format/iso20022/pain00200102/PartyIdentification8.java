/*
 * Models a party with four child slots, numbered 0 to 3: name, postal address, identification and
 * country of residence. createChild fills them from parsed tags, printValue writes them in the
 * same order, and the setters allow one to be built in code. PSREngine falls back to Nm when the
 * Id branch yields no identifier.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification8 extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	@Override public String name() {
		return "PartyIdentification8";
	}
	@Override protected void addNamespaceDecls(XmlWriter writer) {
	}
	private Max70Text nm;

	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	private PostalAddress1 pstlAdr;

	public PostalAddress1 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress1 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	private Party2Choice id;

	public Party2Choice getId() {
		return id;
	}

	public void setId(Party2Choice id) {
		this.id = id;
	}

	private CountryCode ctryOfRes;

	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}

	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

	public PartyIdentification8() {
		super();
	}
	/**
	 * Nm is checked at slot 0 with a single-argument allowChild, and the other three pass -1
	 * before their slot number. Unlike the other classes here, this one does not override
	 * endElement.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Nm".equals(localName) && parser.allowChild(0)) return nm = new Max70Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 1)) return pstlAdr = new PostalAddress1();
			if ("Id".equals(localName) && parser.allowChild(-1, 2)) return id = new Party2Choice();
			if ("CtryOfRes".equals(localName) && parser.allowChild(-1, 3)) return ctryOfRes = new CountryCode();
		}
		return null;
	}
	/**
	 * The order here must match the slot numbers used in createChild.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
	}
}
