/*
 * Holds one contact record of the acmt.013.001.04 message and maps it to and from XML. During
 * parsing, createChild runs once for each child tag. It matches the local name, lets the parser's
 * allowChild check vet the element's position, then creates the matching value object, stores it
 * in its field and returns it for the parser to fill. printValue writes the fields back in the
 * same fixed order. No endElement check is made, so no child is verified as mandatory when the
 * element closes, and Othr may occur more than once.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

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
    /**
     * Starts as an empty list so each parsed Othr can be appended directly; with no setter,
     * callers fill it through the list getOthrs returns.
     */
    private List<OtherContact1> othrs = new ArrayList<>(0);
    private PreferredContactMethod2Code prefrdMtd;
    /**
     * Getters and setters store and return the given references directly, with no checks or
     * copies.
     */
    public NamePrefix2Code getNmPrfx() {
        return nmPrfx;
    }
    public void setNmPrfx(NamePrefix2Code _value) {
        this.nmPrfx = _value;
    }
    public Max140Text getNm() {
        return nm;
    }
    public void setNm(Max140Text _value) {
        this.nm = _value;
    }
    public PhoneNumber getPhneNb() {
        return phneNb;
    }
    public void setPhneNb(PhoneNumber _value) {
        this.phneNb = _value;
    }
    public PhoneNumber getMobNb() {
        return mobNb;
    }
    public void setMobNb(PhoneNumber _value) {
        this.mobNb = _value;
    }
    public PhoneNumber getFaxNb() {
        return faxNb;
    }
    public void setFaxNb(PhoneNumber _value) {
        this.faxNb = _value;
    }
    public Max2048Text getURLAdr() {
        return uRLAdr;
    }
    public void setURLAdr(Max2048Text _value) {
        this.uRLAdr = _value;
    }
    public Max256Text getEmailAdr() {
        return emailAdr;
    }
    public void setEmailAdr(Max256Text _value) {
        this.emailAdr = _value;
    }
    public Max35Text getEmailPurp() {
        return emailPurp;
    }
    public void setEmailPurp(Max35Text _value) {
        this.emailPurp = _value;
    }
    public Max35Text getJobTitl() {
        return jobTitl;
    }
    public void setJobTitl(Max35Text _value) {
        this.jobTitl = _value;
    }
    public Max35Text getRspnsblty() {
        return rspnsblty;
    }
    public void setRspnsblty(Max35Text _value) {
        this.rspnsblty = _value;
    }
    public Max70Text getDept() {
        return dept;
    }
    public void setDept(Max70Text _value) {
        this.dept = _value;
    }
    /**
     * Returns the field itself, not a copy, so items a caller adds here are the ones printValue
     * later writes.
     */
    public List<OtherContact1> getOthrs(){
        return othrs;
    }
    public PreferredContactMethod2Code getPrefrdMtd() {
        return prefrdMtd;
    }
    public void setPrefrdMtd(PreferredContactMethod2Code _value) {
        this.prefrdMtd = _value;
    }
    /**
     * Called for each child start tag. It returns null for a foreign namespace, an unknown name or
     * a tag the parser's allowChild refuses. NmPrfx, the first child, passes only 0. The others
     * pass -1 and their position in the order printValue writes, from 1 for Nm to 12 for
     * PrefrdMtd.
     */
    @Override
    protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
        if (_parser.isParentUri(_uri)) {
            if ("NmPrfx".equals(_localName)&& _parser.allowChild(0)) {
                return(nmPrfx = new NamePrefix2Code());
            }
            if ("Nm".equals(_localName)&& _parser.allowChild(-1,1)) {
                return(nm = new Max140Text());
            }
            if ("PhneNb".equals(_localName)&& _parser.allowChild(-1,2)) {
                return(phneNb = new PhoneNumber());
            }
            if ("MobNb".equals(_localName)&& _parser.allowChild(-1,3)) {
                return(mobNb = new PhoneNumber());
            }
            if ("FaxNb".equals(_localName)&& _parser.allowChild(-1,4)) {
                return(faxNb = new PhoneNumber());
            }
            if ("URLAdr".equals(_localName)&& _parser.allowChild(-1,5)) {
                return(uRLAdr = new Max2048Text());
            }
            if ("EmailAdr".equals(_localName)&& _parser.allowChild(-1,6)) {
                return(emailAdr = new Max256Text());
            }
            if ("EmailPurp".equals(_localName)&& _parser.allowChild(-1,7)) {
                return(emailPurp = new Max35Text());
            }
            if ("JobTitl".equals(_localName)&& _parser.allowChild(-1,8)) {
                return(jobTitl = new Max35Text());
            }
            if ("Rspnsblty".equals(_localName)&& _parser.allowChild(-1,9)) {
                return(rspnsblty = new Max35Text());
            }
            if ("Dept".equals(_localName)&& _parser.allowChild(-1,10)) {
                return(dept = new Max70Text());
            }
            // Othr is checked with allowOrIsChild instead of allowChild. Each occurrence appends a
            // fresh OtherContact1 to othrs instead of replacing a field, so three Othr tags yield
            // a three-item list.
            if ("Othr".equals(_localName) && _parser.allowOrIsChild(-1,11)) {
                OtherContact1 _item = new OtherContact1();
                othrs.add(_item);
                return(_item);
            }
            if ("PrefrdMtd".equals(_localName)&& _parser.allowChild(-1,12)) {
                return(prefrdMtd = new PreferredContactMethod2Code());
            }
        }
        return null;
    }
    /**
     * Writes children in the same order createChild accepts them. Othr is handed over as the whole
     * list through writeElements rather than as a single element.
     */
    @Override
    protected void printValue(XmlWriter _writer) {
        _writer.writeNamespacedElement(null,"NmPrfx", nmPrfx);
        _writer.writeNamespacedElement(null,"Nm", nm);
        _writer.writeNamespacedElement(null,"PhneNb", phneNb);
        _writer.writeNamespacedElement(null,"MobNb", mobNb);
        _writer.writeNamespacedElement(null,"FaxNb", faxNb);
        _writer.writeNamespacedElement(null,"URLAdr", uRLAdr);
        _writer.writeNamespacedElement(null,"EmailAdr", emailAdr);
        _writer.writeNamespacedElement(null,"EmailPurp", emailPurp);
        _writer.writeNamespacedElement(null,"JobTitl", jobTitl);
        _writer.writeNamespacedElement(null,"Rspnsblty", rspnsblty);
        _writer.writeNamespacedElement(null,"Dept", dept);
        _writer.writeElements(null,"Othr", othrs);
        _writer.writeNamespacedElement(null,"PrefrdMtd", prefrdMtd);
    }
}
