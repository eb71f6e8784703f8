/*
 * Pairs a financial institution identification with optional branch data. The identification is
 * taken by the argument constructor and has no setter, while the branch data has one. Parsing
 * fills both through createChild. printValue writes FinInstnId before BrnchId, matching the
 * allowChild positions 0 and 1.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification3 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentification5Choice finInstnId;

  public FinancialInstitutionIdentification5Choice getFinInstnId()
  {
    return finInstnId;
  }
  private BranchData brnchId;

  public BranchData getBrnchId()
  {
    return brnchId;
  }

  public void setBrnchId(BranchData brnchId)
  {
    this.brnchId = brnchId;
  }

  public BranchAndFinancialInstitutionIdentification3(FinancialInstitutionIdentification5Choice finInstnId)
  {
    this.finInstnId = finInstnId;
  }

  public BranchAndFinancialInstitutionIdentification3()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      // Each name creates and stores a fresh child; a repeated name overwrites the earlier one,
      // and any other name or namespace returns null.
      if ("FinInstnId".equals(localName) && parser.allowChild(0)) return finInstnId = new FinancialInstitutionIdentification5Choice();
      if ("BrnchId".equals(localName) && parser.allowChild(1)) return brnchId = new BranchData();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Index 0 is FinInstnId, the child the argument constructor takes.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    writer.writeNamespacedElement(null, "BrnchId", brnchId);
  }
}
