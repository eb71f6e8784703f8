/*
 * Parses and writes a structured remittance block. It holds a list of referred documents first,
 * then four single children (document amount, creditor reference, invoicer, invoicee), then a list
 * of additional text lines. For each matching tag in the parent's namespace, createChild appends
 * to a list or replaces a field, and returns the new object for the parser to fill. printValue
 * writes the children in the same order as the positions 0 through 5 handed to the parser.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Returned as is by the getter, so callers add documents directly; it starts empty.
   */
  private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);

  public List<ReferredDocumentInformation3> getRfrdDocInfs() {
    return rfrdDocInfs;
  }

  private RemittanceAmount1 rfrdDocAmt;

  public RemittanceAmount1 getRfrdDocAmt() {
    return rfrdDocAmt;
  }

  public void setRfrdDocAmt(RemittanceAmount1 rfrdDocAmt) {
    this.rfrdDocAmt = rfrdDocAmt;
  }

  private CreditorReferenceInformation2 cdtrRefInf;

  public CreditorReferenceInformation2 getCdtrRefInf() {
    return cdtrRefInf;
  }

  public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
    this.cdtrRefInf = cdtrRefInf;
  }

  /**
   * invcr and invcee share the type PartyIdentification32 and are told apart only by their tag
   * name.
   */
  private PartyIdentification32 invcr;

  public PartyIdentification32 getInvcr() {
    return invcr;
  }

  public void setInvcr(PartyIdentification32 invcr) {
    this.invcr = invcr;
  }

  private PartyIdentification32 invcee;

  public PartyIdentification32 getInvcee() {
    return invcee;
  }

  public void setInvcee(PartyIdentification32 invcee) {
    this.invcee = invcee;
  }

  private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);

  public List<Max140Text> getAddtlRmtInfs() {
    return addtlRmtInfs;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // The first child passes position 0 on its own; every later one passes -1 and its position.
      // List children use allowOrIsChild and append, so three RfrdDocInf tags give three entries.
      // Single children use allowChild, and a repeated tag replaces the stored object.
      if ("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0)) {
        ReferredDocumentInformation3 rfrdDocInf2 = new ReferredDocumentInformation3();
        rfrdDocInfs.add(rfrdDocInf2);
        return rfrdDocInf2;
      } else if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1)) {
        rfrdDocAmt = new RemittanceAmount1();
        return rfrdDocAmt;
      } else if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2)) {
        cdtrRefInf = new CreditorReferenceInformation2();
        return cdtrRefInf;
      } else if ("Invcr".equals(localName) && parser.allowChild(-1, 3)) {
        invcr = new PartyIdentification32();
        return invcr;
      } else if ("Invcee".equals(localName) && parser.allowChild(-1, 4)) {
        invcee = new PartyIdentification32();
        return invcee;
      } else if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
        Max140Text addtlRmtInf2 = new Max140Text();
        addtlRmtInfs.add(addtlRmtInf2);
        return addtlRmtInf2;
      }
    }
    // null when the namespace differs, the name is unknown or the parser refuses the tag.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
    writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
    writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
    writer.writeNamespacedElement(null, "Invcr", invcr);
    writer.writeNamespacedElement(null, "Invcee", invcee);
    writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
  }

}
