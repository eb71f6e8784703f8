/*
 * Describes a person by an optional date and place of birth and a list of other identifications.
 * createChild fills the single field at position 0 and appends one GenericPersonIdentification2
 * for each accepted Othr element at position 1. printValue writes the field, then every list entry
 * under the name Othr.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification18 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private DateAndPlaceOfBirth1 dtAndPlcOfBirth; // [0..1]
  
  public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
    return dtAndPlcOfBirth;
  }

  public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
    this.dtAndPlcOfBirth = dtAndPlcOfBirth;
  }

  /**
   * getOthrs returns this same list, so callers add entries to it directly. It starts empty.
   */
  private List<GenericPersonIdentification2> othrs = new ArrayList<>(0);
  
  public List<GenericPersonIdentification2> getOthrs() {
    return othrs;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("DtAndPlcOfBirth".equals(localName)) {
        if (parser.allowChild(0)) {
          return dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
        }
      } else if ("Othr".equals(localName)) {
        // Each accepted Othr creates a new entry, so two Othr elements give a list of two.
        if (parser.allowOrIsChild(-1, 1)) {
          GenericPersonIdentification2 othr = new GenericPersonIdentification2();
          othrs.add(othr);
          return othr;
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
    writer.writeElements(null, "Othr", othrs);
  }
}
