/*
 * Carries remittance information as any number of Ustrd text entries and Strd structured entries.
 * Both are collected into lists during parsing and written back by printValue, with all Ustrd
 * entries before all Strd entries.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation16 extends BaseElement {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

  //
  // Instance variables
  //
  private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

  
  public List<Max140Text> getUstrds() {
    return ustrds;
  }

  private List<StructuredRemittanceInformation16> strds = new ArrayList<StructuredRemittanceInformation16>(0);

  
  public List<StructuredRemittanceInformation16> getStrds() {
    return strds;
  }

  //
  // Constructors
  //

  public RemittanceInformation16() {
    
  }

  //
  // Methods
  //
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Each accepted Ustrd tag adds a new entry rather than replacing one, so three Ustrd tags
      // yield a list of size three, kept in document order.
      if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
        Max140Text ustrd = new Max140Text();
        ustrds.add(ustrd);
        return ustrd;
      }
      if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
        StructuredRemittanceInformation16 strd = new StructuredRemittanceInformation16();
        strds.add(strd);
        return strd;
      }
    }
    // Tags outside the parent's namespace, other names, and tags the parser refuses all give null.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElements(null, "Ustrd", ustrds);
    writer.writeElements(null, "Strd", strds);
  }
}
