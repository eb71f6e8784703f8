/*
 * Maps an element with nine optional children onto fields: six Max35Text values, a TaxPeriod1
 * period, a TaxAmount1 amount block and a Max140Text note. createChild is called once per child
 * tag, picks the branch by local name, and stores and returns the new object so the parser fills
 * it, with TaxPeriod1 and TaxAmount1 handling their own children in turn. printValue writes the
 * children back from Tp to AddtlInf, the same sequence as the indexes 0 to 8 passed to the parser,
 * so change both together.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax record details and amounts.
 */
public class TaxRecord1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp; // [0..1]
  public Max35Text getTp() {
    return tp;
  }
  public void setTp(Max35Text tp) {
    this.tp = tp;
  }

  private Max35Text ctgy; // [0..1]
  public Max35Text getCtgy() {
    return ctgy;
  }
  public void setCtgy(Max35Text ctgy) {
    this.ctgy = ctgy;
  }

  private Max35Text ctgyDtls; // [0..1]
  public Max35Text getCtgyDtls() {
    return ctgyDtls;
  }
  public void setCtgyDtls(Max35Text ctgyDtls) {
    this.ctgyDtls = ctgyDtls;
  }

  private Max35Text dbtrSts; // [0..1]
  public Max35Text getDbtrSts() {
    return dbtrSts;
  }
  public void setDbtrSts(Max35Text dbtrSts) {
    this.dbtrSts = dbtrSts;
  }

  private Max35Text certId; // [0..1]
  public Max35Text getCertId() {
    return certId;
  }
  public void setCertId(Max35Text certId) {
    this.certId = certId;
  }

  private Max35Text frmsCd; // [0..1]
  public Max35Text getFrmsCd() {
    return frmsCd;
  }
  public void setFrmsCd(Max35Text frmsCd) {
    this.frmsCd = frmsCd;
  }

  private TaxPeriod1 prd; // [0..1]
  public TaxPeriod1 getPrd() {
    return prd;
  }
  public void setPrd(TaxPeriod1 prd) {
    this.prd = prd;
  }

  private TaxAmount1 taxAmt; // [0..1]
  public TaxAmount1 getTaxAmt() {
    return taxAmt;
  }
  public void setTaxAmt(TaxAmount1 taxAmt) {
    this.taxAmt = taxAmt;
  }

  private Max140Text addtlInf; // [0..1]
  public Max140Text getAddtlInf() {
    return addtlInf;
  }
  public void setAddtlInf(Max140Text addtlInf) {
    this.addtlInf = addtlInf;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    // Only tags in the namespace accepted by isParentUri are matched. Others fall through to null,
    // as does a known name whose allowChild check fails.
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName) && parser.allowChild(0)) {
        // Each branch assigns and returns in one expression, so if the parser admits a tag twice,
        // the later object replaces the earlier one.
        return tp = new Max35Text();
      } else if ("Ctgy".equals(localName) && parser.allowChild(-1, 1)) {
        return ctgy = new Max35Text();
      } else if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2)) {
        return ctgyDtls = new Max35Text();
      } else if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3)) {
        return dbtrSts = new Max35Text();
      } else if ("CertId".equals(localName) && parser.allowChild(-1, 4)) {
        return certId = new Max35Text();
      } else if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5)) {
        return frmsCd = new Max35Text();
      } else if ("Prd".equals(localName) && parser.allowChild(-1, 6)) {
        return prd = new TaxPeriod1();
      } else if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7)) {
        // The TaxAmount1 built here may itself hold several Dtls entries, each a TaxRecordDetails1
        // with its own period and amount.
        return taxAmt = new TaxAmount1();
      } else if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8)) {
        return addtlInf = new Max140Text();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Tp", tp);
    w.writeElement(null, "Ctgy", ctgy);
    w.writeElement(null, "CtgyDtls", ctgyDtls);
    w.writeElement(null, "DbtrSts", dbtrSts);
    w.writeElement(null, "CertId", certId);
    w.writeElement(null, "FrmsCd", frmsCd);
    w.writeElement(null, "Prd", prd);
    w.writeElement(null, "TaxAmt", taxAmt);
    w.writeElement(null, "AddtlInf", addtlInf);
  }
}
