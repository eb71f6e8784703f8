/*
 * Represents the ContactDetails2 element: seven children for a name prefix, a name, phone, mobile
 * and fax numbers, an email address and another text. Each child has a getter and a setter, and
 * the class declares no constructor, so the implicit no-argument one serves both code and the
 * parser. When parsing, createChild matches each tag in the parent namespace, creates an empty
 * child, stores it and returns it for the parser to fill, and returns null for anything else. The
 * class overrides no endElement, so no mandatory-child check is requested from here. printValue
 * writes the children in the same order that createChild numbers them.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: ContactDetails2
 */
public class ContactDetails2 extends BaseElement {
  // --- Sub elements
  private NamePrefix1Code nmPrfx;
  private Max140Text nm;
  /**
   * The three PhoneNumber fields share one type and are told apart only by their tag names PhneNb,
   * MobNb and FaxNb.
   */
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
  
  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String fullName)
  throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      // NmPrfx passes 0, and every later tag passes -1 with its own position from 1 to 6, so the
      // positions follow the field order.
      if ("NmPrfx".equals(localName) && parser.allowChild(0)) {
        nmPrfx = (NamePrefix1Code) new NamePrefix1Code();
        return nmPrfx;
      }
      if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
        nm = (Max140Text) new Max140Text();
        return nm;
      }
      if ("PhneNb".equals(localName) && parser.allowChild(-1, 2)) {
        phneNb = (PhoneNumber) new PhoneNumber();
        return phneNb;
      }
      if ("MobNb".equals(localName) && parser.allowChild(-1, 3)) {
        mobNb = (PhoneNumber) new PhoneNumber();
        return mobNb;
      }
      if ("FaxNb".equals(localName) && parser.allowChild(-1, 4)) {
        faxNb = (PhoneNumber) new PhoneNumber();
        return faxNb;
      }
      if ("EmailAdr".equals(localName) && parser.allowChild(-1, 5)) {
        emailAdr = (Max2048Text) new Max2048Text();
        return emailAdr;
      }
      if ("Othr".equals(localName) && parser.allowChild(-1, 6)) {
        // Othr is the last accepted tag at position 6; an unknown name falls through to null.
        othr = (Max35Text) new Max35Text();
        return othr;
      }
    }
    return null;
  }
  
  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;
  
  @Override
  protected void printValue(XmlWriter out) {
    // Reordering these calls would put the output out of step with the positions that createChild
    // uses when the same XML is read back.
    out.writeNamespacedElement(null, "NmPrfx", nmPrfx);
    out.writeNamespacedElement(null, "Nm", nm);
    out.writeNamespacedElement(null, "PhneNb", phneNb);
    out.writeNamespacedElement(null, "MobNb", mobNb);
    out.writeNamespacedElement(null, "FaxNb", faxNb);
    out.writeNamespacedElement(null, "EmailAdr", emailAdr);
    out.writeNamespacedElement(null, "Othr", othr);
  }
  
}
