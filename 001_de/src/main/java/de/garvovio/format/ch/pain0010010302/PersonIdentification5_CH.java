/*
 * Has the same shape as the general person identification but keeps at most one Othr value in a
 * plain field instead of a list. createChild creates, stores and returns the matching child for
 * DtAndPlcOfBirth or Othr. printValue writes the two back in that order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentification5_CH extends BaseElement {

  private static final long serialVersionUID = 1L;

  private 	DateAndPlaceOfBirth dtAndPlcOfBirth;
  public 	DateAndPlaceOfBirth getDtAndPlcOfBirth() { return this.dtAndPlcOfBirth; }
  public	void setDtAndPlcOfBirth(DateAndPlaceOfBirth value) { this.dtAndPlcOfBirth = value; }

  private GenericPersonIdentification1 othr;
  public 	GenericPersonIdentification1 getOthr() { return this.othr; }
  public	void setOthr(GenericPersonIdentification1 value) { this.othr = value; }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
        this.dtAndPlcOfBirth = new DateAndPlaceOfBirth();
        return this.dtAndPlcOfBirth;
      }
      // This uses allowChild rather than the allowOrIsChild call used for the list form. If a
      // second Othr is accepted, it overwrites the field, so only the last one parsed is kept and
      // written.
      if ("Othr".equals(localName) && parser.allowChild(-1, 1)) {
        this.othr = new GenericPersonIdentification1();
        return this.othr;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "DtAndPlcOfBirth", this.dtAndPlcOfBirth);
        writer.writeNamespacedElement(null, "Othr", this.othr);
  }

}
