package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information on the contact person for the party.
 */
public class ContactDetails2 extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Terms used to formally address the contact person.
	 */
	private NamePrefix1Code nmPrfx;

	public NamePrefix1Code getNmPrfx() {
		return nmPrfx;
	}

	public void setNmPrfx(NamePrefix1Code value) {
		nmPrfx = value;
	}

	/**
	 * Name by which a party is known and which is usually used to identify that party.
	 */
	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text value) {
		nm = value;
	}

	/**
	 * Collection of information that identifies a phone number, as defined by telecom services.
	 */
	private PhoneNumber phneNb;

	public PhoneNumber getPhneNb() {
		return phneNb;
	}

	public void setPhneNb(PhoneNumber value) {
		phneNb = value;
	}

	/**
	 * Collection of information that identifies a mobile phone number, as defined by telecom services.
	 */
	private PhoneNumber mobNb;

	public PhoneNumber getMobNb() {
		return mobNb;
	}

	public void setMobNb(PhoneNumber value) {
		mobNb = value;
	}

	/**
	 * Collection of information that identifies a fax number, as defined by telecom services.
	 */
	private PhoneNumber faxNb;

	public PhoneNumber getFaxNb() {
		return faxNb;
	}

	public void setFaxNb(PhoneNumber value) {
		faxNb = value;
	}

	/**
	 * Electronic mail address to which an electronic message can be sent.
	 */
	private Max2048Text emailAdr;

	public Max2048Text getEmailAdr() {
		return emailAdr;
	}

	public void setEmailAdr(Max2048Text value) {
		emailAdr = value;
	}

	/**
	 * Any other means of communication that can be used for contacting the party.
	 */
	private Max35Text othr;

	public Max35Text getOthr() {
		return othr;
	}

	public void setOthr(Max35Text value) {
		othr = value;
	}

//
// Internal
//
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		// Only children in the parent's namespace are matched; any other child, or an unlisted
		// name, falls through to null.
		if(parser.isParentUri(namespace)) {
			// NmPrfx passes a single index, and the later children pass -1 with an index rising
			// from 1 to 6. That order is the order printValue writes them, so keep both lists in
			// step when a child is added or moved.
			if("NmPrfx".equals(childName) && parser.allowChild(0)) {
				BaseElement baseElement = new NamePrefix1Code();
				nmPrfx = (NamePrefix1Code)baseElement;
				return baseElement;
			} else if("Nm".equals(childName) && parser.allowChild(-1,1)) {
				BaseElement baseElement = new Max140Text();
				nm = (Max140Text)baseElement;
				return baseElement;
			} else if("PhneNb".equals(childName) && parser.allowChild(-1,2)) {
				// PhneNb, MobNb and FaxNb share the PhoneNumber type, so only the element name
				// decides which field is filled.
				BaseElement baseElement = new PhoneNumber();
				// Each match assigns a new object to the field, so if a child is accepted twice
				// the later one replaces the earlier.
				phneNb = (PhoneNumber)baseElement;
				return baseElement;
			} else if("MobNb".equals(childName) && parser.allowChild(-1,3)) {
				BaseElement baseElement = new PhoneNumber();
				mobNb = (PhoneNumber)baseElement;
				return baseElement;
			} else if("FaxNb".equals(childName) && parser.allowChild(-1,4)) {
				BaseElement baseElement = new PhoneNumber();
				faxNb = (PhoneNumber)baseElement;
				return baseElement;
			} else if("EmailAdr".equals(childName) && parser.allowChild(-1,5)) {
				BaseElement baseElement = new Max2048Text();
				emailAdr = (Max2048Text)baseElement;
				return baseElement;
			} else if("Othr".equals(childName) && parser.allowChild(-1,6)) {
				BaseElement baseElement = new Max35Text();
				othr = (Max35Text)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PhneNb", phneNb);
		writer.writeNamespacedElement(null, "MobNb", mobNb);
		writer.writeNamespacedElement(null, "FaxNb", faxNb);
		writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}
