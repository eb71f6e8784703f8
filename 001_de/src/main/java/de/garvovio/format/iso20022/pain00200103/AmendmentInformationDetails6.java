/*
 * Holds the original values of an amended mandate: mandate id, creditor scheme id, creditor and
 * debtor parties, their agents and accounts, final collection date and frequency. Every part has a
 * getter and setter. The class has only the implicit default constructor and does not override
 * endElement. Parsing maps each child name to its own field in createChild. printValue writes the
 * same names in the same fixed order, so a parsed object writes its elements back in that order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetails6 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max35Text orgnlMndtId;
  public Max35Text getOrgnlMndtId() { return orgnlMndtId; }
  public void setOrgnlMndtId(final Max35Text value) { this.orgnlMndtId = value; }

  private PartyIdentification32 orgnlCdtrSchmeId;
  public PartyIdentification32 getOrgnlCdtrSchmeId() { return orgnlCdtrSchmeId; }
  public void setOrgnlCdtrSchmeId(final PartyIdentification32 value) { this.orgnlCdtrSchmeId = value; }

  private BranchAndFinancialInstitutionIdentification4 orgnlCdtrAgt;
  public BranchAndFinancialInstitutionIdentification4 getOrgnlCdtrAgt() { return orgnlCdtrAgt; }
  public void setOrgnlCdtrAgt(final BranchAndFinancialInstitutionIdentification4 value) { this.orgnlCdtrAgt = value; }

  private CashAccount16 orgnlCdtrAgtAcct;
  public CashAccount16 getOrgnlCdtrAgtAcct() { return orgnlCdtrAgtAcct; }
  public void setOrgnlCdtrAgtAcct(final CashAccount16 value) { this.orgnlCdtrAgtAcct = value; }

  private PartyIdentification32 orgnlDbtr;
  public PartyIdentification32 getOrgnlDbtr() { return orgnlDbtr; }
  public void setOrgnlDbtr(final PartyIdentification32 value) { this.orgnlDbtr = value; }

  private CashAccount16 orgnlDbtrAcct;
  public CashAccount16 getOrgnlDbtrAcct() { return orgnlDbtrAcct; }
  public void setOrgnlDbtrAcct(final CashAccount16 value) { this.orgnlDbtrAcct = value; }

  private BranchAndFinancialInstitutionIdentification4 orgnlDbtrAgt;
  public BranchAndFinancialInstitutionIdentification4 getOrgnlDbtrAgt() { return orgnlDbtrAgt; }
  public void setOrgnlDbtrAgt(final BranchAndFinancialInstitutionIdentification4 value) { this.orgnlDbtrAgt = value; }

  private CashAccount16 orgnlDbtrAgtAcct;
  public CashAccount16 getOrgnlDbtrAgtAcct() { return orgnlDbtrAgtAcct; }
  public void setOrgnlDbtrAgtAcct(final CashAccount16 value) { this.orgnlDbtrAgtAcct = value; }

  private ISODate orgnlFnlColltnDt;
  public ISODate getOrgnlFnlColltnDt() { return orgnlFnlColltnDt; }
  public void setOrgnlFnlColltnDt(final ISODate value) { this.orgnlFnlColltnDt = value; }

  private Frequency1Code orgnlFrqcy;
  public Frequency1Code getOrgnlFrqcy() { return orgnlFrqcy; }
  public void setOrgnlFrqcy(final Frequency1Code value) { this.orgnlFrqcy = value; }

  @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // The first child uses allowChild(0), while the others pass -1 plus their index 1 to 9,
      // which is also their position in printValue. Keep the indices and the printValue order in
      // step when adding an element.
      if ("OrgnlMndtId".equals(localName) && parser.allowChild(0)) return orgnlMndtId = new Max35Text();
      // Types repeat across fields (PartyIdentification32 twice, CashAccount16 three times,
      // BranchAndFinancialInstitutionIdentification4 twice), so only the element name decides the
      // target field. For example, OrgnlDbtrAcct passes index 5 and fills orgnlDbtrAcct, not
      // orgnlCdtrAgtAcct.
      if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) return orgnlCdtrSchmeId = new PartyIdentification32();
      if ("OrgnlCdtrAgt".equals(localName) && parser.allowChild(-1, 2)) return orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification4();
      if ("OrgnlCdtrAgtAcct".equals(localName) && parser.allowChild(-1, 3)) return orgnlCdtrAgtAcct = new CashAccount16();
      if ("OrgnlDbtr".equals(localName) && parser.allowChild(-1, 4)) return orgnlDbtr = new PartyIdentification32();
      if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 5)) return orgnlDbtrAcct = new CashAccount16();
      if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 6)) return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification4();
      if ("OrgnlDbtrAgtAcct".equals(localName) && parser.allowChild(-1, 7)) return orgnlDbtrAgtAcct = new CashAccount16();
      if ("OrgnlFnlColltnDt".equals(localName) && parser.allowChild(-1, 8)) return orgnlFnlColltnDt = new ISODate();
      if ("OrgnlFrqcy".equals(localName) && parser.allowChild(-1, 9)) return orgnlFrqcy = new Frequency1Code();
    }
    // Names from another namespace, or names not listed above, yield null, so no field is created
    // for them.
    return null;
  }
  /**
   * Each field is written under its element name with a null namespace argument, in the same order
   * as the indices used while parsing.
   */
  @Override protected void printValue(final XmlWriter out) {
    out.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    out.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    out.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
    out.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
    out.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
    out.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    out.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
    out.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
    out.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
    out.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
  }
}
