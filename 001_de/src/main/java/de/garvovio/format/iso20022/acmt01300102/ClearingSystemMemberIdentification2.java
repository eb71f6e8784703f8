/*
 * Describes a clearing-system member: a clearing-system choice (ClrSysId) followed by a member
 * identifier text (MmbId). createChild parses the children one at a time into fields, and
 * printValue writes them back in the same order. The constructor takes only MmbId; ClrSysId is set
 * separately through setClrSysId.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ClearingSystemIdentification2Choice clrSysId;

  public ClearingSystemIdentification2Choice getClrSysId() {
    return clrSysId;
  }
  
  
  public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
    this.clrSysId = clrSysId;
  }

  private Max35Text mmbId;
  
  public Max35Text getMmbId() {
    return mmbId;
  }


  public ClearingSystemMemberIdentification2(Max35Text mmbId) {
    this.mmbId = mmbId;
  }

  public ClearingSystemMemberIdentification2() {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("ClrSysId".equals(localName)){
        if (parser.allowChild(0)) {
          return clrSysId = new ClearingSystemIdentification2Choice();
        }
      }
      if ("MmbId".equals(localName)){
        // MmbId uses allowChild(-1, 1), while ClrSysId uses allowChild(0). Its index 1 is the same
        // slot that endElement passes to checkLastMandatory.
        if (parser.allowChild(-1, 1)) {
          return mmbId = new Max35Text();
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(final ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(final XmlWriter os) {
    // Writes in the order the parser accepts the children. Each field is passed as it stands and
    // may be null if it was never parsed or set.
    os.writeNamespacedElement(null, "ClrSysId", clrSysId);
    os.writeNamespacedElement(null, "MmbId", mmbId);
  }
}
