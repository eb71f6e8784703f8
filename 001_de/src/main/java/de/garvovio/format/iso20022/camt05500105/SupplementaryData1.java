/*
 * Pairs an optional place-and-name text with a required envelope. The envelope has no setter and
 * is taken by the one-argument constructor. Parsing fills the two fields by tag name. endElement
 * then checks mandatory content, passing 1, the index Envlp uses in createChild.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  
  private Max350Text plcAndNm;
  public Max350Text getPlcAndNm() {
    return this.plcAndNm;
  }
  public void setPlcAndNm(Max350Text newValue) {
    this.plcAndNm = newValue;
  }
  
  /**
   * Set only by the one-argument constructor or by parsing.
   */
  private SupplementaryDataEnvelope1 envlp;
  public SupplementaryDataEnvelope1 getEnvlp() {
    return this.envlp;
  }
  
  
  public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
    this.envlp = envlp;
  }

  public SupplementaryData1() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(state.isParentUri(uri)) {
      if("PlcAndNm".equals(localName) && state.allowChild(0)) {
        this.plcAndNm = new Max350Text();
        return this.plcAndNm;
      } else if("Envlp".equals(localName) && state.allowChild(-1, 1)) {
        // A repeated Envlp replaces the earlier envelope instead of adding a second one.
        this.envlp = new SupplementaryDataEnvelope1();
        return this.envlp;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    state.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "PlcAndNm", this.plcAndNm);
    // Envlp is written after PlcAndNm, although the envelope itself writes no content.
    writer.writeNamespacedElement(null, "Envlp", this.envlp);
  }
}
