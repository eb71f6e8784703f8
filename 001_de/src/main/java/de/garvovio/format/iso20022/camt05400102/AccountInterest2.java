/*
 * Holds one interest entry of an account: an optional type, any number of rates, an optional
 * period and an optional reason text. createChild builds each child object as its element name
 * arrives, storing single children in their fields and appending each Rate to the rates list.
 * printValue writes them back in the same order: Tp, Rate, FrToDt, Rsn.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountInterest2 extends BaseElement {
  private static final long serialVersionUID = 1L;


  private InterestType1Choice tp;

  public InterestType1Choice getTp() {
    return tp;
  }

  public void setTp(InterestType1Choice tp) {
    this.tp = tp;
  }


  /**
   * Has no setter. Callers change the rates through the list returned by getRates, which is this
   * same list object, and each parsed Rate is appended in document order.
   */
  private List<Rate3> rates = new ArrayList<Rate3>(0);

  public List<Rate3> getRates() {
    return rates;
  }


  private DateTimePeriodDetails frToDt;

  public DateTimePeriodDetails getFrToDt() {
    return frToDt;
  }

  public void setFrToDt(DateTimePeriodDetails frToDt) {
    this.frToDt = frToDt;
  }


  private Max35Text rsn;

  public Max35Text getRsn() {
    return rsn;
  }

  public void setRsn(Max35Text rsn) {
    this.rsn = rsn;
  }



  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("Tp".equals(localname) && parser.allowChild(0)) {
        return tp = new InterestType1Choice();
      }
      if ("Rate".equals(localname) && parser.allowOrIsChild(-1, 1)) {
        Rate3 rate = new Rate3();
        rates.add(rate);
        return rate;
      }
      if ("FrToDt".equals(localname) && parser.allowChild(-1, 2)) {
        return frToDt = new DateTimePeriodDetails();
      }
      if ("Rsn".equals(localname) && parser.allowChild(-1, 3)) {
        return rsn = new Max35Text();
      }
    }
    return null;
  }


  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeElements(null, "Rate", rates);
    writer.writeNamespacedElement(null, "FrToDt", frToDt);
    writer.writeNamespacedElement(null, "Rsn", rsn);
  }
}
