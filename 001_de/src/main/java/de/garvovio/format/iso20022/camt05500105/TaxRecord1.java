/*
 * Holds one tax record: type, category, category details, debtor status, certificate ID, forms
 * code, period, tax amount and additional information. Most fields are text values. Prd nests a
 * TaxPeriod1 and TaxAmt a TaxAmount1, and each is parsed by its own createChild once returned from
 * here. Positions follow declaration order, 0 for Tp then -1 with 1 to 8, and printValue writes in
 * that same order, so a change to one needs the same change in the other. TaxInformation4 keeps
 * these records in its list.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecord1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;

  public Max35Text getTp() {
    return this.tp;
  }

  public void setTp(Max35Text value) {
    this.tp = value;
  }

  private Max35Text ctgy;

  public Max35Text getCtgy() {
    return this.ctgy;
  }

  public void setCtgy(Max35Text value) {
    this.ctgy = value;
  }

  private Max35Text ctgyDtls;

  public Max35Text getCtgyDtls() {
    return this.ctgyDtls;
  }

  public void setCtgyDtls(Max35Text value) {
    this.ctgyDtls = value;
  }

  private Max35Text dbtrSts;

  public Max35Text getDbtrSts() {
    return this.dbtrSts;
  }

  public void setDbtrSts(Max35Text value) {
    this.dbtrSts = value;
  }

  private Max35Text certId;

  public Max35Text getCertId() {
    return this.certId;
  }

  public void setCertId(Max35Text value) {
    this.certId = value;
  }

  private Max35Text frmsCd;

  public Max35Text getFrmsCd() {
    return this.frmsCd;
  }

  public void setFrmsCd(Max35Text value) {
    this.frmsCd = value;
  }

  /**
   * Same period type as TaxRecordDetails1 uses, so the period's Tp is limited to the codes in
   * TaxRecordPeriod1Code.
   */
  private TaxPeriod1 prd;

  public TaxPeriod1 getPrd() {
    return this.prd;
  }

  public void setPrd(TaxPeriod1 value) {
    this.prd = value;
  }

  private TaxAmount1 taxAmt;

  public TaxAmount1 getTaxAmt() {
    return this.taxAmt;
  }

  public void setTaxAmt(TaxAmount1 value) {
    this.taxAmt = value;
  }

  /**
   * The only 140-character text field here; every other text child uses Max35Text.
   */
  private Max140Text addtlInf;

  public Max140Text getAddtlInf() {
    return this.addtlInf;
  }

  public void setAddtlInf(Max140Text value) {
    this.addtlInf = value;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName)) {
        // Tp is the first child and checks position 0; every other child passes -1 together with
        // its position.
        if (parser.allowChild(0)) {
          this.tp = new Max35Text();
          return this.tp;
        }
      }
      if ("Ctgy".equals(localName)) {
        if (parser.allowChild(-1, 1)) {
          this.ctgy = new Max35Text();
          return this.ctgy;
        }
      }
      if ("CtgyDtls".equals(localName)) {
        if (parser.allowChild(-1, 2)) {
          this.ctgyDtls = new Max35Text();
          return this.ctgyDtls;
        }
      }
      if ("DbtrSts".equals(localName)) {
        if (parser.allowChild(-1, 3)) {
          this.dbtrSts = new Max35Text();
          return this.dbtrSts;
        }
      }
      if ("CertId".equals(localName)) {
        if (parser.allowChild(-1, 4)) {
          this.certId = new Max35Text();
          return this.certId;
        }
      }
      if ("FrmsCd".equals(localName)) {
        if (parser.allowChild(-1, 5)) {
          this.frmsCd = new Max35Text();
          return this.frmsCd;
        }
      }
      if ("Prd".equals(localName)) {
        // Prd and TaxAmt are nested elements, so returning them hands their inner elements to
        // their own createChild.
        if (parser.allowChild(-1, 6)) {
          this.prd = new TaxPeriod1();
          return this.prd;
        }
      }
      if ("TaxAmt".equals(localName)) {
        if (parser.allowChild(-1, 7)) {
          this.taxAmt = new TaxAmount1();
          return this.taxAmt;
        }
      }
      if ("AddtlInf".equals(localName)) {
        if (parser.allowChild(-1, 8)) {
          this.addtlInf = new Max140Text();
          return this.addtlInf;
        }
      }
    }
    // An unlisted name, a foreign namespace or a refused position gives null and leaves every
    // field unchanged.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", this.tp);
    writer.writeNamespacedElement(null, "Ctgy", this.ctgy);
    writer.writeNamespacedElement(null, "CtgyDtls", this.ctgyDtls);
    writer.writeNamespacedElement(null, "DbtrSts", this.dbtrSts);
    writer.writeNamespacedElement(null, "CertId", this.certId);
    writer.writeNamespacedElement(null, "FrmsCd", this.frmsCd);
    writer.writeNamespacedElement(null, "Prd", this.prd);
    writer.writeNamespacedElement(null, "TaxAmt", this.taxAmt);
    writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
  }
}
