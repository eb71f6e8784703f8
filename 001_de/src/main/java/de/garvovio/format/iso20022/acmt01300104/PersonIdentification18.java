/*
 * Models a private person's identification: an optional date and place of birth, plus any number
 * of Othr entries. Parsing creates each child as its tag arrives and appends every Othr to a list.
 * Printing writes the birth data first and then all collected Othr elements.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/*
 <PrvtId>
      <DtAndPlcOfBirth>
      <Othr> - GenericPersonIdentification2; 0..n
 */
public class PersonIdentification18 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
  public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
    return dtAndPlcOfBirth;
  }
  public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
    this.dtAndPlcOfBirth = dtAndPlcOfBirth;
  }
  
  /**
   * Starts empty and has no setter. Callers add entries through the list returned by getOthrs,
   * which is this same instance.
   */
  private List<GenericPersonIdentification2> othrs = new ArrayList<GenericPersonIdentification2>(0);
  public List<GenericPersonIdentification2> getOthrs() {
    return othrs;
  }
  
  public PersonIdentification18() {
    super();
  }
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("DtAndPlcOfBirth".equals(tag) && parser.allowChild(0)) {
        dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
        return dtAndPlcOfBirth;
      }
      // allowOrIsChild is used here instead of allowChild. Each accepted Othr is appended rather
      // than assigned, so repeated Othr tags keep their document order.
      if ("Othr".equals(tag) && parser.allowOrIsChild(-1, 1)) {
        GenericPersonIdentification2 othr = new GenericPersonIdentification2();
        othrs.add(othr);
        return othr;
      }
    }
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter printer) {
    printer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
    printer.writeElements(null, "Othr", othrs);
  }
}
