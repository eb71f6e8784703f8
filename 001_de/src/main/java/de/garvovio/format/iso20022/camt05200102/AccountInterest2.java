/*
 * Holds interest details for an account as read from or written to XML: a type, any number of
 * rates, a from-to period and a reason. createChild maps each known child name to a new field
 * object and gives the parser a slot number from 0 to 3, in the same order that printValue writes
 * them.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountInterest2 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private InterestType1Choice tp;
  public InterestType1Choice getTp() { return tp; }
  public void setTp (InterestType1Choice baseElement) { tp = baseElement; }
  /**
   * Starts empty rather than null, so callers can add rates through the getter and printing always
   * has a list.
   */
  private List<Rate3> rates = new ArrayList<Rate3>(0);
  public List<Rate3> getRates () { return rates; }
  private DateTimePeriodDetails frToDt;
  public DateTimePeriodDetails getFrToDt() { return frToDt; }
  public void setFrToDt (DateTimePeriodDetails baseElement) { frToDt = baseElement; }
  private Max35Text rsn;
  public Max35Text getRsn() { return rsn; }
  public void setRsn (Max35Text baseElement) { rsn = baseElement; }
  @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(name) && parser.allowChild(0)) {
        tp = new InterestType1Choice();
        return tp;
      }
      else if ("Rate".equals(name) && parser.allowOrIsChild(-1, 1)) {
        Rate3 rate = new Rate3();
        rates.add(rate);
        return rate;
      }
      else if ("FrToDt".equals(name) && parser.allowChild(-1, 2)) {
        frToDt = new DateTimePeriodDetails();
        return frToDt;
      }
      else if ("Rsn".equals(name) && parser.allowChild(-1, 3)) {
        rsn = new Max35Text();
        return rsn;
      }
    }
    // Returns null for other namespaces and unknown names, and leaves every field unchanged.
    return null;
  }
  @Override protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "Tp", tp);
    writer.writeElements(null, "Rate", rates);
    writer.writeElement(null, "FrToDt", frToDt);
    writer.writeElement(null, "Rsn", rsn);
  }
}
