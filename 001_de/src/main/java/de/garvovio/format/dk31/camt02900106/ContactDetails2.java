/*
 * Holds up to seven contact parts, from the name prefix through Othr. Each part is parsed from a
 * child of the same name and written back in fixed order. The only constructor takes no arguments,
 * and the class adds no endElement check, so no field is set up front. Three fields share the
 * PhoneNumber type and are told apart only by element name.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This type defines the contact details associated with a payment transaction.
 */
public class ContactDetails2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private NamePrefix1Code nmPrfx;
	private Max140Text nm;
	private PhoneNumber phneNb;
	private PhoneNumber mobNb;
	private PhoneNumber faxNb;
	private Max2048Text emailAdr;
	private Max35Text othr;

	/* Getters */
	public NamePrefix1Code getNmPrfx() { return nmPrfx; }
	public void setNmPrfx(NamePrefix1Code nmPrfx) { this.nmPrfx = nmPrfx; }
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text nm) { this.nm = nm; }
	public PhoneNumber getPhneNb() { return phneNb; }
	public void setPhneNb(PhoneNumber phneNb) { this.phneNb = phneNb; }
	public PhoneNumber getMobNb() { return mobNb; }
	public void setMobNb(PhoneNumber mobNb) { this.mobNb = mobNb; }
	public PhoneNumber getFaxNb() { return faxNb; }
	public void setFaxNb(PhoneNumber faxNb) { this.faxNb = faxNb; }
	public Max2048Text getEmailAdr() { return emailAdr; }
	public void setEmailAdr(Max2048Text emailAdr) { this.emailAdr = emailAdr; }
	public Max35Text getOthr() { return othr; }
	public void setOthr(Max35Text othr) { this.othr = othr; }

	/* Constructors */
	public ContactDetails2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// NmPrfx, the first child, uses the single-argument form. Each later child passes -1
			// first, since no field here is a constructor argument, and its position 1 to 6
			// second.
			if("NmPrfx".equals(localName) && parser.allowChild(0)) {
				return nmPrfx = new NamePrefix1Code();
			}
			if("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			}
			// PhneNb, MobNb and FaxNb all create a PhoneNumber, and the local name alone decides
			// which field receives it.
			if("PhneNb".equals(localName) && parser.allowChild(-1, 2)) {
				return phneNb = new PhoneNumber();
			}
			if("MobNb".equals(localName) && parser.allowChild(-1, 3)) {
				return mobNb = new PhoneNumber();
			}
			if("FaxNb".equals(localName) && parser.allowChild(-1, 4)) {
				return faxNb = new PhoneNumber();
			}
			if("EmailAdr".equals(localName) && parser.allowChild(-1, 5)) {
				return emailAdr = new Max2048Text();
			}
			if("Othr".equals(localName) && parser.allowChild(-1, 6)) {
				return othr = new Max35Text();
			}
		}

		// Any other name or namespace, or a refused child, yields null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Order here matches the indexes 0 to 6 in createChild.
		writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PhneNb", phneNb);
		writer.writeNamespacedElement(null, "MobNb", mobNb);
		writer.writeNamespacedElement(null, "FaxNb", faxNb);
		writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
