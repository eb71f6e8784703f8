package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Party block holding an optional name, postal address, identification and country of residence.
 * There is no endElement override, so none of the four children is checked as mandatory after
 * parsing.
 */
public class PartyIdentification8 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max70Text nm;
  private PostalAddress1 pstlAdr;
  private Party2Choice id;
  private CountryCode ctryOfRes;

  public PartyIdentification8() {
  }

  /**
   * Gets the nm (Name) property.
   * 
   * @return The nm (Name) property
   */
  public Max70Text getNm() {
    return nm;
  }

  /**
   * Sets the nm (Name) property.
   * 
   * @param nm The new nm (Name) property.
   */
  public void setNm(Max70Text nm) {
    this.nm = nm;
  }

  /**
   * Gets the pstlAdr (Postal Address) property.
   * 
   * @return The pstlAdr (Postal Address) property
   */
  public PostalAddress1 getPstlAdr() {
    return pstlAdr;
  }

  /**
   * Sets the pstlAdr (Postal Address) property.
   * 
   * @param pstlAdr The new pstlAdr (Postal Address) property.
   */
  public void setPstlAdr(PostalAddress1 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  /**
   * Gets the id (Identification) property.
   * 
   * @return The id (Identification) property
   */
  public Party2Choice getId() {
    return id;
  }

  /**
   * Sets the id (Identification) property.
   * 
   * @param id The new id (Identification) property.
   */
  public void setId(Party2Choice id) {
    this.id = id;
  }

  /**
   * Gets the ctryOfRes (Country Of Residence) property.
   * 
   * @return The ctryOfRes (Country Of Residence) property
   */
  public CountryCode getCtryOfRes() {
    return ctryOfRes;
  }

  /**
   * Sets the ctryOfRes (Country Of Residence) property.
   * 
   * @param ctryOfRes The new ctryOfRes (Country Of Residence) property.
   */
  public void setCtryOfRes(CountryCode ctryOfRes) {
    this.ctryOfRes = ctryOfRes;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String lName)
      throws SAXException {
    // Children are matched only in the parent's namespace. Each match stores the new child in its
    // field before returning it, so the parser fills that same object. Any other name returns
    // null. The last number passed to allowChild is the child's slot (0 to 3), the same order
    // printValue writes.
    if (parser.isParentUri(uri)) {
      if ("Nm".equals(localName) && parser.allowChild(0))
        return nm = new Max70Text();
      if ("PstlAdr".equals(localName) && parser.allowChild(-1, 1))
        return pstlAdr = new PostalAddress1();
      if ("Id".equals(localName) && parser.allowChild(-1, 2))
        return id = new Party2Choice();
      if ("CtryOfRes".equals(localName) && parser.allowChild(-1, 3))
        return ctryOfRes = new CountryCode();
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Write order must stay Nm, PstlAdr, Id, CtryOfRes to match the parse slots.
    writer.writeNamespacedElement(null, "Nm", this.nm);
    writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
    writer.writeNamespacedElement(null, "Id", this.id);
    writer.writeNamespacedElement(null, "CtryOfRes", this.ctryOfRes);
  }
}
