/*
 * Parses and writes one structured regulatory reporting entry: five single children (type, date,
 * country, code, amount) and a repeatable list of Inf texts. createChild maps each tag in the
 * parent's namespace to a new object, stores it and returns it for the parser to fill. printValue
 * writes the same children in the same order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRegulatoryReporting3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;

  public Max35Text getTp() {
    return tp;
  }

  public void setTp(Max35Text tp) {
    this.tp = tp;
  }

  private ISODate dt;

  public ISODate getDt() {
    return dt;
  }

  public void setDt(ISODate dt) {
    this.dt = dt;
  }

  private CountryCode ctry;

  public CountryCode getCtry() {
    return ctry;
  }

  public void setCtry(CountryCode ctry) {
    this.ctry = ctry;
  }

  private Max10Text cd;

  public Max10Text getCd() {
    return cd;
  }

  public void setCd(Max10Text cd) {
    this.cd = cd;
  }

  private ActiveOrHistoricCurrencyAndAmount amt;

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  /**
   * The getter hands out this list itself, so callers add entries directly; it starts empty.
   */
  private List<Max35Text> infs = new ArrayList<Max35Text>(0);

  public List<Max35Text> getInfs() {
    return infs;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Positions rise from 0 for Tp to 5 for Inf, matching printValue's order. For example, Tp,
      // Ctry and Amt pass positions 0, 2 and 4, leaving dt and cd null.
      if ("Tp".equals(localName) && parser.allowChild(0)) {
        tp = new Max35Text();
        return tp;
      } else if ("Dt".equals(localName) && parser.allowChild(-1, 1)) {
        dt = new ISODate();
        return dt;
      } else if ("Ctry".equals(localName) && parser.allowChild(-1, 2)) {
        ctry = new CountryCode();
        return ctry;
      } else if ("Cd".equals(localName) && parser.allowChild(-1, 3)) {
        cd = new Max10Text();
        return cd;
      } else if ("Amt".equals(localName) && parser.allowChild(-1, 4)) {
        amt = new ActiveOrHistoricCurrencyAndAmount();
        return amt;
      } else if ("Inf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
        Max35Text inf2 = new Max35Text();
        infs.add(inf2);
        return inf2;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Dt", dt);
    writer.writeNamespacedElement(null, "Ctry", ctry);
    writer.writeNamespacedElement(null, "Cd", cd);
    writer.writeNamespacedElement(null, "Amt", amt);
    writer.writeElements(null, "Inf", infs);
  }

}
