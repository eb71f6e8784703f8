/*
 * Holds a party's contact details as a sequence of typed slots plus one repeating list of other
 * contacts. During parsing, createChild matches each child tag in the parent namespace against
 * twelve known names, creates the typed value, stores it in its field or appends it to othrs, and
 * returns it. printValue writes the same names back in the same order, and writeElements handles
 * the collected Othr entries.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Contact4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private NamePrefix2Code nmPrfx;
	public NamePrefix2Code getNmPrfx()
	{
		return nmPrfx;
	}
	public void setNmPrfx(NamePrefix2Code value)
	{
		nmPrfx = value;
	}
	
	
	private Max140Text nm;
	public Max140Text getNm()
	{
		return nm;
	}
	public void setNm(Max140Text value)
	{
		nm = value;
	}
	
	
	private PhoneNumber phneNb;
	public PhoneNumber getPhneNb()
	{
		return phneNb;
	}
	public void setPhneNb(PhoneNumber value)
	{
		phneNb = value;
	}
	
	
	private PhoneNumber mobNb;
	public PhoneNumber getMobNb()
	{
		return mobNb;
	}
	public void setMobNb(PhoneNumber value)
	{
		mobNb = value;
	}
	
	
	private PhoneNumber faxNb;
	public PhoneNumber getFaxNb()
	{
		return faxNb;
	}
	public void setFaxNb(PhoneNumber value)
	{
		faxNb = value;
	}
	
	
	private Max2048Text emailAdr;
	public Max2048Text getEmailAdr()
	{
		return emailAdr;
	}
	public void setEmailAdr(Max2048Text value)
	{
		emailAdr = value;
	}
	
	
	private Max35Text emailPurp;
	public Max35Text getEmailPurp()
	{
		return emailPurp;
	}
	public void setEmailPurp(Max35Text value)
	{
		emailPurp = value;
	}
	
	
	private Max35Text jobTitl;
	public Max35Text getJobTitl()
	{
		return jobTitl;
	}
	public void setJobTitl(Max35Text value)
	{
		jobTitl = value;
	}
	
	
	private Max35Text rspnsblty;
	public Max35Text getRspnsblty()
	{
		return rspnsblty;
	}
	public void setRspnsblty(Max35Text value)
	{
		rspnsblty = value;
	}
	
	
	private Max70Text dept;
	public Max70Text getDept()
	{
		return dept;
	}
	public void setDept(Max70Text value)
	{
		dept = value;
	}
	
	
	/**
	 * Starts empty and is returned directly by getOthrs, so callers change the Othr entries
	 * through the returned list, since there is no setter.
	 */
	private java.util.List<OtherContact1> othrs = new java.util.ArrayList<OtherContact1>(0);
	public java.util.List<OtherContact1> getOthrs() {
		return othrs;
	}
	
	private PreferredContactMethod1Code prefrdMtd;
	public PreferredContactMethod1Code getPrefrdMtd()
	{
		return prefrdMtd;
	}
	public void setPrefrdMtd(PreferredContactMethod1Code value)
	{
		prefrdMtd = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException
	{
		// Each check pairs a tag with its sequence index, 0 for NmPrfx and -1 with 1 through 11
		// for the rest, matching the write order in printValue; a new child needs its own index in
		// both places.
		if (parser.isParentUri(nsUri))
		{
			if ("NmPrfx".equals(localName) && parser.allowChild(0)) return nmPrfx = new NamePrefix2Code();
			if ("Nm".equals(localName) && parser.allowChild(-1, 1)) return nm = new Max140Text();
			if ("PhneNb".equals(localName) && parser.allowChild(-1, 2)) return phneNb = new PhoneNumber();
			if ("MobNb".equals(localName) && parser.allowChild(-1, 3)) return mobNb = new PhoneNumber();
			if ("FaxNb".equals(localName) && parser.allowChild(-1, 4)) return faxNb = new PhoneNumber();
			if ("EmailAdr".equals(localName) && parser.allowChild(-1, 5)) return emailAdr = new Max2048Text();
			if ("EmailPurp".equals(localName) && parser.allowChild(-1, 6)) return emailPurp = new Max35Text();
			if ("JobTitl".equals(localName) && parser.allowChild(-1, 7)) return jobTitl = new Max35Text();
			if ("Rspnsblty".equals(localName) && parser.allowChild(-1, 8)) return rspnsblty = new Max35Text();
			if ("Dept".equals(localName) && parser.allowChild(-1, 9)) return dept = new Max70Text();
			// Othr alone uses allowOrIsChild, and each accepted Othr creates a new OtherContact1
			// that is appended to othrs instead of overwriting a field, so three Othr tags give a
			// list of three.
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 10)) { OtherContact1 element = new OtherContact1(); othrs.add(element); return element; }
			if ("PrefrdMtd".equals(localName) && parser.allowChild(-1, 11)) return prefrdMtd = new PreferredContactMethod1Code();
		}
		// Reached for tags outside the parent namespace, for unknown names, and for names the
		// parser refuses.
		return null;
	}

	@Override
	protected void printValue(XmlWriter out)
	{
		out.writeNamespacedElement(null, "NmPrfx", nmPrfx);
		out.writeNamespacedElement(null, "Nm", nm);
		out.writeNamespacedElement(null, "PhneNb", phneNb);
		out.writeNamespacedElement(null, "MobNb", mobNb);
		out.writeNamespacedElement(null, "FaxNb", faxNb);
		out.writeNamespacedElement(null, "EmailAdr", emailAdr);
		out.writeNamespacedElement(null, "EmailPurp", emailPurp);
		out.writeNamespacedElement(null, "JobTitl", jobTitl);
		out.writeNamespacedElement(null, "Rspnsblty", rspnsblty);
		out.writeNamespacedElement(null, "Dept", dept);
		// Othr is written between Dept and PrefrdMtd, the same slot that index 10 holds in
		// createChild.
		out.writeElements(null, "Othr", othrs);
		out.writeNamespacedElement(null, "PrefrdMtd", prefrdMtd);
	}

}
