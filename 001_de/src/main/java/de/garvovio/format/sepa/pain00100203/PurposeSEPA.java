package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Underlying reason for the payment transaction.
 */
public class PurposeSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Underlying reason for the payment transaction. Usage : Purpose is used by the end-to-end parties to provide information concerning the nature of the payment.
   * It is a content element, which is not used for processing by any of the agents involved in the payment / remittance chain.
   */
  private ExternalPurpose1Code cd;

  public ExternalPurpose1Code getCd() {
    return cd;
  }

  public PurposeSEPA(ExternalPurpose1Code cd) {
    this.cd = cd;
  }

  public PurposeSEPA() {}

  /**
   * Cd is the only child, at position 0. Any other name, or a child outside the parent's
   * namespace, returns null.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Cd".equals(localName) && parser.allowChild(0)) {
        return cd = new ExternalPurpose1Code();
      }
    }
    return null;
  }

  /**
   * Position 0 is also the last mandatory one, so a Purp element needs its Cd.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "Cd", cd);
  }

}
