package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of elements used to indicate how to contact a party.
 */
public class ContactDetails2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Name prefix or title.
	 */
	private NamePrefix1Code nmPrfx;
	
	/**
	 * Name.
	 */
	private Max140Text nm;

	/**
	 * Collection of information that identifies a phone number, as defined by telecom
services.
	 */
	private PhoneNumber phneNb;

	/**
	 * Collection of information that identifies a mobile phone number, as defined by telecom
services.
	 */
	private PhoneNumber mobNb;

	/**
	 * Collection of information that identifies a fax number, as defined by telecom services.
	 */
	private PhoneNumber faxNb;

	/**
	 * Address enabling an electronic mail message to be delivered to the party.
	 */
	private Max2048Text emailAdr;

	private Max35Text othr;

	/**
	 * Name prefix or title.
	 */
	public NamePrefix1Code getNmPrfx() {
		return nmPrfx;
	}

	/**
	 * Name prefix or title.
	 */
	public void setNmPrfx(NamePrefix1Code nmPrfx) {
		this.nmPrfx = nmPrfx;
	}

	/**
	 * Name.
	 */
	public Max140Text getNm() {
		return nm;
	}

	/**
	 * Name.
	 */
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	/**
	 * Collection of information that identifies a phone number, as defined by telecom
services.
	 */
	public PhoneNumber getPhneNb() {
		return phneNb;
	}

	/**
	 * Collection of information that identifies a phone number, as defined by telecom
services.
	 */
	public void setPhneNb(PhoneNumber phneNb) {
		this.phneNb = phneNb;
	}

	/**
	 * Collection of information that identifies a mobile phone number, as defined by telecom
services.
	 */
	public PhoneNumber getMobNb() {
		return mobNb;
	}

	/**
	 * Collection of information that identifies a mobile phone number, as defined by telecom
services.
	 */
	public void setMobNb(PhoneNumber mobNb) {
		this.mobNb = mobNb;
	}

	/**
	 * Collection of information that identifies a fax number, as defined by telecom services.
	 */
	public PhoneNumber getFaxNb() {
		return faxNb;
	}

	/**
	 * Collection of information that identifies a fax number, as defined by telecom services.
	 */
	public void setFaxNb(PhoneNumber faxNb) {
		this.faxNb = faxNb;
	}

	/**
	 * Address enabling an electronic mail message to be delivered to the party.
	 */
	public Max2048Text getEmailAdr() {
		return emailAdr;
	}

	/**
	 * Address enabling an electronic mail message to be delivered to the party.
	 */
	public void setEmailAdr(Max2048Text emailAdr) {
		this.emailAdr = emailAdr;
	}

	public Max35Text getOthr() {
		return othr;
	}

	public void setOthr(Max35Text othr) {
		this.othr = othr;
	}

	/**
	 * Unlike its sibling classes, this class has no endElement override, so checkLastMandatory is
	 * never called for it. Every field has a setter and none is set by a constructor.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Indices 0 to 6 follow the order printValue writes NmPrfx, Nm, PhneNb, MobNb, FaxNb,
		// EmailAdr and Othr. A new element needs a matching slot in both places. Other names or
		// namespaces return null.
		if(parser.isParentUri(uri)) {
			if("NmPrfx".equals(localName) && parser.allowChild(0)) {
				return nmPrfx = new NamePrefix1Code();
			}
			if("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			}
			// PhneNb, MobNb and FaxNb share the PhoneNumber type and are told apart only by the
			// element name.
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
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the allowChild indices in createChild, so reordering these calls
		// breaks that correspondence.
		writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PhneNb", phneNb);
		writer.writeNamespacedElement(null, "MobNb", mobNb);
		writer.writeNamespacedElement(null, "FaxNb", faxNb);
		writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}
