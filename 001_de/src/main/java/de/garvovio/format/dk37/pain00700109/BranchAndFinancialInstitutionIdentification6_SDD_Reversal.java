/*
 * Reversal variant of the branch and institution wrapper. Its single FinInstnId child is a
 * FinancialInstitutionIdentification18_SDD_Reversal instead of the general type. Parsing, the end
 * check and printing follow the same steps as the general wrapper.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification6_SDD_Reversal extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentification18_SDD_Reversal finInstnId;

  public FinancialInstitutionIdentification18_SDD_Reversal getFinInstnId ()
  { return finInstnId; }

  public BranchAndFinancialInstitutionIdentification6_SDD_Reversal (
    FinancialInstitutionIdentification18_SDD_Reversal finInstnId)
  {
    this.finInstnId = finInstnId;
  }

  public BranchAndFinancialInstitutionIdentification6_SDD_Reversal ()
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
    // The namespace and name tests come before allowChild, and && short-circuits, so allowChild
    // runs only for a FinInstnId in the parent namespace.
    if (parser.isParentUri (uri) && "FinInstnId".equals (name) && parser.allowChild (0))
      return finInstnId = new FinancialInstitutionIdentification18_SDD_Reversal ();
    else
      return null;
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    // Position 0 is the only child slot, so it is the one passed to checkLastMandatory.
    parser.checkLastMandatory (0);
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    writer.writeNamespacedElement (null, "FinInstnId", finInstnId);
  }
}
