package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Wraps one mandatory financial institution identification of type
 * FinancialInstitutionIdentificationSEPA2 under the tag FinInstnId. While parsing, createChild
 * builds and stores that child when the parser accepts position 0. endElement asks the parser to
 * confirm that the mandatory child at index 0 was seen, and printValue writes it back under the
 * same tag.
 */
public class BranchAndFinancialInstitutionIdentificationSEPA2 extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [1..1] FinancialInstitutionIdentificationSEPA2. */
  private FinancialInstitutionIdentificationSEPA2 finInstnId;

  public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
    return finInstnId;
  }


  public BranchAndFinancialInstitutionIdentificationSEPA2(FinancialInstitutionIdentificationSEPA2 finInstnId)
  {
    this.finInstnId = finInstnId;
  }


  public BranchAndFinancialInstitutionIdentificationSEPA2()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("FinInstnId".equals(localName))
      {
        // Only the FinInstnId tag in the parent namespace at position 0 is built; other tags
        // return null.
        if (parser.allowChild(0))
        {
          BaseElement element = new FinancialInstitutionIdentificationSEPA2();
          this.finInstnId = (FinancialInstitutionIdentificationSEPA2) element;
          return element;
        }
      }
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Index 0 is the last and only mandatory child, so a missing FinInstnId is reported when the
    // element closes.
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "FinInstnId", finInstnId);
  }

}
