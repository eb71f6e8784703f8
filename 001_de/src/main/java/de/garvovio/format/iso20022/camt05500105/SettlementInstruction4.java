/*
 * Holds a settlement instruction made of a required settlement method code plus optional parts: an
 * account, a clearing system, and three pairs of reimbursement agent and agent account. While
 * parsing, createChild matches each tag name, asks the parser state whether that tag is acceptable
 * at its position, creates a fresh child, stores it in the matching field and returns it to be
 * filled. printValue writes the fields back in a fixed order that follows the position arguments
 * passed to the parser state.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SettlementInstruction4 extends BaseElement {
  private static final long serialVersionUID = 1L;

  
  /**
   * Has no setter, so it is set only by the one-argument constructor or by parsing.
   */
  private SettlementMethod1Code sttlmMtd;
  public SettlementMethod1Code getSttlmMtd() {
    return this.sttlmMtd;
  }
  
  private CashAccount24 sttlmAcct;
  public CashAccount24 getSttlmAcct() {
    return this.sttlmAcct;
  }
  public void setSttlmAcct(CashAccount24 newValue) {
    this.sttlmAcct = newValue;
  }
  
  private ClearingSystemIdentification3Choice clrSys;
  public ClearingSystemIdentification3Choice getClrSys() {
    return this.clrSys;
  }
  public void setClrSys(ClearingSystemIdentification3Choice newValue) {
    this.clrSys = newValue;
  }
  
  private BranchAndFinancialInstitutionIdentification5 instgRmbrsmntAgt;
  public BranchAndFinancialInstitutionIdentification5 getInstgRmbrsmntAgt() {
    return this.instgRmbrsmntAgt;
  }
  public void setInstgRmbrsmntAgt(BranchAndFinancialInstitutionIdentification5 newValue) {
    this.instgRmbrsmntAgt = newValue;
  }
  
  private CashAccount24 instgRmbrsmntAgtAcct;
  public CashAccount24 getInstgRmbrsmntAgtAcct() {
    return this.instgRmbrsmntAgtAcct;
  }
  public void setInstgRmbrsmntAgtAcct(CashAccount24 newValue) {
    this.instgRmbrsmntAgtAcct = newValue;
  }
  
  private BranchAndFinancialInstitutionIdentification5 instdRmbrsmntAgt;
  public BranchAndFinancialInstitutionIdentification5 getInstdRmbrsmntAgt() {
    return this.instdRmbrsmntAgt;
  }
  public void setInstdRmbrsmntAgt(BranchAndFinancialInstitutionIdentification5 newValue) {
    this.instdRmbrsmntAgt = newValue;
  }
  
  private CashAccount24 instdRmbrsmntAgtAcct;
  public CashAccount24 getInstdRmbrsmntAgtAcct() {
    return this.instdRmbrsmntAgtAcct;
  }
  public void setInstdRmbrsmntAgtAcct(CashAccount24 newValue) {
    this.instdRmbrsmntAgtAcct = newValue;
  }
  
  private BranchAndFinancialInstitutionIdentification5 thrdRmbrsmntAgt;
  public BranchAndFinancialInstitutionIdentification5 getThrdRmbrsmntAgt() {
    return this.thrdRmbrsmntAgt;
  }
  public void setThrdRmbrsmntAgt(BranchAndFinancialInstitutionIdentification5 newValue) {
    this.thrdRmbrsmntAgt = newValue;
  }
  
  private CashAccount24 thrdRmbrsmntAgtAcct;
  public CashAccount24 getThrdRmbrsmntAgtAcct() {
    return this.thrdRmbrsmntAgtAcct;
  }
  public void setThrdRmbrsmntAgtAcct(CashAccount24 newValue) {
    this.thrdRmbrsmntAgtAcct = newValue;
  }
  
  
  /**
   * Besides parsing, this is the only way to set the settlement method. The optional parts are
   * added afterwards through their setters.
   */
  public SettlementInstruction4(SettlementMethod1Code sttlmMtd) {
    this.sttlmMtd = sttlmMtd;
  }

  public SettlementInstruction4() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(state.isParentUri(uri)) {
      // SttlmMtd passes 0 and SttlmAcct passes 1. Each later tag passes 0 plus a second index from
      // 2 to 8 matching its place in printValue. Keep these numbers in step with that order when
      // adding or moving a field.
      if("SttlmMtd".equals(localName) && state.allowChild(0)) {
        // Each field holds a single element, so a repeated tag replaces the earlier child instead
        // of adding another.
        this.sttlmMtd = new SettlementMethod1Code();
        return this.sttlmMtd;
      } else if("SttlmAcct".equals(localName) && state.allowChild(1)) {
        this.sttlmAcct = new CashAccount24();
        return this.sttlmAcct;
      } else if("ClrSys".equals(localName) && state.allowChild(0, 2)) {
        this.clrSys = new ClearingSystemIdentification3Choice();
        return this.clrSys;
      } else if("InstgRmbrsmntAgt".equals(localName) && state.allowChild(0, 3)) {
        this.instgRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification5();
        return this.instgRmbrsmntAgt;
      } else if("InstgRmbrsmntAgtAcct".equals(localName) && state.allowChild(0, 4)) {
        this.instgRmbrsmntAgtAcct = new CashAccount24();
        return this.instgRmbrsmntAgtAcct;
      } else if("InstdRmbrsmntAgt".equals(localName) && state.allowChild(0, 5)) {
        this.instdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification5();
        return this.instdRmbrsmntAgt;
      } else if("InstdRmbrsmntAgtAcct".equals(localName) && state.allowChild(0, 6)) {
        this.instdRmbrsmntAgtAcct = new CashAccount24();
        return this.instdRmbrsmntAgtAcct;
      } else if("ThrdRmbrsmntAgt".equals(localName) && state.allowChild(0, 7)) {
        this.thrdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification5();
        return this.thrdRmbrsmntAgt;
      } else if("ThrdRmbrsmntAgtAcct".equals(localName) && state.allowChild(0, 8)) {
        this.thrdRmbrsmntAgtAcct = new CashAccount24();
        return this.thrdRmbrsmntAgtAcct;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    // Checks mandatory content when the element closes, passing 0, the position SttlmMtd uses in
    // createChild.
    state.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The order of these calls fixes the output tag order, SttlmMtd first and ThrdRmbrsmntAgtAcct
    // last. It matches the position numbers used in createChild.
    writer.writeNamespacedElement(null, "SttlmMtd", this.sttlmMtd);
    writer.writeNamespacedElement(null, "SttlmAcct", this.sttlmAcct);
    writer.writeNamespacedElement(null, "ClrSys", this.clrSys);
    writer.writeNamespacedElement(null, "InstgRmbrsmntAgt", this.instgRmbrsmntAgt);
    writer.writeNamespacedElement(null, "InstgRmbrsmntAgtAcct", this.instgRmbrsmntAgtAcct);
    writer.writeNamespacedElement(null, "InstdRmbrsmntAgt", this.instdRmbrsmntAgt);
    writer.writeNamespacedElement(null, "InstdRmbrsmntAgtAcct", this.instdRmbrsmntAgtAcct);
    writer.writeNamespacedElement(null, "ThrdRmbrsmntAgt", this.thrdRmbrsmntAgt);
    writer.writeNamespacedElement(null, "ThrdRmbrsmntAgtAcct", this.thrdRmbrsmntAgtAcct);
  }
}
