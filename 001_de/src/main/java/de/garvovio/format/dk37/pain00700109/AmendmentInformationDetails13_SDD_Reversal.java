/*
 * Holds the four children OrgnlMndtId, OrgnlCdtrSchmeId, OrgnlDbtrAcct and OrgnlDbtrAgt. Parsing
 * sends each child name in the parent namespace to a fresh object, stored in the matching field.
 * Setters let callers fill the fields by hand. Printing writes the four children in a fixed order.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.XmlWriter;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class AmendmentInformationDetails13_SDD_Reversal extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Narrows Max35Text with an extra pattern check that runs after the parent's own endElement, so
   * both checks apply. The pattern takes 1 to 35 characters from letters, digits, space and the
   * punctuation listed in its class. MANDATE-2/A fits; MANDATE_2 does not, because the underscore
   * is outside the class.
   */
  public static class OriginalMandateId extends Max35Text
  {
    private static final long serialVersionUID = 1L;

    public OriginalMandateId (
      String value)
    {
      super (value);
    }

    public OriginalMandateId ()
    {
    }

    private static final Pattern PATTERN = Pattern.compile ("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

    @Override
    protected void endElement (
      ElementParser parser)
      throws SAXException
    {
      super.endElement (parser);
      ((TextParser)parser).checkPattern (PATTERN);
    }
  }

  private OriginalMandateId orgnlMndtId;

  public OriginalMandateId getOrgnlMndtId ()
  { return orgnlMndtId; }

  public void setOrgnlMndtId (OriginalMandateId orgnlMndtId)
  { this.orgnlMndtId = orgnlMndtId; }

  private PartyIdentification135_SDD_Reversal_3 orgnlCdtrSchmeId;

  public PartyIdentification135_SDD_Reversal_3 getOrgnlCdtrSchmeId ()
  { return orgnlCdtrSchmeId; }

  public void setOrgnlCdtrSchmeId (PartyIdentification135_SDD_Reversal_3 orgnlCdtrSchmeId)
  { this.orgnlCdtrSchmeId = orgnlCdtrSchmeId; }

  private CashAccount38_SDD_Reversal orgnlDbtrAcct;

  public CashAccount38_SDD_Reversal getOrgnlDbtrAcct ()
  { return orgnlDbtrAcct; }

  public void setOrgnlDbtrAcct (CashAccount38_SDD_Reversal orgnlDbtrAcct)
  { this.orgnlDbtrAcct = orgnlDbtrAcct; }

  private BranchAndFinancialInstitutionIdentification6 orgnlDbtrAgt;

  public BranchAndFinancialInstitutionIdentification6 getOrgnlDbtrAgt ()
  { return orgnlDbtrAgt; }

  public void setOrgnlDbtrAgt (BranchAndFinancialInstitutionIdentification6 orgnlDbtrAgt)
  { this.orgnlDbtrAgt = orgnlDbtrAgt; }

  @Override
  protected BaseElement createChild (
    ElementParser parser,
    String uri,
    String name,
    String rawName)
    throws SAXException
  {
    if (parser.isParentUri (uri))
    {
      // OrgnlMndtId uses the one-argument allowChild at position 0. The other three use the
      // two-argument form, with -1 first and their positions 1, 2 and 3 second.
      if ("OrgnlMndtId".equals (name) && parser.allowChild (0))
        return orgnlMndtId = new OriginalMandateId ();
      if ("OrgnlCdtrSchmeId".equals (name) && parser.allowChild (-1, 1))
        return orgnlCdtrSchmeId = new PartyIdentification135_SDD_Reversal_3 ();
      if ("OrgnlDbtrAcct".equals (name) && parser.allowChild (-1, 2))
        return orgnlDbtrAcct = new CashAccount38_SDD_Reversal ();
      if ("OrgnlDbtrAgt".equals (name) && parser.allowChild (-1, 3))
        return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification6 ();
    }
    // A name outside these four, or outside the parent namespace, returns null. This class has no
    // endElement override, so unlike the single-child types here it makes no checkLastMandatory
    // call.
    return null;
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    // The order of these calls sets the output order, which matches positions 0 to 3 in
    // createChild.
    writer.writeNamespacedElement (null, "OrgnlMndtId", orgnlMndtId);
    writer.writeNamespacedElement (null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    writer.writeNamespacedElement (null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    writer.writeNamespacedElement (null, "OrgnlDbtrAgt", orgnlDbtrAgt);
  }
}
