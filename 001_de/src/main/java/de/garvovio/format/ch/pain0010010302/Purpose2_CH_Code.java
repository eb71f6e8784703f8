/*
 * Wraps a purpose code in a single Cd child. A Cd start tag makes createChild create and store the
 * code object. When the element ends, position 0 is passed to checkLastMandatory, and output
 * writes Cd back.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Purpose2_CH_Code extends BaseElement {

  private static final long serialVersionUID = 1L;

  private 	ExternalPurpose1Code cd;
  public 	ExternalPurpose1Code getCd() { return this.cd; }

  /**
   * Builds an element that already holds its code, for output made in code. There is no setter, so
   * apart from parsing the code stays as given here.
   */
  public Purpose2_CH_Code(ExternalPurpose1Code cd) {
    this.cd = cd;
  }

  public Purpose2_CH_Code() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("Cd".equals(localName) && parser.allowChild(0)) {
        this.cd = new ExternalPurpose1Code();
        return this.cd;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Only position 0 exists here, so the Cd slot is the one handed to checkLastMandatory.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Cd", this.cd);
  }

}
