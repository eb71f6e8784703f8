/*
 * Organisation identification with a mandatory Id of type Max35Text and optional SchmeNm and Issr,
 * the latter typed Max35TextSWIFT. Parsing builds each child when its tag arrives in the parent's
 * namespace and the parser allows its index, and endElement checks index 0 as the last mandatory
 * child. Printing emits Id, SchmeNm and Issr in that order. Only the optional parts have setters;
 * Id comes from the constructor or the parser.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentificationInit1BG extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max35Text id;
  public Max35Text getId() { return id; }
  private OrganisationIdentificationSchemeName1ChoiceBG schmeNm;
  public OrganisationIdentificationSchemeName1ChoiceBG getSchmeNm() { return schmeNm; }
  public void setSchmeNm(OrganisationIdentificationSchemeName1ChoiceBG schmeNm) {
    this.schmeNm = schmeNm;
  }
  private Max35TextSWIFT issr;
  public Max35TextSWIFT getIssr() { return issr; }
  public void setIssr(Max35TextSWIFT issr) {
    this.issr = issr;
  }

  public GenericOrganisationIdentificationInit1BG(Max35Text id) {
    this.id = id;
  }

  public GenericOrganisationIdentificationInit1BG() { }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                    String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceUri)) return null;
    if ("Id".equals(localName) && parser.allowChild(0)) {
      id = new Max35Text();
      return id;
    } else if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
      schmeNm = new OrganisationIdentificationSchemeName1ChoiceBG();
      return schmeNm;
    } else if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
      issr = new Max35TextSWIFT();
      return issr;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
    writer.writeNamespacedElement(null, "Issr", issr);
  }

}
