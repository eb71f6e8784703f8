/*
 * Represents a party element carrying a name, identification and contact details, without a postal
 * address. createChild creates the Max70Text, Party6Choice_CH or ContactDetails2_CH for a
 * recognised child, stores it and returns it to the parser. printValue writes Nm, Id and CtctDtls
 * in that order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification32_CH_NameAndId extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max70Text nm;
	public Max70Text getNm() {
		return nm;
	}
	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	private Party6Choice_CH id;
	public Party6Choice_CH getId() {
		return id;
	}
	public void setId(Party6Choice_CH id) {
		this.id = id;
	}

	private ContactDetails2_CH ctctDtls;
	public ContactDetails2_CH getCtctDtls() {
		return ctctDtls;
	}
	public void setCtctDtls(ContactDetails2_CH ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	public PartyIdentification32_CH_NameAndId() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Indices 0, 1 and 2 follow the printed order; since there is no PstlAdr here, Id sits at
		// 1 rather than at 2 as in PartyIdentification32_CH.
		if(parser.isParentUri(uri)) {
			if("Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max70Text();
			} else if("Id".equals(localName) && parser.allowChild(-1, 1)) {
				return id = new Party6Choice_CH();
			} else if("CtctDtls".equals(localName) && parser.allowChild(-1, 2)) {
				return ctctDtls = new ContactDetails2_CH();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
	}
}
