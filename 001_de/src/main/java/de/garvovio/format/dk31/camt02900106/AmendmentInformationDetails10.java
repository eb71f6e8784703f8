/*
 * Groups eleven child elements, from OrgnlMndtId to OrgnlRsn, each held in its own field with a
 * getter and a setter and none required by a constructor. Parsing goes through createChild, which
 * matches a tag in the parent namespace, creates the matching empty object, stores it in its field
 * and returns it for the parser to fill. printValue writes the fields back in the same order that
 * createChild numbers them. No endElement override is present, so closing this element makes no
 * checkLastMandatory call of its own.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class AmendmentInformationDetails10 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Each field stays null until it is set by its setter or created during parsing.
   */
  private Max35Text orgnlMndtId;
  public Max35Text getOrgnlMndtId() {
    return orgnlMndtId;
  }
  public void setOrgnlMndtId(Max35Text orgnlMndtId) {
    this.orgnlMndtId = orgnlMndtId;
  }
  /**
   * Shares the PartyIdentification43 type with orgnlDbtr, so the creditor scheme id and the debtor
   * use the same structure.
   */
  private PartyIdentification43 orgnlCdtrSchmeId;
  public PartyIdentification43 getOrgnlCdtrSchmeId() {
    return orgnlCdtrSchmeId;
  }
  public void setOrgnlCdtrSchmeId(PartyIdentification43 orgnlCdtrSchmeId) {
    this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
  }
  /**
   * Both agent fields use BranchAndFinancialInstitutionIdentification5, and all three account
   * fields use CashAccount24, for both the creditor and the debtor sides.
   */
  private BranchAndFinancialInstitutionIdentification5 orgnlCdtrAgt;
  public BranchAndFinancialInstitutionIdentification5 getOrgnlCdtrAgt() {
    return orgnlCdtrAgt;
  }
  public void setOrgnlCdtrAgt(BranchAndFinancialInstitutionIdentification5 orgnlCdtrAgt) {
    this.orgnlCdtrAgt = orgnlCdtrAgt;
  }
  private CashAccount24 orgnlCdtrAgtAcct;
  public CashAccount24 getOrgnlCdtrAgtAcct() {
    return orgnlCdtrAgtAcct;
  }
  public void setOrgnlCdtrAgtAcct(CashAccount24 orgnlCdtrAgtAcct) {
    this.orgnlCdtrAgtAcct = orgnlCdtrAgtAcct;
  }
  private PartyIdentification43 orgnlDbtr;
  public PartyIdentification43 getOrgnlDbtr() {
    return orgnlDbtr;
  }
  public void setOrgnlDbtr(PartyIdentification43 orgnlDbtr) {
    this.orgnlDbtr = orgnlDbtr;
  }
  private CashAccount24 orgnlDbtrAcct;
  public CashAccount24 getOrgnlDbtrAcct() {
    return orgnlDbtrAcct;
  }
  public void setOrgnlDbtrAcct(CashAccount24 orgnlDbtrAcct) {
    this.orgnlDbtrAcct = orgnlDbtrAcct;
  }
  private BranchAndFinancialInstitutionIdentification5 orgnlDbtrAgt;
  public BranchAndFinancialInstitutionIdentification5 getOrgnlDbtrAgt() {
    return orgnlDbtrAgt;
  }
  public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification5 orgnlDbtrAgt) {
    this.orgnlDbtrAgt = orgnlDbtrAgt;
  }
  private CashAccount24 orgnlDbtrAgtAcct;
  public CashAccount24 getOrgnlDbtrAgtAcct() {
    return orgnlDbtrAgtAcct;
  }
  public void setOrgnlDbtrAgtAcct(CashAccount24 orgnlDbtrAgtAcct) {
    this.orgnlDbtrAgtAcct = orgnlDbtrAgtAcct;
  }
  /**
   * Created as an ISODate in createChild like every other field, so its text is read by that type.
   */
  private ISODate orgnlFnlColltnDt;
  public ISODate getOrgnlFnlColltnDt() {
    return orgnlFnlColltnDt;
  }
  public void setOrgnlFnlColltnDt(ISODate orgnlFnlColltnDt) {
    this.orgnlFnlColltnDt = orgnlFnlColltnDt;
  }
  private Frequency21Choice orgnlFrqcy;
  public Frequency21Choice getOrgnlFrqcy() {
    return orgnlFrqcy;
  }
  public void setOrgnlFrqcy(Frequency21Choice orgnlFrqcy) {
    this.orgnlFrqcy = orgnlFrqcy;
  }
  private MandateSetupReason1Choice orgnlRsn;
  public MandateSetupReason1Choice getOrgnlRsn() {
    return orgnlRsn;
  }
  public void setOrgnlRsn(MandateSetupReason1Choice orgnlRsn) {
    this.orgnlRsn = orgnlRsn;
  }

  /**
   * Tags are tried in a fixed order; a tag outside the parent namespace or not listed returns
   * null. When allowChild admits a repeated tag, the new object overwrites the field.
   */
  protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
    if (val.isParentUri(ns)) {
      // Only this first child uses the one-argument form allowChild(0); the other ten pass -1
      // together with their position from 1 to 10, for example OrgnlDbtr at 4 and OrgnlRsn at 10.
      if ("OrgnlMndtId".equals(localName) && val.allowChild(0))
        return orgnlMndtId = new Max35Text();
      if ("OrgnlCdtrSchmeId".equals(localName) && val.allowChild(-1, 1))
        return orgnlCdtrSchmeId = new PartyIdentification43();
      if ("OrgnlCdtrAgt".equals(localName) && val.allowChild(-1, 2))
        return orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification5();
      if ("OrgnlCdtrAgtAcct".equals(localName) && val.allowChild(-1, 3))
        return orgnlCdtrAgtAcct = new CashAccount24();
      if ("OrgnlDbtr".equals(localName) && val.allowChild(-1, 4))
        return orgnlDbtr = new PartyIdentification43();
      if ("OrgnlDbtrAcct".equals(localName) && val.allowChild(-1, 5))
        return orgnlDbtrAcct = new CashAccount24();
      if ("OrgnlDbtrAgt".equals(localName) && val.allowChild(-1, 6))
        return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification5();
      if ("OrgnlDbtrAgtAcct".equals(localName) && val.allowChild(-1, 7))
        return orgnlDbtrAgtAcct = new CashAccount24();
      if ("OrgnlFnlColltnDt".equals(localName) && val.allowChild(-1, 8))
        return orgnlFnlColltnDt = new ISODate();
      if ("OrgnlFrqcy".equals(localName) && val.allowChild(-1, 9))
        return orgnlFrqcy = new Frequency21Choice();
      if ("OrgnlRsn".equals(localName) && val.allowChild(-1, 10))
        return orgnlRsn = new MandateSetupReason1Choice();
    }
    return null;
  }

  /**
   * These calls fix the output order of the children, so keep them in step with the position
   * numbers in createChild when adding or moving a field.
   */
  @Override
  protected void printValue(XmlWriter wr) {
    wr.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    wr.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    wr.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
    wr.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
    wr.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
    wr.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    wr.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
    wr.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
    wr.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
    wr.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
    wr.writeNamespacedElement(null, "OrgnlRsn", orgnlRsn);
  }
}
