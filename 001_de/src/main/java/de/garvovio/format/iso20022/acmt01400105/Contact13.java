/*
 * Carries a person's contact details: name prefix, name, phone, mobile and fax numbers, web and
 * email addresses, email purpose, job title, responsibility, department, a list of other contacts
 * and a preferred contact method. createChild maps each recognised tag to a fresh object in its
 * field, or appends a new OtherContact1 for Othr, and returns it for the parser to fill. The class
 * adds no end-of-element check of its own. printValue writes the fields back in the same order in
 * which createChild lists them.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Contact details of a person.
 *
 */
public class Contact13 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private NamePrefix2Code nmPrfx;
	private Max140Text nm;
	private PhoneNumber phneNb;
	private PhoneNumber mobNb;
	private PhoneNumber faxNb;
	private Max2048Text uRLAdr;
	private Max256Text emailAdr;
	private Max35Text emailPurp;
	private Max35Text jobTitl;
	private Max35Text rspnsblty;
	private Max70Text dept;

	public NamePrefix2Code getNmPrfx() {
		return nmPrfx;
	}

	public void setNmPrfx(NamePrefix2Code nmPrfx) {
		this.nmPrfx = nmPrfx;
	}

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PhoneNumber getPhneNb() {
		return phneNb;
	}

	public void setPhneNb(PhoneNumber phneNb) {
		this.phneNb = phneNb;
	}

	public PhoneNumber getMobNb() {
		return mobNb;
	}

	public void setMobNb(PhoneNumber mobNb) {
		this.mobNb = mobNb;
	}

	public PhoneNumber getFaxNb() {
		return faxNb;
	}

	public void setFaxNb(PhoneNumber faxNb) {
		this.faxNb = faxNb;
	}

	public Max2048Text getURLAdr() {
		return uRLAdr;
	}

	public void setURLAdr(Max2048Text uRLAdr) {
		this.uRLAdr = uRLAdr;
	}

	public Max256Text getEmailAdr() {
		return emailAdr;
	}

	public void setEmailAdr(Max256Text emailAdr) {
		this.emailAdr = emailAdr;
	}

	public Max35Text getEmailPurp() {
		return emailPurp;
	}

	public void setEmailPurp(Max35Text emailPurp) {
		this.emailPurp = emailPurp;
	}

	public Max35Text getJobTitl() {
		return jobTitl;
	}

	public void setJobTitl(Max35Text jobTitl) {
		this.jobTitl = jobTitl;
	}

	public Max35Text getRspnsblty() {
		return rspnsblty;
	}

	public void setRspnsblty(Max35Text rspnsblty) {
		this.rspnsblty = rspnsblty;
	}

	public Max70Text getDept() {
		return dept;
	}

	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	/**
	 * Starts empty, and in this class it is only appended to. getOthrs returns this same list
	 * object, so callers add further contacts by changing it, since there is no setter.
	 */
	private List<OtherContact1> othrs = new ArrayList<OtherContact1>(0);
	private PreferredContactMethod2Code prefrdMtd;

	public List<OtherContact1> getOthrs() {
		return othrs;
	}

	public PreferredContactMethod2Code getPrefrdMtd() {
		return prefrdMtd;
	}

	public void setPrefrdMtd(PreferredContactMethod2Code prefrdMtd) {
		this.prefrdMtd = prefrdMtd;
	}

	/**
	 * NmPrfx is offered to allowChild with index 0. Every later tag uses -1 together with a second
	 * index that rises from 1 for Nm to 12 for PrefrdMtd, following the field order that
	 * printValue also uses. A tag outside the parent namespace, or one not accepted, returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("NmPrfx".equals(localName) && parser.allowChild(0))
				return nmPrfx = new NamePrefix2Code();
			if ("Nm".equals(localName) && parser.allowChild(-1, 1))
				return nm = new Max140Text();
			if ("PhneNb".equals(localName) && parser.allowChild(-1, 2))
				return phneNb = new PhoneNumber();
			if ("MobNb".equals(localName) && parser.allowChild(-1, 3))
				return mobNb = new PhoneNumber();
			if ("FaxNb".equals(localName) && parser.allowChild(-1, 4))
				return faxNb = new PhoneNumber();
			if ("URLAdr".equals(localName) && parser.allowChild(-1, 5))
				return uRLAdr = new Max2048Text();
			if ("EmailAdr".equals(localName) && parser.allowChild(-1, 6))
				return emailAdr = new Max256Text();
			if ("EmailPurp".equals(localName) && parser.allowChild(-1, 7))
				return emailPurp = new Max35Text();
			if ("JobTitl".equals(localName) && parser.allowChild(-1, 8))
				return jobTitl = new Max35Text();
			if ("Rspnsblty".equals(localName) && parser.allowChild(-1, 9))
				return rspnsblty = new Max35Text();
			if ("Dept".equals(localName) && parser.allowChild(-1, 10))
				return dept = new Max70Text();
			// Unlike the single-valued fields, Othr goes through allowOrIsChild. Each time it is
			// accepted it appends a new OtherContact1 to othrs instead of replacing a field, so
			// repeated Othr tags are kept in the order they arrive.
			if ("Othr".equals(localName)
					&& parser.allowOrIsChild(-1, 11)) {
				OtherContact1 item = new OtherContact1();
				othrs.add(item);
				return item;
			}
			if ("PrefrdMtd".equals(localName) && parser.allowChild(-1, 12))
				return prefrdMtd = new PreferredContactMethod2Code();
		}

		return null;
	}

	/**
	 * The write order mirrors the parse order in createChild. The whole othrs list is passed to
	 * writeElements under the Othr name.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		out.writeNamespacedElement(null, "Nm", nm);
		out.writeNamespacedElement(null, "PhneNb", phneNb);
		out.writeNamespacedElement(null, "MobNb", mobNb);
		out.writeNamespacedElement(null, "FaxNb", faxNb);
		out.writeNamespacedElement(null, "URLAdr", uRLAdr);
		out.writeNamespacedElement(null, "EmailAdr", emailAdr);
		out.writeNamespacedElement(null, "EmailPurp", emailPurp);
		out.writeNamespacedElement(null, "JobTitl", jobTitl);
		out.writeNamespacedElement(null, "Rspnsblty", rspnsblty);
		out.writeNamespacedElement(null, "Dept", dept);
		out.writeElements(null, "Othr", othrs);
		out.writeNamespacedElement(null, "PrefrdMtd", prefrdMtd);
	}
}
