/*
 * Models amendment details with four children, each optional: the original mandate id, the
 * creditor scheme id, the debtor account and the debtor agent, parsed and written in that fixed
 * order. createChild assigns each recognised tag to its field only when the parser's allowChild
 * check passes, and printValue writes all four fields in the same sequence. There is no endElement
 * override, so no mandatory-child check is requested when the element closes.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSDD extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [0..1] RestrictedIdentificationSEPA1. */
  private RestrictedIdentificationSEPA1 orgnlMndtId;

  public RestrictedIdentificationSEPA1 getOrgnlMndtId() {
    return orgnlMndtId;
  }

  /**
   * Each of the four children has a setter, since the class offers no constructor for setting
   * them.
   */
  public void setOrgnlMndtId(RestrictedIdentificationSEPA1 orgnlMndtId)
  {
    this.orgnlMndtId = orgnlMndtId;
  }

  /** 2 [0..1] PartyIdentificationSEPA4. */
  private PartyIdentificationSEPA4 orgnlCdtrSchmeId;

  public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
    return orgnlCdtrSchmeId;
  }

  public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId)
  {
    this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
  }

  /** 3 [0..1] CashAccountSEPAMandate. */
  private CashAccountSEPAMandate orgnlDbtrAcct;

  public CashAccountSEPAMandate getOrgnlDbtrAcct() {
    return orgnlDbtrAcct;
  }

  public void setOrgnlDbtrAcct(CashAccountSEPAMandate orgnlDbtrAcct)
  {
    this.orgnlDbtrAcct = orgnlDbtrAcct;
  }

  /** 4 [0..1] BranchAndFinancialInstitutionIdentificationSEPA2. */
  private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

  public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
    return orgnlDbtrAgt;
  }

  public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt)
  {
    this.orgnlDbtrAgt = orgnlDbtrAgt;
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("OrgnlMndtId".equals(localName))
      {
        // The first child is checked with the one-argument form at position 0, while the later
        // ones below pass -1 together with their position.
        if (parser.allowChild(0))
        {
          BaseElement element = new RestrictedIdentificationSEPA1();
          this.orgnlMndtId = (RestrictedIdentificationSEPA1) element;
          return element;
        }
      }
      if ("OrgnlCdtrSchmeId".equals(localName))
      {
        // Position 1; tags that match none of the four names, or that come from another namespace,
        // fall through to null.
        if (parser.allowChild(-1, 1))
        {
          BaseElement element = new PartyIdentificationSEPA4();
          this.orgnlCdtrSchmeId = (PartyIdentificationSEPA4) element;
          return element;
        }
      }
      if ("OrgnlDbtrAcct".equals(localName))
      {
        if (parser.allowChild(-1, 2))
        {
          BaseElement element = new CashAccountSEPAMandate();
          this.orgnlDbtrAcct = (CashAccountSEPAMandate) element;
          return element;
        }
      }
      if ("OrgnlDbtrAgt".equals(localName))
      {
        if (parser.allowChild(-1, 3))
        {
          BaseElement element = new BranchAndFinancialInstitutionIdentificationSEPA2();
          this.orgnlDbtrAgt = (BranchAndFinancialInstitutionIdentificationSEPA2) element;
          return element;
        }
      }
    }
    // A null result tells the caller that this tag is not a child this element builds.
    return null;
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    // The output order matches positions 0 to 3 used in createChild, so the written output reads
    // back in the order createChild expects.
    out.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    out.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    out.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    out.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
  }

}
