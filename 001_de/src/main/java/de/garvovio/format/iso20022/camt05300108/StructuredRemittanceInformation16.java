/*
 * Parses and writes an element made of eight optional or repeating parts. These are RfrdDocInf
 * entries, then RfrdDocAmt, CdtrRefInf, Invcr, Invcee, TaxRmt, GrnshmtRmt, and finally AddtlRmtInf
 * entries. createChild builds each part as the parser meets its element name. The two repeating
 * parts are kept as lists that grow by one entry per element. printValue writes every part back in
 * this fixed order. No endElement override is present, so no mandatory check runs when the element
 * closes.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16 extends BaseElement {
  private static final long serialVersionUID = 1;
  
  /**
   * Starts empty, and getRfrdDocInfs returns this same list, so callers add entries through the
   * getter.
   */
  private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0);
  
  public List<ReferredDocumentInformation7> getRfrdDocInfs() { return rfrdDocInfs; }
  
  
  private RemittanceAmount2 rfrdDocAmt;
  
  public RemittanceAmount2 getRfrdDocAmt() { return rfrdDocAmt; }
  public void setRfrdDocAmt(RemittanceAmount2 value) { this.rfrdDocAmt = value; }
  
  private CreditorReferenceInformation2 cdtrRefInf;
  
  public CreditorReferenceInformation2 getCdtrRefInf() { return cdtrRefInf; }
  public void setCdtrRefInf(CreditorReferenceInformation2 value) { this.cdtrRefInf = value; }
  
  /**
   * Invcr and Invcee share the type PartyIdentification135. Only the element name, and so the
   * field assigned in createChild, separates them.
   */
  private PartyIdentification135 invcr;
  
  public PartyIdentification135 getInvcr() { return invcr; }
  public void setInvcr(PartyIdentification135 value) { this.invcr = value; }
  
  private PartyIdentification135 invcee;
  
  public PartyIdentification135 getInvcee() { return invcee; }
  public void setInvcee(PartyIdentification135 value) { this.invcee = value; }
  
  private TaxInformation7 taxRmt;
  
  public TaxInformation7 getTaxRmt() { return taxRmt; }
  public void setTaxRmt(TaxInformation7 value) { this.taxRmt = value; }
  
  private Garnishment3 grnshmtRmt;
  
  public Garnishment3 getGrnshmtRmt() { return grnshmtRmt; }
  public void setGrnshmtRmt(Garnishment3 value) { this.grnshmtRmt = value; }
  
  /**
   * Like rfrdDocInfs, this list is returned as is by its getter and grows one Max140Text per
   * parsed AddtlRmtInf.
   */
  private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
  
  public List<Max140Text> getAddtlRmtInfs() { return addtlRmtInfs; }
  
  
  public StructuredRemittanceInformation16() { 
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    
    if (parser.isParentUri(ns)) {
      if ("RfrdDocInf".equals(localName)) {
        // Repeated RfrdDocInf elements each create a new ReferredDocumentInformation7. The entry
        // is appended before it is returned for filling, so two RfrdDocInf elements give a list of
        // size 2 in document order.
        if (parser.allowOrIsChild(0)) {
          ReferredDocumentInformation7 ret = new ReferredDocumentInformation7();
          rfrdDocInfs.add(ret);
          return ret;
        }
      }
      if ("RfrdDocAmt".equals(localName)) {
        // From here on, the second argument is the part's position in the printValue order, 1 for
        // RfrdDocAmt up to 7 for AddtlRmtInf.
        if (parser.allowChild(-1,1))
        return rfrdDocAmt = new RemittanceAmount2();
      }
      if ("CdtrRefInf".equals(localName)) {
        if (parser.allowChild(-1,2))
        return cdtrRefInf = new CreditorReferenceInformation2();
      }
      if ("Invcr".equals(localName)) {
        if (parser.allowChild(-1,3))
        return invcr = new PartyIdentification135();
      }
      if ("Invcee".equals(localName)) {
        if (parser.allowChild(-1,4))
        return invcee = new PartyIdentification135();
      }
      if ("TaxRmt".equals(localName)) {
        if (parser.allowChild(-1,5))
        return taxRmt = new TaxInformation7();
      }
      if ("GrnshmtRmt".equals(localName)) {
        if (parser.allowChild(-1,6))
        return grnshmtRmt = new Garnishment3();
      }
      if ("AddtlRmtInf".equals(localName)) {
        // AddtlRmtInf is the last position, 7, and uses allowOrIsChild because it may repeat.
        if (parser.allowOrIsChild(-1,7)) {
          Max140Text ret = new Max140Text();
          addtlRmtInfs.add(ret);
          return ret;
        }
      }
    }
    
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
    writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
    writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
    writer.writeNamespacedElement(null, "Invcr", invcr);
    writer.writeNamespacedElement(null, "Invcee", invcee);
    writer.writeNamespacedElement(null, "TaxRmt", taxRmt);
    writer.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
    writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
  }
}
