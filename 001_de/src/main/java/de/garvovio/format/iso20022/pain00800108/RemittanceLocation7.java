/*
 * Models a remittance location with an identifier set by a setter and a list of location details.
 * Parsing stores RmtId in its field and appends one RemittanceLocationData1 for each RmtLctnDtls
 * tag. printValue writes the identifier first and then the list.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceLocation7 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private Max35Text rmtId;
  public Max35Text getRmtId() { return rmtId; }
  public void setRmtId(Max35Text rmtId) { this.rmtId = rmtId; }
  /**
   * Empty until parsing or a caller adds entries through the returned list.
   */
  private List<RemittanceLocationData1> rmtLctnDtlss = new ArrayList<RemittanceLocationData1>(0);
  public List<RemittanceLocationData1> getRmtLctnDtlss() { return rmtLctnDtlss; }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    if (elementParser.isParentUri(namespaceURI)) {
      if ("RmtId".equals(localName) && elementParser.allowChild(0)) {
        rmtId = new Max35Text();
        return rmtId;
      }
      else if ("RmtLctnDtls".equals(localName) && elementParser.allowOrIsChild(-1, 1)) {
        RemittanceLocationData1 remittanceLocationData1 = new RemittanceLocationData1();
        rmtLctnDtlss.add(remittanceLocationData1);
        return remittanceLocationData1;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "RmtId", rmtId);
    // The list is written after RmtId, matching the parsing order.
    writer.writeElements(null, "RmtLctnDtls", rmtLctnDtlss);
  }
}
