/*
 * Element that pairs a financial institution identification with branch data. When parsing, it
 * creates the FinInstnId or BrnchId child once the name and namespace match and allowChild
 * accepts, and keeps it in the matching field. When writing, it emits FinInstnId and then BrnchId
 * in that fixed order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification6 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Has no setter, so it is set only through the one-argument constructor or while parsing.
   */
  private FinancialInstitutionIdentification18    finInstnId;

  public FinancialInstitutionIdentification18 getFinInstnId()
  {
    return finInstnId;
  }
  
  private BranchData3     brnchId;

  public BranchData3 getBrnchId()
  {
    return brnchId;
  }
  
  public void setBrnchId(BranchData3 _brnchId) 
  {
    brnchId = _brnchId;
  }
  
  public BranchAndFinancialInstitutionIdentification6(FinancialInstitutionIdentification18 _finInstnId) 
  {
    finInstnId = _finInstnId;
  }
  
  public BranchAndFinancialInstitutionIdentification6() {}

  
  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // A foreign namespace, an unknown name or a refused allowChild call all end in null from this
    // method.
    if (parser.isParentUri(parentUri))
    {
      // If the name matches but allowChild refuses, control falls through to the BrnchId test,
      // which fails on the name, and the method returns null.
      if ("FinInstnId".equals(localName))
      {
        if (parser.allowChild(0))
        {
          finInstnId = new FinancialInstitutionIdentification18();
          return finInstnId;
        }
      }
      if ("BrnchId".equals(localName))
      {
        if (parser.allowChild(1))
        {
          brnchId = new BranchData3();
          return brnchId;
        }
      }
    }
    return null;
  }

  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter writer)
  {
    // The call order fixes the output order: FinInstnId is always written before BrnchId, whatever
    // order the fields were set in.
    writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    writer.writeNamespacedElement(null, "BrnchId", brnchId);
  }
  
  
}
