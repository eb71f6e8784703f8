/*
 * Holds ten details of an original mandate, on the creditor side and the debtor side, each in its
 * own field with a getter and a setter. There is only the implicit default constructor, so a new
 * instance starts with every field null. createChild fills the field named by each parsed child
 * element. printValue writes all ten in a fixed sequence that matches the positions passed to
 * allowChild. The class does not override endElement, so no checkLastMandatory call runs when the
 * element closes, unlike the sibling element classes.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmendmentInformationDetails1 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * The only child whose allowChild call passes a single index, 0.
   */
  private Max35Text orgnlMndtId;

  public Max35Text getOrgnlMndtId()
  {
    return orgnlMndtId;
  }
  public void setOrgnlMndtId(Max35Text orgnlMndtId)
  {
    this.orgnlMndtId = orgnlMndtId;
  }

  /**
   * PartyIdentification8 serves both this field and orgnlDbtr. CashAccount7 backs three account
   * fields, and BranchAndFinancialInstitutionIdentification3 backs two agent fields.
   */
  private PartyIdentification8 orgnlCdtrSchmeId;

  public PartyIdentification8 getOrgnlCdtrSchmeId()
  {
    return orgnlCdtrSchmeId;
  }
  public void setOrgnlCdtrSchmeId(PartyIdentification8 orgnlCdtrSchmeId)
  {
    this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
  }

  private BranchAndFinancialInstitutionIdentification3 orgnlCdtrAgt;

  public BranchAndFinancialInstitutionIdentification3 getOrgnlCdtrAgt()
  {
    return orgnlCdtrAgt;
  }
  public void setOrgnlCdtrAgt(BranchAndFinancialInstitutionIdentification3 orgnlCdtrAgt)
  {
    this.orgnlCdtrAgt = orgnlCdtrAgt;
  }

  private CashAccount7 orgnlCdtrAgtAcct;

  public CashAccount7 getOrgnlCdtrAgtAcct()
  {
    return orgnlCdtrAgtAcct;
  }
  public void setOrgnlCdtrAgtAcct(CashAccount7 orgnlCdtrAgtAcct)
  {
    this.orgnlCdtrAgtAcct = orgnlCdtrAgtAcct;
  }

  private PartyIdentification8 orgnlDbtr;
  public PartyIdentification8 getOrgnlDbtr()
  {
    return orgnlDbtr;
  }
  public void setOrgnlDbtr(PartyIdentification8 orgnlDbtr)
  {
    this.orgnlDbtr = orgnlDbtr;
  }

  private CashAccount7 orgnlDbtrAcct;
  public CashAccount7 getOrgnlDbtrAcct()
  {
    return orgnlDbtrAcct;
  }
  public void setOrgnlDbtrAcct(CashAccount7 orgnlDbtrAcct)
  {
    this.orgnlDbtrAcct = orgnlDbtrAcct;
  }

  private BranchAndFinancialInstitutionIdentification3 orgnlDbtrAgt;
  public BranchAndFinancialInstitutionIdentification3 getOrgnlDbtrAgt()
  {
    return orgnlDbtrAgt;
  }
  public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification3 orgnlDbtrAgt)
  {
    this.orgnlDbtrAgt = orgnlDbtrAgt;
  }

  private CashAccount7 orgnlDbtrAgtAcct;
  public CashAccount7 getOrgnlDbtrAgtAcct()
  {
    return orgnlDbtrAgtAcct;
  }
  public void setOrgnlDbtrAgtAcct(CashAccount7 orgnlDbtrAgtAcct)
  {
    this.orgnlDbtrAgtAcct = orgnlDbtrAgtAcct;
  }

  private ISODate orgnlFnlColltnDt;
  public ISODate getOrgnlFnlColltnDt()
  {
    return orgnlFnlColltnDt;
  }
  public void setOrgnlFnlColltnDt(ISODate orgnlFnlColltnDt)
  {
    this.orgnlFnlColltnDt = orgnlFnlColltnDt;
  }

  private Frequency1Code orgnlFrqcy;
  public Frequency1Code getOrgnlFrqcy()
  {
    return orgnlFrqcy;
  }
  public void setOrgnlFrqcy(Frequency1Code orgnlFrqcy)
  {
    this.orgnlFrqcy = orgnlFrqcy;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      // Names match exactly on the local name, and only when the parent URI is accepted. An
      // unknown name or namespace falls through to null. A repeated name replaces the object
      // created before it.
      if ("OrgnlMndtId".equals(localName) && parser.allowChild(0)) return orgnlMndtId = new Max35Text();
      // Each later child passes -1 followed by its position, 1 to 9. For example, OrgnlDbtr is
      // position 4 and is the fifth element printValue writes.
      if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) return orgnlCdtrSchmeId = new PartyIdentification8();
      if ("OrgnlCdtrAgt".equals(localName) && parser.allowChild(-1, 2)) return orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification3();
      if ("OrgnlCdtrAgtAcct".equals(localName) && parser.allowChild(-1, 3)) return orgnlCdtrAgtAcct = new CashAccount7();
      if ("OrgnlDbtr".equals(localName) && parser.allowChild(-1, 4)) return orgnlDbtr = new PartyIdentification8();
      if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 5)) return orgnlDbtrAcct = new CashAccount7();
      if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 6)) return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification3();
      if ("OrgnlDbtrAgtAcct".equals(localName) && parser.allowChild(-1, 7)) return orgnlDbtrAgtAcct = new CashAccount7();
      if ("OrgnlFnlColltnDt".equals(localName) && parser.allowChild(-1, 8)) return orgnlFnlColltnDt = new ISODate();
      if ("OrgnlFrqcy".equals(localName) && parser.allowChild(-1, 9)) return orgnlFrqcy = new Frequency1Code();
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    // Follows the same sequence as the allowChild positions, from OrgnlMndtId at 0 to OrgnlFrqcy
    // at 9.
    writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    writer.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
    writer.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
    writer.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
    writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
    writer.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
    writer.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
    writer.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
  }
}
