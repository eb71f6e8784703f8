/*
 * Element pairing an optional clearing system identification (ClrSysId) with a member
 * identification (MmbId). The constructor takes MmbId, and ClrSysId is set through setClrSysId.
 * While parsing, createChild creates the field for each child name, and printValue writes ClrSysId
 * before MmbId.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification2 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private ClearingSystemIdentification2Choice clrSysId;
  
  public ClearingSystemIdentification2Choice getClrSysId()
  {
    return clrSysId;
  }
  
  public void setClrSysId(ClearingSystemIdentification2Choice clrSysId)
  {
    this.clrSysId=clrSysId;
  }

  private Max35Text mmbId;
  
  public Max35Text getMmbId()
  {
    return mmbId;
  }
  
  public ClearingSystemMemberIdentification2(Max35Text mmbId)
  {
    this.mmbId=mmbId;
  }
  
  public ClearingSystemMemberIdentification2()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // ClrSysId passes 0; MmbId passes -1 and its ordinal 1, the position printValue gives it.
    if (parser.isParentUri(uri)) {
      if ("ClrSysId".equals(localName) && parser.allowChild(0)) {
        return (clrSysId=new ClearingSystemIdentification2Choice());
      }
      if ("MmbId".equals(localName) && parser.allowChild(-1,1)) {
        return (mmbId=new Max35Text());
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 1 is the ordinal MmbId uses in createChild.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null,"ClrSysId",clrSysId);
    out.writeNamespacedElement(null,"MmbId",mmbId);
  }
}
