/*
 * Two-part element holding a type choice and a value choice, both required. Parsing starts from
 * the no-arg constructor: createChild hands the parser a fresh child for Tp or Val and keeps it in
 * the matching field, and endElement asks the parser to confirm the required children arrived.
 * printValue writes Tp then Val, the same order as the positions 0 and 1 used during parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>YieldedOrValueType1Choice tp</code> (always set)</li>
 * <li><code>PriceRateOrAmount3Choice val</code> (always set)</li>
 * </ul>
 */
public class Price7 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private YieldedOrValueType1Choice tp;
  private PriceRateOrAmount3Choice val;

  public YieldedOrValueType1Choice getTp() {
    return tp;
  }

  public PriceRateOrAmount3Choice getVal() {
    return val;
  }

  /**
   * @param tp YieldedOrValueType1Choice
   * @param val PriceRateOrAmount3Choice
   */
  public Price7(final YieldedOrValueType1Choice tp, final PriceRateOrAmount3Choice val) {
    super();
    this.tp = tp;
    this.val = val;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public Price7() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new YieldedOrValueType1Choice();
      if("Val".equals(localName) && parser.allowChild(1))
          return val = new PriceRateOrAmount3Choice();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Val, the last child the class doc marks as always set.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Val", val);
  }

}
