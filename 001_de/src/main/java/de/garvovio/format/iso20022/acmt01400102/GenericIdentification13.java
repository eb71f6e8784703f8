/*
 * A generic identifier whose Id is a short alphanumeric text and whose scheme name is plain text
 * rather than a choice. Both Id and Issr are taken by the constructor and have no setters, while
 * SchmeNm can be changed. Parsing fills the children by name, endElement checks the last mandatory
 * index, and printValue writes Id, SchmeNm, Issr.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$GenericIdentification13
 * 
 */
public class GenericIdentification13 extends BaseElement {


  private static final long serialVersionUID = 1L;


  private Max4AlphaNumericText id;

  public Max4AlphaNumericText getId() {
    return id;
  }

  private Max35Text schmeNm;

  public Max35Text getSchmeNm() {
    return schmeNm;
  }

  public void setSchmeNm(Max35Text schmeNm) {
    this.schmeNm = schmeNm;
  }

  private Max35Text issr;

  public Max35Text getIssr() {
    return issr;
  }

  public GenericIdentification13(Max4AlphaNumericText id, Max35Text issr) {
    this.id = id;
    this.issr = issr;
  }

  public GenericIdentification13() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
      throws SAXException {
    if(parser.isParentUri(uri)) {
      if("Id".equals(name) && parser.allowChild(0)) return id = new Max4AlphaNumericText();
      if("SchmeNm".equals(name) && parser.allowChild(1)) return this.schmeNm = new Max35Text();
      // Issr sits at position 2, after the optional SchmeNm.
      if("Issr".equals(name) && parser.allowChild(0, 2)) return this.issr = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 2 is Issr, the last of the two children the constructor requires (Id at 0, Issr at 2).
    // Other classes here pass 0 because only Id is required in them.
    parser.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", this.id);
    writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
    writer.writeNamespacedElement(null, "Issr", this.issr);
  }
}
