/*
 * Holds a party's contact details as seven optional children: name prefix, name, phone, mobile and
 * fax numbers, e-mail address and an Othr text. During parsing, createChild makes a fresh child
 * object for each recognized element name and stores it in the matching field. printValue writes
 * the fields back as elements in one fixed order. Callers can also fill the fields through the
 * setters before printing.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ContactDetails2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private NamePrefix1Code nmPrfx;
	private Max140Text nm;
	private PhoneNumber phneNb;
	private PhoneNumber mobNb;
	private PhoneNumber faxNb;
	private Max2048Text emailAdr;
	private Max35Text othr;

	public NamePrefix1Code getNmPrfx() {
		return nmPrfx;
	}

	public void setNmPrfx(final NamePrefix1Code nmPrfx) {
		this.nmPrfx = nmPrfx;
	}

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(final Max140Text nm) {
		this.nm = nm;
	}

	public PhoneNumber getPhneNb() {
		return phneNb;
	}

	public void setPhneNb(final PhoneNumber phneNb) {
		this.phneNb = phneNb;
	}

	public PhoneNumber getMobNb() {
		return mobNb;
	}

	public void setMobNb(final PhoneNumber mobNb) {
		this.mobNb = mobNb;
	}

	public PhoneNumber getFaxNb() {
		return faxNb;
	}

	public void setFaxNb(final PhoneNumber faxNb) {
		this.faxNb = faxNb;
	}

	public Max2048Text getEmailAdr() {
		return emailAdr;
	}

	public void setEmailAdr(final Max2048Text emailAdr) {
		this.emailAdr = emailAdr;
	}

	public Max35Text getOthr() {
		return othr;
	}

	public void setOthr(final Max35Text othr) {
		this.othr = othr;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		// Only elements in the parent's namespace are considered; any other namespace or unknown
		// name falls through to return null.
		if (parser.isParentUri(uri)) {
			// Assigning and returning in one expression makes the returned child the same object
			// the field holds. NmPrfx passes the single index 0 to allowChild, while each later
			// child passes -1 plus its position, 1 to 6.
			if ("NmPrfx".equals(localName) && parser.allowChild(0)) {
				return nmPrfx = new NamePrefix1Code();
			}
			if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			}
			if ("PhneNb".equals(localName) && parser.allowChild(-1, 2)) {
				return phneNb = new PhoneNumber();
			}
			if ("MobNb".equals(localName) && parser.allowChild(-1, 3)) {
				return mobNb = new PhoneNumber();
			}
			if ("FaxNb".equals(localName) && parser.allowChild(-1, 4)) {
				return faxNb = new PhoneNumber();
			}
			if ("EmailAdr".equals(localName) && parser.allowChild(-1, 5)) {
				return emailAdr = new Max2048Text();
			}
			if ("Othr".equals(localName) && parser.allowChild(-1, 6)) {
				return othr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// The write order matches the positions createChild passes to allowChild, from NmPrfx at 0
		// to Othr at 6.
		writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PhneNb", phneNb);
		writer.writeNamespacedElement(null, "MobNb", mobNb);
		writer.writeNamespacedElement(null, "FaxNb", faxNb);
		writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
