/*
 * Holds a mandatory Id text and the optional SchmeNm and Issr children. Parsing fills the fields
 * through createChild, endElement checks the required child, and printValue writes Id, SchmeNm and
 * Issr in that order.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$GenericPersonIdentification1
 *
 */
public class GenericPersonIdentification1 extends BaseElement {


  private static final long serialVersionUID = 1L;


  /**
   * Mandatory; it is only set by the constructor or by parsing, since no setter exists.
   */
  private Max35Text id;

  public Max35Text getId() {
    return id;
  }

  private PersonIdentificationSchemeName1Choice schmeNm;

  public PersonIdentificationSchemeName1Choice getSchmeNm() {
    return schmeNm;
  }

  public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
    this.schmeNm = schmeNm;
  }

  private Max35Text issr;

  public Max35Text getIssr() {
    return issr;
  }

  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }

  /**
   * id is the only mandatory child; SchmeNm and Issr stay null unless set.
   */
  public GenericPersonIdentification1(Max35Text id) {
    this.id = id;
  }

  public GenericPersonIdentification1() {}

  /**
   * Positions follow printValue's order: Id 0, SchmeNm 1, Issr 2.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
      throws SAXException {
    if(parser.isParentUri(uri)) {
      // Each match creates an empty child, stores it in its field and returns it so the parser
      // fills it from the nested content.
      if("Id".equals(name) && parser.allowChild(0)) return id = new Max35Text();
      if("SchmeNm".equals(name) && parser.allowChild(1))
        return this.schmeNm = new PersonIdentificationSchemeName1Choice();
      if("Issr".equals(name) && parser.allowChild(0, 2)) return this.issr = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is Id's position, so Id is the last required child and SchmeNm and Issr may be absent.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // This write order must stay in step with the positions used in createChild.
    writer.writeNamespacedElement(null, "Id", this.id);
    writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
    writer.writeNamespacedElement(null, "Issr", this.issr);
  }
}
