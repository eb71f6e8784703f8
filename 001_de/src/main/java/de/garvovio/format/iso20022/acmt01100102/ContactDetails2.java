package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;ContactDetails2&quot;</i>
 * </ul>
 */
public class ContactDetails2 extends BaseElement {

  /**
   * Serialized form version; change it when the fields change in an incompatible way.
   */
  private static final long serialVersionUID = 1L;


  /**
   * Every child here is optional: there is no endElement check and each field has a setter. No
   * constructor is declared, so the implicit no-argument one serves callers and XML
   * deserialization alike.
   */
  private NamePrefix1Code nmPrfx;
  private Max140Text nm;
  private PhoneNumber phneNb;
  private PhoneNumber mobNb;
  private PhoneNumber faxNb;
  private Max2048Text emailAdr;
  private Max35Text othr;


  /**
   * 
   * @return {@link #nmPrfx}
   */
  public NamePrefix1Code getNmPrfx() {
    return nmPrfx;
  }


  /**
   * 
   * @param nmPrfx
   *          {@link #nmPrfx}
   */
  public void setNmPrfx(NamePrefix1Code nmPrfx) {
    this.nmPrfx = nmPrfx;
  }


  /**
   * 
   * @return {@link #nm}
   */
  public Max140Text getNm() {
    return nm;
  }


  /**
   * 
   * @param nm
   *          {@link #nm}
   */
  public void setNm(Max140Text nm) {
    this.nm = nm;
  }


  /**
   * 
   * @return {@link #phneNb}
   */
  public PhoneNumber getPhneNb() {
    return phneNb;
  }


  /**
   * 
   * @param phneNb
   *          {@link #phneNb}
   */
  public void setPhneNb(PhoneNumber phneNb) {
    this.phneNb = phneNb;
  }


  /**
   * 
   * @return {@link #mobNb}
   */
  public PhoneNumber getMobNb() {
    return mobNb;
  }


  /**
   * 
   * @param mobNb
   *          {@link #mobNb}
   */
  public void setMobNb(PhoneNumber mobNb) {
    this.mobNb = mobNb;
  }


  /**
   * 
   * @return {@link #faxNb}
   */
  public PhoneNumber getFaxNb() {
    return faxNb;
  }


  /**
   * 
   * @param faxNb
   *          {@link #faxNb}
   */
  public void setFaxNb(PhoneNumber faxNb) {
    this.faxNb = faxNb;
  }


  /**
   * 
   * @return {@link #emailAdr}
   */
  public Max2048Text getEmailAdr() {
    return emailAdr;
  }


  /**
   * 
   * @param emailAdr
   *          {@link #emailAdr}
   */
  public void setEmailAdr(Max2048Text emailAdr) {
    this.emailAdr = emailAdr;
  }


  /**
   * 
   * @return {@link #othr}
   */
  public Max35Text getOthr() {
    return othr;
  }


  /**
   * 
   * @param othr
   *          {@link #othr}
   */
  public void setOthr(Max35Text othr) {
    this.othr = othr;
  }


  /**
   * 
   * @param parser
   *          the parser which triggered this call back
   * @param uri
   *          the URI of the parsed element
   * @param localName
   *          the parsed element name
   * @param qName
   *          the qualified name of the element (not used)
   * @return the element just created or <code>null</code>
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#createChild(ElementParser, String, String, String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Children from any other namespace yield null, as does an unknown name or a name that
    // allowChild refuses.
    if (parser.isParentUri(uri)) {
      // The last allowChild argument follows document order, from NmPrfx 0 to Othr 6, the order
      // printValue writes in. Each field is assigned before the empty child is returned, so what
      // the parser fills in is what the getter returns.
      if (("NmPrfx".equals(localName)) && (parser.allowChild(0)))
        return nmPrfx = new NamePrefix1Code();
      if (("Nm".equals(localName)) && (parser.allowChild(-1, 1)))
        return nm = new Max140Text();
      if (("PhneNb".equals(localName)) && (parser.allowChild(-1, 2)))
        return phneNb = new PhoneNumber();
      if (("MobNb".equals(localName)) && (parser.allowChild(-1, 3)))
        return mobNb = new PhoneNumber();
      if (("FaxNb".equals(localName)) && (parser.allowChild(-1, 4)))
        return faxNb = new PhoneNumber();
      if (("EmailAdr".equals(localName)) && (parser.allowChild(-1, 5)))
        return emailAdr = new Max2048Text();
      if (("Othr".equals(localName)) && (parser.allowChild(-1, 6)))
        return othr = new Max35Text();
    }
    return null;
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // The order of these calls fixes the order of the children in the output and must match the
    // indices in createChild.
    writer.writeNamespacedElement(null, "NmPrfx", nmPrfx);
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PhneNb", phneNb);
    writer.writeNamespacedElement(null, "MobNb", mobNb);
    writer.writeNamespacedElement(null, "FaxNb", faxNb);
    writer.writeNamespacedElement(null, "EmailAdr", emailAdr);
    writer.writeNamespacedElement(null, "Othr", othr);
  }


}
