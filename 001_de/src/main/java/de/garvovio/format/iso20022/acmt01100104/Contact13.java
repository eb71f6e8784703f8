/*
 * Holds the contact details of one person as a tree element that the parser fills from XML and an
 * XmlWriter writes back out. During parsing, createChild is called for each child element. It
 * matches the local name in this element's own namespace and asks the parser through allowChild
 * whether that child is allowed at its index. If so, it creates a fresh value object, stores it in
 * the field and returns it for the parser to fill. printValue writes the same children in the same
 * order, from index 0 for NmPrfx to 12 for PrefrdMtd, so the two methods must be changed together.
 * No endElement override adds a check for mandatory children.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Contact13 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Naming prefix or title of the respective contact.
	 */
	private NamePrefix2Code nmPrfx;
	
	public NamePrefix2Code getNmPrfx() {
		return nmPrfx;
	}
	public void setNmPrfx(NamePrefix2Code nmPrfx) {
		this.nmPrfx = nmPrfx;
	}

	/**
	 * Name of the contact.
	 */
	private Max140Text nm;
	
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}
	
	/**
	 *  Official telephone number of the contact person.
	 */
	private PhoneNumber phneNb;
	
	public PhoneNumber getPhneNb() {
		return phneNb;
	}
	public void setPhneNb(PhoneNumber phneNb) {
		this.phneNb = phneNb;
	}
	
	/**
	 * Mobile telephone number of the contact person.
	 */
	private PhoneNumber mobNb;
	
	public PhoneNumber getMobNb() {
		return mobNb;
	}
	public void setMobNb(PhoneNumber mobNb) {
		this.mobNb = mobNb;
	}
	
	/**
	 * Fax number of the contact person.
	 */
	private PhoneNumber faxNb;
	
	public PhoneNumber getFaxNb() {
		return faxNb;
	}
	public void setFaxNb(PhoneNumber faxNb) {
		this.faxNb = faxNb;
	}
	
	/**
	 * Universally unique identifier to provide information on how to access an
	 * Internet resource.
	 */
	private Max2048Text uRLAdr;
	
	public Max2048Text getURLAdr() {
		return uRLAdr;
	}
	public void setURLAdr(Max2048Text uRLAdr) {
		this.uRLAdr = uRLAdr;
	}
	
	/**
	 * Official electronic mail address of the contact person.
	 */
	private Max256Text emailAdr;
	
	public Max256Text getEmailAdr() {
		return emailAdr;
	}
	public void setEmailAdr(Max256Text emailAdr) {
		this.emailAdr = emailAdr;
	}

	/**
	 * Purpose for which an electronic address is to be used.
	 */
	private Max35Text emailPurp;
	
	public Max35Text getEmailPurp() {
		return emailPurp;
	}
	public void setEmailPurp(Max35Text emailPurp) {
		this.emailPurp = emailPurp;
	}

	/**
	 * Title of the job of the contact person.
	 */
	private Max35Text jobTitl;
	
	public Max35Text getJobTitl() {
		return jobTitl;
	}
	public void setJobTitl(Max35Text jobTitl) {
		this.jobTitl = jobTitl;
	}

	/**
	 *  Area of responsibility.
	 */
	private Max35Text rspnsblty;
	
	public Max35Text getRspnsblty() {
		return rspnsblty;
	}
	public void setRspnsblty(Max35Text rspnsblty) {
		this.rspnsblty = rspnsblty;
	}

	/**
	 * Department, in an organisation, to which the contact is related.
	 */
	private Max70Text dept;
	
	public Max70Text getDept() {
		return dept;
	}
	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	/**
	 * Other contact coordinate information, for example, telefax, telex.
	 */
	private List<OtherContact1> othrs = new ArrayList<OtherContact1>(0);
	
	/**
	 * The list starts empty and has no setter. Callers add entries to the returned list itself,
	 * and parsing appends to that same list, so both paths share this one instance.
	 */
	public List<OtherContact1> getOthrs() {
		return othrs;
	}

	/**
	 * Method preferred to contact a specific person.
	 */
	private PreferredContactMethod2Code prefrdMtd;
	
	public PreferredContactMethod2Code getPrefrdMtd() {
		return prefrdMtd;
	}
	public void setPrefrdMtd(PreferredContactMethod2Code prefrdMtd) {
		this.prefrdMtd = prefrdMtd;
	}

	/**
	 * Returns null when the namespace is not this element's own, the local name is unknown, or the
	 * parser refuses the child at its index. Otherwise it returns the new child, already stored in
	 * its field. For example, an EmailAdr element passes index 6 and lands in emailAdr as a new
	 * Max256Text.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
	        throws SAXException {
		if(parser.isParentUri(uri)) {
			if("NmPrfx".equals(local)&&parser.allowChild(0)) return nmPrfx= new NamePrefix2Code();
			if("Nm".equals(local)   &&parser.allowChild(-1,1)) return nm = new Max140Text();
			if("PhneNb".equals(local)&&parser.allowChild(-1,2)) return phneNb = new PhoneNumber();
			if("MobNb".equals(local)&&parser.allowChild(-1,3)) return mobNb = new PhoneNumber();
			if("FaxNb".equals(local)&&parser.allowChild(-1,4)) return faxNb = new PhoneNumber();
			if("URLAdr".equals(local)&&parser.allowChild(-1,5)) return uRLAdr = new Max2048Text();
			if("EmailAdr".equals(local)&&parser.allowChild(-1,6)) return emailAdr = new Max256Text();
			if("EmailPurp".equals(local)&&parser.allowChild(-1,7)) return emailPurp = new Max35Text();
			if("JobTitl".equals(local)&&parser.allowChild(-1,8)) return jobTitl = new Max35Text();
			if("Rspnsblty".equals(local)&&parser.allowChild(-1,9)) return rspnsblty = new Max35Text();
			if("Dept".equals(local)&&parser.allowChild(-1,10)) return dept = new Max70Text();
			// Othr is the only list-valued child. It asks allowOrIsChild instead of allowChild and
			// appends each new OtherContact1 to othrs rather than replacing a field, so three Othr
			// elements yield three list entries.
			if("Othr".equals(local)&&parser.allowOrIsChild(-1,11)) {
				OtherContact1 contact = new OtherContact1();
				othrs.add(contact);
				return contact;
			}
			if("PrefrdMtd".equals(local)&&parser.allowChild(-1,12)) return prefrdMtd = new PreferredContactMethod2Code();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order mirrors the createChild indexes 0 to 12. Moving a line here without
		// matching its index there would make the written order differ from the order the parser's
		// indexes expect.
		writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PhneNb", phneNb);
		writer.writeNamespacedElement(null, "MobNb", mobNb);
		writer.writeNamespacedElement(null, "FaxNb", faxNb);
		writer.writeNamespacedElement(null, "URLAdr", uRLAdr);
		writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
		writer.writeNamespacedElement(null, "EmailPurp", emailPurp);
		writer.writeNamespacedElement(null, "JobTitl", jobTitl);
		writer.writeNamespacedElement(null, "Rspnsblty", rspnsblty);
		writer.writeNamespacedElement(null, "Dept", dept);
		// The whole othrs list is passed to writeElements under the tag Othr, in list order.
		writer.writeElements(null, "Othr", othrs);
		writer.writeNamespacedElement(null, "PrefrdMtd", prefrdMtd);
	}
}
