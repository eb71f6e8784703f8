/*
 * Holds seven contact fields, each with a getter and a setter. While parsing, createChild assigns
 * a new child to the field whose element name matches and returns it for the parser to fill. Each
 * child is gated by an allowChild position from 0 to 6, in the order printValue writes them. The
 * constructor takes no fields and the class adds no end-of-element check, so the class itself
 * requires none of them.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ContactDetails2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private NamePrefix1Code nmPrfx;
	public NamePrefix1Code getNmPrfx() {
		return nmPrfx;
	}
	public void setNmPrfx(NamePrefix1Code nmPrfx) {
		this.nmPrfx = nmPrfx;
	}

	private Max140Text nm;
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	private PhoneNumber phneNb;
	public PhoneNumber getPhneNb() {
		return phneNb;
	}
	public void setPhneNb(PhoneNumber phneNb) {
		this.phneNb = phneNb;
	}

	private PhoneNumber mobNb;
	public PhoneNumber getMobNb() {
		return mobNb;
	}
	public void setMobNb(PhoneNumber mobNb) {
		this.mobNb = mobNb;
	}

	private PhoneNumber faxNb;
	public PhoneNumber getFaxNb() {
		return faxNb;
	}
	public void setFaxNb(PhoneNumber faxNb) {
		this.faxNb = faxNb;
	}

	private Max2048Text emailAdr;
	public Max2048Text getEmailAdr() {
		return emailAdr;
	}
	public void setEmailAdr(Max2048Text emailAdr) {
		this.emailAdr = emailAdr;
	}

	private Max35Text othr;
	public Max35Text getOthr() {
		return othr;
	}
	public void setOthr(Max35Text othr) {
		this.othr = othr;
	}

	public ContactDetails2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("NmPrfx".equals(localName) && parser.allowChild(0)) {
				return nmPrfx = new NamePrefix1Code();
			} else if("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			} else if("PhneNb".equals(localName) && parser.allowChild(-1, 2)) {
				// PhneNb, MobNb and FaxNb share the PhoneNumber type, so only the element name and
				// positions 2, 3 and 4 tell them apart.
				return phneNb = new PhoneNumber();
			} else if("MobNb".equals(localName) && parser.allowChild(-1, 3)) {
				return mobNb = new PhoneNumber();
			} else if("FaxNb".equals(localName) && parser.allowChild(-1, 4)) {
				return faxNb = new PhoneNumber();
			} else if("EmailAdr".equals(localName) && parser.allowChild(-1, 5)) {
				return emailAdr = new Max2048Text();
			} else if("Othr".equals(localName) && parser.allowChild(-1, 6)) {
				return othr = new Max35Text();
			}
		}
		// Names outside the parent namespace, or not listed above, yield null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This order must stay in step with the positions in createChild.
		writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PhneNb", phneNb);
		writer.writeNamespacedElement(null, "MobNb", mobNb);
		writer.writeNamespacedElement(null, "FaxNb", faxNb);
		writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
