/*
 * Models a person identification that carries optional birth details and any number of Othr
 * entries. For each recognised start tag, createChild builds a fresh child object, stores it and
 * returns it so the parser can fill it. printValue writes the birth details first and then every
 * Othr entry, which is the order the parse positions 0 and 1 follow.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private 	DateAndPlaceOfBirth dtAndPlcOfBirth;
  public 	DateAndPlaceOfBirth getDtAndPlcOfBirth() { return this.dtAndPlcOfBirth; }
  public	void setDtAndPlcOfBirth(DateAndPlaceOfBirth value) { this.dtAndPlcOfBirth = value; }

  /**
   * Starts empty and is handed out live by the getter, so code builds output by adding to it
   * directly. Parsing appends one entry per Othr tag in document order.
   */
  private List<GenericPersonIdentification1> othrs = new ArrayList<>(0);
  public List<GenericPersonIdentification1> getOthrs() { return this.othrs; }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
        this.dtAndPlcOfBirth = new DateAndPlaceOfBirth();
        return this.dtAndPlcOfBirth;
      }
      // Unlike the single-valued field above, each accepted Othr tag appends a new entry instead
      // of replacing one, so three Othr tags give a list of three.
      if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
        GenericPersonIdentification1 element = new GenericPersonIdentification1();
        this.othrs.add(element);
        return element;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "DtAndPlcOfBirth", this.dtAndPlcOfBirth);
        writer.writeElements(null, "Othr", this.othrs);
  }

}
