/*
 * Parses and writes a pair of children, a ClrSysId choice and an MmbId text, in that order.
 * createChild gives ClrSysId slot 0 and MmbId slot 1, endElement checks slot 1, and printValue
 * writes them in the same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: ClearingSystemMemberIdentification2
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {
  // --- Sub elements
  private ClearingSystemIdentification2Choice clrSysId;
  private Max35Text mmbId;
  
  public ClearingSystemIdentification2Choice getClrSysId() {
    return clrSysId;
  }
  
  public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
    this.clrSysId = clrSysId;
  }
  
  public Max35Text getMmbId() {
    return mmbId;
  }
  
  /**
   * Only mmbId is taken here; clrSysId has to be supplied separately through setClrSysId.
   */
  public ClearingSystemMemberIdentification2(Max35Text mmbId) {
    this.mmbId = mmbId;
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public ClearingSystemMemberIdentification2() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String fullName)
  throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("ClrSysId".equals(localName) && parser.allowChild(0)) {
        // The returned object is the same instance kept in the field, so whatever is parsed into
        // it is what printValue later writes.
        clrSysId = (ClearingSystemIdentification2Choice) new ClearingSystemIdentification2Choice();
        return clrSysId;
      }
      if ("MmbId".equals(localName) && parser.allowChild(-1, 1)) {
        mmbId = (Max35Text) new Max35Text();
        return mmbId;
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is the slot that createChild gives to MmbId.
    parser.checkLastMandatory(1);
  }
  
  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;
  
  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "ClrSysId", clrSysId);
    out.writeNamespacedElement(null, "MmbId", mmbId);
  }
  
}
