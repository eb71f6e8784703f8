/*
 * Holds a contact's details: name prefix, name, phone, mobile and fax numbers, e-mail address and
 * an other field. Parsing creates each field when its tag appears, passing the field's position in
 * the sequence to the parser, and printValue writes all seven in that same order. None of the
 * fields is required by a constructor, and there is no endElement override checking a mandatory
 * slot.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ContactDetails2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Declared in the order the schema sequence uses; createChild positions 0 to 6 and the write
     * order in printValue follow the same order.
     */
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

    
    public void setNmPrfx(NamePrefix1Code nmPrfx) {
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

    
    public Max2048Text getEmailAdr() {
        return emailAdr;
    }

    
    public void setEmailAdr(Max2048Text emailAdr) {
        this.emailAdr = emailAdr;
    }

    
    public Max35Text getOthr() {
        return othr;
    }

    
    public void setOthr(Max35Text othr) {
        this.othr = othr;
    }

    
    public ContactDetails2() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // NmPrfx is first in the sequence and is accepted under slot 0.
            if ("NmPrfx".equals(localName) && parser.allowChild(0)) {
                nmPrfx = new NamePrefix1Code();
                return nmPrfx;
            }
            // From Nm on, each field passes -1 with its own position: Nm 1, PhneNb 2, MobNb 3,
            // FaxNb 4, EmailAdr 5, Othr 6.
            if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
                nm = new Max140Text();
                return nm;
            }
            if ("PhneNb".equals(localName) && parser.allowChild(-1, 2)) {
                phneNb = new PhoneNumber();
                return phneNb;
            }
            if ("MobNb".equals(localName) && parser.allowChild(-1, 3)) {
                mobNb = new PhoneNumber();
                return mobNb;
            }
            if ("FaxNb".equals(localName) && parser.allowChild(-1, 4)) {
                faxNb = new PhoneNumber();
                return faxNb;
            }
            if ("EmailAdr".equals(localName) && parser.allowChild(-1, 5)) {
                emailAdr = new Max2048Text();
                return emailAdr;
            }
            if ("Othr".equals(localName) && parser.allowChild(-1, 6)) {
                othr = new Max35Text();
                return othr;
            }
        }
        return null;
    }
    
    /**
     * Writes the fields in sequence order, NmPrfx through Othr, so a parsed and re-printed element
     * keeps the order that createChild accepted.
     */
    @Override
    protected void printValue (XmlWriter out) {
        out.writeNamespacedElement(null, "NmPrfx", nmPrfx);
        out.writeNamespacedElement(null, "Nm", nm);
        out.writeNamespacedElement(null, "PhneNb", phneNb);
        out.writeNamespacedElement(null, "MobNb", mobNb);
        out.writeNamespacedElement(null, "FaxNb", faxNb);
        out.writeNamespacedElement(null, "EmailAdr", emailAdr);
        out.writeNamespacedElement(null, "Othr", othr);
    }
}
