/*
 * Wraps one FinancialInstitutionIdentification18 child named FinInstnId. Parsing creates the child
 * at position 0, the end step calls checkLastMandatory for position 0, and printing writes the
 * child under that name.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification6 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentification18 finInstnId;

  public FinancialInstitutionIdentification18 getFinInstnId ()
  { return finInstnId; }

  public BranchAndFinancialInstitutionIdentification6 (
    FinancialInstitutionIdentification18 finInstnId)
  {
    this.finInstnId = finInstnId;
  }

  public BranchAndFinancialInstitutionIdentification6 ()
  {
  }

  @Override
  protected BaseElement createChild (
    ElementParser parser,
    String uri,
    String name,
    String rawName)
    throws SAXException
  {
    // All three conditions must hold. A FinInstnId from another namespace, or one that allowChild
    // refuses, yields null. Each accepted element replaces finInstnId.
    if (parser.isParentUri (uri) && "FinInstnId".equals (name) && parser.allowChild (0))
      return finInstnId = new FinancialInstitutionIdentification18 ();
    else
      return null;
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    parser.checkLastMandatory (0);
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    writer.writeNamespacedElement (null, "FinInstnId", finInstnId);
  }
}
