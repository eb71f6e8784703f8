/*
 * Holds structured remittance data: a list of referred documents, an amount, a creditor reference,
 * invoicer and invoicee parties, tax and garnishment parts, and a list of additional free-text
 * lines. For each recognised tag, createChild creates one child and records it. The two repeating
 * tags append to their list, while the others replace a single field. printValue writes everything
 * back in the same order createChild numbers the tags.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation13 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Gains one entry per RfrdDocInf tag. The getter returns this same list, which is also how
   * callers add entries for output.
   */
  private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0);
  public List<ReferredDocumentInformation7> getRfrdDocInfs() {
    return this.rfrdDocInfs;
  }
  
  private RemittanceAmount2 rfrdDocAmt;
  public RemittanceAmount2 getRfrdDocAmt() {
    return this.rfrdDocAmt;
  }
  public void setRfrdDocAmt(RemittanceAmount2 newValue) {
    this.rfrdDocAmt = newValue;
  }
  
  private CreditorReferenceInformation2 cdtrRefInf;
  public CreditorReferenceInformation2 getCdtrRefInf() {
    return this.cdtrRefInf;
  }
  public void setCdtrRefInf(CreditorReferenceInformation2 newValue) {
    this.cdtrRefInf = newValue;
  }
  
  private PartyIdentification43 invcr;
  public PartyIdentification43 getInvcr() {
    return this.invcr;
  }
  public void setInvcr(PartyIdentification43 newValue) {
    this.invcr = newValue;
  }
  
  private PartyIdentification43 invcee;
  public PartyIdentification43 getInvcee() {
    return this.invcee;
  }
  public void setInvcee(PartyIdentification43 newValue) {
    this.invcee = newValue;
  }
  
  private TaxInformation4 taxRmt;
  public TaxInformation4 getTaxRmt() {
    return this.taxRmt;
  }
  public void setTaxRmt(TaxInformation4 newValue) {
    this.taxRmt = newValue;
  }
  
  private Garnishment1 grnshmtRmt;
  public Garnishment1 getGrnshmtRmt() {
    return this.grnshmtRmt;
  }
  public void setGrnshmtRmt(Garnishment1 newValue) {
    this.grnshmtRmt = newValue;
  }
  
  /**
   * Collects AddtlRmtInf lines in the order they are parsed or added.
   */
  private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
  public List<Max140Text> getAddtlRmtInfs() {
    return this.addtlRmtInfs;
  }
  
  public StructuredRemittanceInformation13() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(state.isParentUri(uri)) {
      // Repeating tags use allowOrIsChild and append to a list, while single tags use allowChild
      // and overwrite a field. RfrdDocInf passes only 0. The other tags pass -1 and a second index
      // from 1 to 7, in the same order as printValue.
      if("RfrdDocInf".equals(localName) && state.allowOrIsChild(0)) {
        ReferredDocumentInformation7 el = new ReferredDocumentInformation7();
        this.rfrdDocInfs.add(el);
        return el;
      } else if("RfrdDocAmt".equals(localName) && state.allowChild(-1, 1)) {
        this.rfrdDocAmt = new RemittanceAmount2();
        return this.rfrdDocAmt;
      } else if("CdtrRefInf".equals(localName) && state.allowChild(-1, 2)) {
        this.cdtrRefInf = new CreditorReferenceInformation2();
        return this.cdtrRefInf;
      } else if("Invcr".equals(localName) && state.allowChild(-1, 3)) {
        this.invcr = new PartyIdentification43();
        return this.invcr;
      } else if("Invcee".equals(localName) && state.allowChild(-1, 4)) {
        this.invcee = new PartyIdentification43();
        return this.invcee;
      } else if("TaxRmt".equals(localName) && state.allowChild(-1, 5)) {
        this.taxRmt = new TaxInformation4();
        return this.taxRmt;
      } else if("GrnshmtRmt".equals(localName) && state.allowChild(-1, 6)) {
        this.grnshmtRmt = new Garnishment1();
        return this.grnshmtRmt;
      } else if("AddtlRmtInf".equals(localName) && state.allowOrIsChild(-1, 7)) {
        Max140Text el = new Max140Text();
        this.addtlRmtInfs.add(el);
        return el;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Lists are written entry by entry in list order, with RfrdDocInf before the single fields and
    // AddtlRmtInf after them.
    writer.writeElements(null, "RfrdDocInf", this.rfrdDocInfs);
    writer.writeNamespacedElement(null, "RfrdDocAmt", this.rfrdDocAmt);
    writer.writeNamespacedElement(null, "CdtrRefInf", this.cdtrRefInf);
    writer.writeNamespacedElement(null, "Invcr", this.invcr);
    writer.writeNamespacedElement(null, "Invcee", this.invcee);
    writer.writeNamespacedElement(null, "TaxRmt", this.taxRmt);
    writer.writeNamespacedElement(null, "GrnshmtRmt", this.grnshmtRmt);
    writer.writeElements(null, "AddtlRmtInf", this.addtlRmtInfs);
  }
}
