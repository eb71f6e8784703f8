/*
 * Holds remittance information as two lists, unstructured text lines and structured entries. Each
 * Ustrd or Strd tag in the parent's namespace appends a new object to its list and returns it so
 * the parser can fill it. printValue writes all Ustrd entries before all Strd entries.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation16 extends BaseElement {
  private static final long serialVersionUID = 1L;
  /**
   * Both lists start empty and are exposed through their getters only, so callers add to them
   * directly.
   */
  private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
  public List<Max140Text> getUstrds() { return ustrds; }
  private List<StructuredRemittanceInformation16> strds = new ArrayList<StructuredRemittanceInformation16>(0);
  public List<StructuredRemittanceInformation16> getStrds() { return strds; }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    if (elementParser.isParentUri(namespaceURI)) {
      // Ustrd uses index 0 and Strd index 1. Both use allowOrIsChild, since each tag appends one
      // more entry.
      if ("Ustrd".equals(localName) && elementParser.allowOrIsChild(0)) {
        Max140Text max140Text = new Max140Text();
        ustrds.add(max140Text);
        return max140Text;
      }
      else if ("Strd".equals(localName) && elementParser.allowOrIsChild(-1, 1)) {
        StructuredRemittanceInformation16 structuredRemittanceInformation16 = new StructuredRemittanceInformation16();
        strds.add(structuredRemittanceInformation16);
        return structuredRemittanceInformation16;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter writer) {
    // Writing groups by list, so Ustrd and Strd tags that alternate in the input come out as all
    // Ustrd followed by all Strd.
    writer.writeElements(null, "Ustrd", ustrds);
    writer.writeElements(null, "Strd", strds);
  }
}
