/*
 * Maps the interest part of an account statement: an optional interest type, any number of rates,
 * a from-to period, a reason text and tax charges. As child tags arrive in the parent's namespace,
 * createChild builds the matching object, stores it in a field or appends it to the rate list, and
 * returns it so the parser can fill it. printValue writes the fields back in the fixed order Tp,
 * Rate, FrToDt, Rsn, Tax.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 * This component specifies interest linked to the account.
 * 
 */
public class AccountInterest4 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private InterestType1Choice tp;

  public InterestType1Choice getTp() {
    return tp;
  }

  public void setTp(InterestType1Choice tp) {
    this.tp = tp;
  }

  /**
   * Repeated Rate children are appended here in document order, and the list starts empty. There
   * is no setter, so callers add rates to the list returned by getRates.
   */
  private List<Rate4> rates = new ArrayList<Rate4>(0);
  private DateTimePeriod1 frToDt;
  private Max35Text rsn;
  private TaxCharges2 tax;

  public List<Rate4> getRates() {
    return rates;
  }

  public DateTimePeriod1 getFrToDt() {
    return frToDt;
  }

  public void setFrToDt(DateTimePeriod1 frToDt) {
    this.frToDt = frToDt;
  }

  public Max35Text getRsn() {
    return rsn;
  }

  public void setRsn(Max35Text rsn) {
    this.rsn = rsn;
  }

  public TaxCharges2 getTax() {
    return tax;
  }

  public void setTax(TaxCharges2 tax) {
    this.tax = tax;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0)) {
        tp = new InterestType1Choice();
        return tp;
      }
      // Unlike the single-valued branches, Rate is gated by allowOrIsChild at position 1, so each
      // occurrence creates and appends a new Rate4 instead of replacing a field.
      if("Rate".equals(localName) && parser.allowOrIsChild(-1, 1)) {
        Rate4 e = new Rate4();
        rates.add(e);
        return e;
      }
      if("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
        frToDt = new DateTimePeriod1();
        return frToDt;
      }
      if("Rsn".equals(localName) && parser.allowChild(-1, 3)) {
        rsn = new Max35Text();
        return rsn;
      }
      if("Tax".equals(localName) && parser.allowChild(-1, 4)) {
        tax = new TaxCharges2();
        return tax;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    // The writing order must follow the positions checked in createChild, from Tp at 0 to Tax at
    // 4.
    out.writeNamespacedElement(null, "Tp", tp);
    out.writeElements(null, "Rate", rates);
    out.writeNamespacedElement(null, "FrToDt", frToDt);
    out.writeNamespacedElement(null, "Rsn", rsn);
    out.writeNamespacedElement(null, "Tax", tax);
  }

}
