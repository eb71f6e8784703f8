/*
 * Holds contact details for a party: name prefix, name, phone, mobile and fax numbers, email
 * address and an other field, each a separate typed value with a getter and setter. createChild
 * maps each incoming element name to a fresh value object, stores it in the matching field and
 * returns it. printValue writes all seven fields in that same fixed order. No endElement is
 * declared in this class, unlike the neighbouring choice and member types.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ContactDetails2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private NamePrefix1Code nmPrfx;
  
  public NamePrefix1Code getNmPrfx() {
    return nmPrfx;
  }

  public void setNmPrfx(NamePrefix1Code nmPrfx) {
    this.nmPrfx = nmPrfx;
  }

  private Max140Text nm;
  
  public Max140Text getNm() {
    return nm;
  }

  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  /**
   * phneNb, mobNb and faxNb all use PhoneNumber, so only the element name tells them apart when
   * parsing and writing.
   */
  private PhoneNumber phneNb;
  
  public PhoneNumber getPhneNb() {
    return phneNb;
  }

  public void setPhneNb(PhoneNumber phneNb) {
    this.phneNb = phneNb;
  }

  private PhoneNumber mobNb;
  
  public PhoneNumber getMobNb() {
    return mobNb;
  }

  public void setMobNb(PhoneNumber mobNb) {
    this.mobNb = mobNb;
  }

  private PhoneNumber faxNb;
  
  
  public PhoneNumber getFaxNb() {
    return faxNb;
  }
  
  public void setFaxNb(PhoneNumber faxNb) {
    this.faxNb = faxNb;
  }


  private Max2048Text emailAdr;
  
  public Max2048Text getEmailAdr() {
    return emailAdr;
  }

  public void setEmailAdr(Max2048Text emailAdr) {
    this.emailAdr = emailAdr;
  }


  private Max35Text othr;
  
  
  public Max35Text getOthr() {
    return othr;
  }


  public void setOthr(Max35Text othr) {
    this.othr = othr;
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Only NmPrfx uses allowChild(0). Every later child uses allowChild(-1, n), with n rising
      // from 1 for Nm to 6 for Othr in declaration order.
      if ("NmPrfx".equals(localName)){
        if (parser.allowChild(0)) {
          return nmPrfx = new NamePrefix1Code();
        }
      }
      if ("Nm".equals(localName)){
        if (parser.allowChild(-1, 1)) {
          return nm = new Max140Text();
        }
      }
      if ("PhneNb".equals(localName)){
        if (parser.allowChild(-1, 2)) {
          return phneNb = new PhoneNumber();
        }
      }
      if ("MobNb".equals(localName)){
        if (parser.allowChild(-1, 3)) {
          return mobNb = new PhoneNumber();
        }
      }
      if ("FaxNb".equals(localName)){
        if (parser.allowChild(-1, 4)) {
          return faxNb = new PhoneNumber();
        }
      }
      if ("EmailAdr".equals(localName)){
        if (parser.allowChild(-1, 5)) {
          return emailAdr = new Max2048Text();
        }
      }
      if ("Othr".equals(localName)){
        if (parser.allowChild(-1, 6)) {
          return othr = new Max35Text();
        }
      }
    }
    // Reached for a foreign namespace, an unknown name, or when allowChild refuses the position.
    // Null means no child object is created.
    return null;
  }

  @Override
  protected void printValue(final XmlWriter os) {
    // Follows the index order used in createChild, from NmPrfx at 0 to Othr at 6.
    os.writeNamespacedElement(null, "NmPrfx", nmPrfx);
    os.writeNamespacedElement(null, "Nm", nm);
    os.writeNamespacedElement(null, "PhneNb", phneNb);
    os.writeNamespacedElement(null, "MobNb", mobNb);
    os.writeNamespacedElement(null, "FaxNb", faxNb);
    os.writeNamespacedElement(null, "EmailAdr", emailAdr);
    os.writeNamespacedElement(null, "Othr", othr);
  }
}
