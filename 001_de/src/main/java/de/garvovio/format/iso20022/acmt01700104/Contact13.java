/*
 * Maps a contact-details XML element to fields and back. During parsing, createChild turns each
 * recognised child tag into a fresh value object, stores it and returns it for the parser to fill;
 * printValue writes the fields back out in one fixed order. The index each tag passes to the
 * parser follows that same order, from 0 for NmPrfx to 12 for PrefrdMtd, so reading and writing
 * agree on sequence. Each member except Othr holds at most one value, while Othr collects any
 * number into a list.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Contact13 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private NamePrefix2Code nmPrfx;
	/*
	 * NmPrfx
	 */
	public NamePrefix2Code getNmPrfx() {
		return nmPrfx;
	}
	public void setNmPrfx(NamePrefix2Code value) {
		nmPrfx = value;
	}

	private Max140Text nm;
	/*
	 * Nm
	 */
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text value) {
		nm = value;
	}

	private PhoneNumber phneNb;
	/*
	 * PhneNb
	 */
	public PhoneNumber getPhneNb() {
		return phneNb;
	}
	public void setPhneNb(PhoneNumber value) {
		phneNb = value;
	}

	private PhoneNumber mobNb;
	/*
	 * MobNb
	 */
	public PhoneNumber getMobNb() {
		return mobNb;
	}
	public void setMobNb(PhoneNumber value) {
		mobNb = value;
	}

	private PhoneNumber faxNb;
	/*
	 * FaxNb
	 */
	public PhoneNumber getFaxNb() {
		return faxNb;
	}
	public void setFaxNb(PhoneNumber value) {
		faxNb = value;
	}

	private Max2048Text uRLAdr;
	/*
	 * URLAdr
	 */
	public Max2048Text getURLAdr() {
		return uRLAdr;
	}
	public void setURLAdr(Max2048Text value) {
		uRLAdr = value;
	}

	private Max256Text emailAdr;
	/*
	 * EmailAdr
	 */
	public Max256Text getEmailAdr() {
		return emailAdr;
	}
	public void setEmailAdr(Max256Text value) {
		emailAdr = value;
	}

	private Max35Text emailPurp;
	/*
	 * EmailPurp
	 */
	public Max35Text getEmailPurp() {
		return emailPurp;
	}
	public void setEmailPurp(Max35Text value) {
		emailPurp = value;
	}

	private Max35Text jobTitl;
	/*
	 * JobTitl
	 */
	public Max35Text getJobTitl() {
		return jobTitl;
	}
	public void setJobTitl(Max35Text value) {
		jobTitl = value;
	}

	private Max35Text rspnsblty;
	/*
	 * Rspnsblty
	 */
	public Max35Text getRspnsblty() {
		return rspnsblty;
	}
	public void setRspnsblty(Max35Text value) {
		rspnsblty = value;
	}

	private Max70Text dept;
	/*
	 * Dept
	 */
	public Max70Text getDept() {
		return dept;
	}
	public void setDept(Max70Text value) {
		dept = value;
	}

	/**
	 * Starts empty and has no setter, so it is never replaced. Callers add or remove entries
	 * through the list returned by getOthrs, and parsing appends to this same list.
	 */
	private List<OtherContact1> othrs = new ArrayList<OtherContact1>(0);
	/*
	 * Othr
	 */
	public List<OtherContact1> getOthrs() {
		return othrs;
	}

	private PreferredContactMethod2Code prefrdMtd;
	/*
	 * PrefrdMtd
	 */
	public PreferredContactMethod2Code getPrefrdMtd() {
		return prefrdMtd;
	}
	public void setPrefrdMtd(PreferredContactMethod2Code value) {
		prefrdMtd = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Children from another namespace fall through to the null return, and so does any tag
		// name not listed below.
		if(parser.isParentUri(uri)) {
			// NmPrfx alone passes a single index; every other tag passes -1 together with its
			// position.
			if("NmPrfx".equals(localName) && parser.allowChild(0)) {
				// Assigning and returning in one step lets the parser fill the very object the
				// field holds; a repeated tag, if the parser admits it, replaces the earlier
				// object.
				return nmPrfx = new NamePrefix2Code();
			} else if("Nm".equals(localName) && parser.allowChild(-1,1)) {
				return nm = new Max140Text();
			} else if("PhneNb".equals(localName) && parser.allowChild(-1,2)) {
				return phneNb = new PhoneNumber();
			} else if("MobNb".equals(localName) && parser.allowChild(-1,3)) {
				return mobNb = new PhoneNumber();
			} else if("FaxNb".equals(localName) && parser.allowChild(-1,4)) {
				return faxNb = new PhoneNumber();
			} else if("URLAdr".equals(localName) && parser.allowChild(-1,5)) {
				return uRLAdr = new Max2048Text();
			} else if("EmailAdr".equals(localName) && parser.allowChild(-1,6)) {
				return emailAdr = new Max256Text();
			} else if("EmailPurp".equals(localName) && parser.allowChild(-1,7)) {
				return emailPurp = new Max35Text();
			} else if("JobTitl".equals(localName) && parser.allowChild(-1,8)) {
				return jobTitl = new Max35Text();
			} else if("Rspnsblty".equals(localName) && parser.allowChild(-1,9)) {
				return rspnsblty = new Max35Text();
			} else if("Dept".equals(localName) && parser.allowChild(-1,10)) {
				return dept = new Max70Text();
			} else if("Othr".equals(localName) && parser.allowOrIsChild(-1,11)) {
				OtherContact1 contact = new OtherContact1();
				othrs.add(contact);
				return contact;
			} else if("PrefrdMtd".equals(localName) && parser.allowChild(-1,12)) {
				return prefrdMtd = new PreferredContactMethod2Code();
			}
		}
		// Null tells the caller that this element does not take the child.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// This order must match the indexes used in createChild, 0 through 12, so a written
		// document reads back with the same positions; unset fields reach the writer as null.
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
		// The whole list is passed at once, and its entries are written in list order.
		writer.writeElements(null, "Othr", othrs);
		writer.writeNamespacedElement(null, "PrefrdMtd", prefrdMtd);
	}
}
