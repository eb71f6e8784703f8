/*
 * Holds a payment's remittance information as two repeatable lists: unstructured text lines and
 * structured blocks. createChild adds one new entry for each matching tag in the parent's
 * namespace and returns it for the parser to fill. printValue writes all Ustrd entries first, then
 * all Strd entries.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation5 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * The getter returns this list itself, not a copy, so callers add entries to it directly; it
   * starts empty.
   */
  private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

  public List<Max140Text> getUstrds() {
    return ustrds;
  }

  private List<StructuredRemittanceInformation7> strds = new ArrayList<StructuredRemittanceInformation7>(0);

  public List<StructuredRemittanceInformation7> getStrds() {
    return strds;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Ustrd is at position 0 and Strd at position 1. Both use allowOrIsChild and append, so two
      // Strd tags give two list entries.
      if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
        Max140Text ustrd2 = new Max140Text();
        ustrds.add(ustrd2);
        return ustrd2;
      } else if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
        StructuredRemittanceInformation7 strd2 = new StructuredRemittanceInformation7();
        strds.add(strd2);
        return strd2;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElements(null, "Ustrd", ustrds);
    writer.writeElements(null, "Strd", strds);
  }

}
