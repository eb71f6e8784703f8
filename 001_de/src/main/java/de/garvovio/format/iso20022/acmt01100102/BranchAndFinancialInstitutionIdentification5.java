/*
 * Element pairing a financial institution identification (FinInstnId) with branch data (BrnchId).
 * The constructor takes FinInstnId, and BrnchId is set separately through setBrnchId. While
 * parsing, createChild creates the field for each child name, and printValue writes both children
 * in the same order.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification5 extends BaseElement
{
  private static final long serialVersionUID = 1L;
  
  private FinancialInstitutionIdentification8 finInstnId;
  
  public FinancialInstitutionIdentification8 getFinInstnId()
  {
    return finInstnId;
  }
  
  private BranchData2 brnchId;
  
  public BranchData2 getBrnchId()
  {
    return brnchId;
  }
  
  public void setBrnchId(BranchData2 brnchId)
  {
    this.brnchId=brnchId;
  }

  public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId)
  {
    this.finInstnId=finInstnId;
  }
  
  public BranchAndFinancialInstitutionIdentification5()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // FinInstnId passes ordinal 0 and BrnchId ordinal 1, the order printValue uses; other names or
    // namespaces return null.
    if (parser.isParentUri(uri)) {
      if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
        return (finInstnId=new FinancialInstitutionIdentification8());
      }
      if ("BrnchId".equals(localName) && parser.allowChild(1)) {
        return (brnchId=new BranchData2());
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Passes 0, FinInstnId's ordinal, rather than BrnchId's ordinal 1.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null,"FinInstnId",finInstnId);
    out.writeNamespacedElement(null,"BrnchId",brnchId);
  }
}
