/*
 * Pairs a Max35Text type label with a currency amount as the price, both required. The
 * two-argument constructor serves code that builds it, and the no-arg one serves the parser.
 * createChild fills tp and pric from Tp and Pric children, and endElement checks the required
 * positions. printValue writes Tp before Pric, matching positions 0 and 1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text tp</code> (always set)</li>
 * <li><code>ActiveOrHistoricCurrencyAndAmount pric</code> (always set)</li>
 * </ul>
 */
public class ProprietaryPrice2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;
  private ActiveOrHistoricCurrencyAndAmount pric;

  public Max35Text getTp() {
    return tp;
  }

  public ActiveOrHistoricCurrencyAndAmount getPric() {
    return pric;
  }

  /**
   * @param tp Max35Text
   * @param pric ActiveOrHistoricCurrencyAndAmount
   */
  public ProprietaryPrice2(final Max35Text tp, final ActiveOrHistoricCurrencyAndAmount pric) {
    super();
    this.tp = tp;
    this.pric = pric;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryPrice2() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new Max35Text();
      // Pric is created as ActiveOrHistoricCurrencyAndAmount, the type the constructor and getPric
      // use, and is kept in pric so getPric returns what was parsed.
      if("Pric".equals(localName) && parser.allowChild(1))
          return pric = new ActiveOrHistoricCurrencyAndAmount();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Pric, the last required child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Pric", pric);
  }

}
