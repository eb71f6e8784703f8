/*
 * Holds a required code and an optional issuer, both Max35Text. Code sets the code in the
 * constructor and the issuer through setIssr, while parsing fills either field from Cd or Issr
 * children via createChild. Output writes Cd then Issr, the order of positions 0 and 1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text cd</code> (always set)</li>
 * <li><code>Max35Text issr</code> (optional, null if not set)</li>
 * </ul>
 */
public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * No setter exists; only the constructor or parsing sets it.
   */
  private Max35Text cd;
  private Max35Text issr;

  public Max35Text getCd() {
    return cd;
  }

  public Max35Text getIssr() {
    return issr;
  }

  public void setIssr(final Max35Text issr) {
    this.issr = issr;
  }

  /**
   * @param cd Max35Text
   */
  public ProprietaryBankTransactionCodeStructure1(final Max35Text cd) {
    super();
    this.cd = cd;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryBankTransactionCodeStructure1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Cd".equals(localName) && parser.allowChild(0))
          return cd = new Max35Text();
      if("Issr".equals(localName) && parser.allowChild(1))
          return issr = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 0 is the position of Cd. Issr at position 1 is optional, unlike the second child in the
    // two-field types that pass 1.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Cd", cd);
    writer.writeNamespacedElement(null, "Issr", issr);
  }

}
