/*
 * Wraps a single InstdAmt child, an amount that carries a currency attribute. createChild builds
 * it for the tag InstdAmt in the parent namespace when the parser allows slot 0. endElement passes
 * 0 to checkLastMandatory, and printValue writes the amount back under the same tag.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

  public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
    return instdAmt;
  }

  public AmountTypeSEPA(ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
    this.instdAmt = instdAmt;
  }

  public AmountTypeSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("InstdAmt".equals(localName)) {
        if (parser.allowChild(0)) {
          // A new instance per tag means that its setAttributes reads Ccy fresh for each amount
          // parsed.
          instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
          return instdAmt;
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter folder) {
    folder.writeNamespacedElement(null, "InstdAmt", instdAmt);
  }
}
