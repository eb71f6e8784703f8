/*
 * Binds a person identification element to a date-and-place-of-birth child and a list of generic
 * identifications. createChild reads them and printValue writes them, in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification13 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
  public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
    return dtAndPlcOfBirth;
  }
  public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
    this.dtAndPlcOfBirth = dtAndPlcOfBirth;
  }
  
  /**
   * There is no setter. The returned list is the live one that parsing appends to and printValue
   * writes out.
   */
  private List<GenericPersonIdentification1> othrs=new ArrayList<GenericPersonIdentification1>(0);
  public List<GenericPersonIdentification1> getOthrs() {
    return othrs;
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Positions 0 and 1 passed to the parser match the output order in printValue.
      if ("DtAndPlcOfBirth".equals(localName)&&parser.allowChild(0)) return dtAndPlcOfBirth=new DateAndPlaceOfBirth1();
      // Each Othr occurrence adds a fresh object to othrs, so repeats accumulate in document
      // order.
      if ("Othr".equals(localName)&&parser.allowOrIsChild(-1, 1)) {
        GenericPersonIdentification1 othr=new GenericPersonIdentification1();
        othrs.add(othr);
        return othr;
      }
    }
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
    writer.writeElements(null, "Othr", othrs);
  }
  
}
