/*
 * Pairs an optional remittance identifier with a list of location details. Both are filled from
 * child tags during parsing, and printValue writes RmtId followed by every RmtLctnDtls entry.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceLocation7 extends BaseElement {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

  //
  // Instance variables
  //
  
  private Max35Text rmtId;
  
  public Max35Text getRmtId() {
    return rmtId;
  }
  
  public void setRmtId(Max35Text value) {
    rmtId = value;
  }
  
  /**
   * Never null. With no setter, the getter returns this list itself, which is how callers add
   * details.
   */
  private List<RemittanceLocationData1> rmtLctnDtlss = new ArrayList<RemittanceLocationData1>(0);

  
  public List<RemittanceLocationData1> getRmtLctnDtlss() {
    return rmtLctnDtlss;
  }

  //
  // Constructors
  //

  public RemittanceLocation7() {
    
  }

  //
  // Methods
  //
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("RmtId".equals(localName) && parser.allowChild(0)) {
        // A second accepted RmtId overwrites the first, whereas RmtLctnDtls entries accumulate in
        // document order.
        rmtId = new Max35Text();
        return rmtId;
      }
      if ("RmtLctnDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
        RemittanceLocationData1 rmtLctnDtls = new RemittanceLocationData1();
        rmtLctnDtlss.add(rmtLctnDtls);
        return rmtLctnDtls;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "RmtId", rmtId);
    writer.writeElements(null, "RmtLctnDtls", rmtLctnDtlss);
  }
}
