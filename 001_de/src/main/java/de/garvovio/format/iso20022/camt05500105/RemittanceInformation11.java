/*
 * Holds remittance details as two lists: free-text Ustrd entries and structured Strd entries. Both
 * are filled while parsing and written back out. For each occurrence of a tag, createChild appends
 * a new element to the matching list, so repeated tags accumulate instead of replacing one
 * another.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation11 extends BaseElement {
  private static final long serialVersionUID = 1L;
  
  /**
   * Starts empty and gains one entry per parsed Ustrd tag. The getter returns this same list, so
   * callers can read it or add entries for output.
   */
  private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
  public List<Max140Text> getUstrds() {
    return this.ustrds;
  }
  
  private List<StructuredRemittanceInformation13> strds = new ArrayList<StructuredRemittanceInformation13>(0);
  public List<StructuredRemittanceInformation13> getStrds() {
    return this.strds;
  }
  
  public RemittanceInformation11() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(state.isParentUri(uri)) {
      if("Ustrd".equals(localName) && state.allowOrIsChild(0)) {
        Max140Text el = new Max140Text();
        this.ustrds.add(el);
        return el;
      } else if("Strd".equals(localName) && state.allowOrIsChild(-1, 1)) {
        StructuredRemittanceInformation13 el = new StructuredRemittanceInformation13();
        this.strds.add(el);
        return el;
      }
    }
    return null;
  }
  
  
  @Override
  protected void printValue(XmlWriter writer) {
    // Ustrd entries are always written before Strd entries, whatever order they were parsed or
    // added in.
    writer.writeElements(null, "Ustrd", this.ustrds);
    writer.writeElements(null, "Strd", this.strds);
  }
}
