/*
 * Holds a contact's name prefix, name, phone, mobile and fax numbers, email address and purpose,
 * job title, responsibility, department, further contact entries and preferred contact method as
 * one XML element. During parsing, createChild matches each incoming child by local name within
 * the parent's namespace and asks the parser whether that child may appear at its position. It
 * then stores a fresh object in the matching field and hands that object back to be filled.
 * printValue writes the same fields back out in the same fixed order, so the index given to the
 * parser for each child equals its place in the written sequence.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information about a person's contact details.
 */
public class Contact4 extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Name prefix of the contact. Coded format.
     */
    private NamePrefix2Code nmPrfx;
    public NamePrefix2Code getNmPrfx() {
        return nmPrfx;
    }
    public void setNmPrfx(NamePrefix2Code nmPrfx) {
        this.nmPrfx = nmPrfx;
    }

    /**
     * Name of the party.
     */
    private Max140Text nm;
    public Max140Text getNm() {
        return nm;
    }
    public void setNm(Max140Text nm) {
        this.nm = nm;
    }

    /**
     * Telephone number of the contact person at the party.
     */
    private PhoneNumber phneNb;
    public PhoneNumber getPhneNb() {
        return phneNb;
    }
    public void setPhneNb(PhoneNumber phneNb) {
        this.phneNb = phneNb;
    }

    /**
     * Mobile phone number of the contact person at the party.
     */
    private PhoneNumber mobNb;
    public PhoneNumber getMobNb() {
        return mobNb;
    }
    public void setMobNb(PhoneNumber mobNb) {
        this.mobNb = mobNb;
    }

    /**
     * Fax number of the contact person at the party.
     */
    private PhoneNumber faxNb;
    public PhoneNumber getFaxNb() {
        return faxNb;
    }
    public void setFaxNb(PhoneNumber faxNb) {
        this.faxNb = faxNb;
    }

    /**
     * Email address of the contact person at the party.
     */
    private Max2048Text emailAdr;
    public Max2048Text getEmailAdr() {
        return emailAdr;
    }
    public void setEmailAdr(Max2048Text emailAdr) {
        this.emailAdr = emailAdr;
    }

    /**
     * Purpose of the email.
     */
    private Max35Text emailPurp;
    public Max35Text getEmailPurp() {
        return emailPurp;
    }
    public void setEmailPurp(Max35Text emailPurp) {
        this.emailPurp = emailPurp;
    }

    /**
     * Position held in an organisation.
     */
    private Max35Text jobTitl;
    public Max35Text getJobTitl() {
        return jobTitl;
    }
    public void setJobTitl(Max35Text jobTitl) {
        this.jobTitl = jobTitl;
    }

    /**
     * Responsibility of the contact person in the organisation.
     */
    private Max35Text rspnsblty;
    public Max35Text getRspnsblty() {
        return rspnsblty;
    }
    public void setRspnsblty(Max35Text rspnsblty) {
        this.rspnsblty = rspnsblty;
    }

    /**
     * Department of the contact person in the organisation.
     */
    private Max70Text dept;
    public Max70Text getDept() {
        return dept;
    }
    public void setDept(Max70Text dept) {
        this.dept = dept;
    }

    /**
     * Contact information, not specified in other elements.
     */
    private List<OtherContact1> othrs = new ArrayList<OtherContact1>(0);
    /**
     * Returns the list field itself, and there is no setter, so callers add or remove Othr entries
     * through this list; it starts empty and parsing appends to it.
     */
    public List<OtherContact1> getOthrs() {
        return othrs;
    }

    /**
     * Channel through which the contact prefers to be contacted.
     */
    private PreferredContactMethod1Code prefrdMtd;
    public PreferredContactMethod1Code getPrefrdMtd() {
        return prefrdMtd;
    }
    public void setPrefrdMtd(PreferredContactMethod1Code prefrdMtd) {
        this.prefrdMtd = prefrdMtd;
    }


    /**
     * Each branch assigns the new child to its field and returns that same object, so what the
     * parser fills in is what printValue later writes. NmPrfx, first in the sequence, is checked
     * with allowChild(0); every later element passes -1 plus its own index, 1 for Nm through 11
     * for PrefrdMtd. If a single-valued element is accepted twice, the later object replaces the
     * earlier one in its field.
     */
    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        // Children outside the parent's namespace skip every branch and reach the null return.
        if (parser.isParentUri(uri)) {
            if ("NmPrfx".equals(localName) && parser.allowChild(0)) {
                return nmPrfx = new NamePrefix2Code();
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
            if ("EmailPurp".equals(localName) && parser.allowChild(-1, 6)) {
                return emailPurp = new Max35Text();
            }
            if ("JobTitl".equals(localName) && parser.allowChild(-1, 7)) {
                return jobTitl = new Max35Text();
            }
            if ("Rspnsblty".equals(localName) && parser.allowChild(-1, 8)) {
                return rspnsblty = new Max35Text();
            }
            if ("Dept".equals(localName) && parser.allowChild(-1, 9)) {
                return dept = new Max70Text();
            }
            // Othr is the only repeating child here: it uses allowOrIsChild rather than
            // allowChild, and each accepted occurrence is appended to othrs as a new OtherContact1
            // instead of replacing a field.
            if ("Othr".equals(localName)
                    && parser.allowOrIsChild(-1, 10)) {
                OtherContact1 item = new OtherContact1();
                this.othrs.add(item);
                return item;
            }
            if ("PrefrdMtd".equals(localName) && parser.allowChild(-1, 11)) {
                return prefrdMtd = new PreferredContactMethod1Code();
            }
        }
        // Null is returned for any unmatched name or namespace and for any child the parser does
        // not allow at this point.
        return null;
    }

    /**
     * Writes the twelve children in schema order with a null namespace argument; this order must
     * stay in step with the indexes used in createChild. Othr goes through writeElements because
     * it is a list, so the whole list is passed under the one name Othr.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PhneNb", phneNb);
        writer.writeNamespacedElement(null, "MobNb", mobNb);
        writer.writeNamespacedElement(null, "FaxNb", faxNb);
        writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
        writer.writeNamespacedElement(null, "EmailPurp", emailPurp);
        writer.writeNamespacedElement(null, "JobTitl", jobTitl);
        writer.writeNamespacedElement(null, "Rspnsblty", rspnsblty);
        writer.writeNamespacedElement(null, "Dept", dept);
        writer.writeElements(null, "Othr", othrs);
        writer.writeNamespacedElement(null, "PrefrdMtd", prefrdMtd);
    }

}
