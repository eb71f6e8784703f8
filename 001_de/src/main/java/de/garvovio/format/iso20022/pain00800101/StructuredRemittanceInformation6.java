/*
 * Models structured remittance information: a referred document, its date, any number of referred
 * amounts, creditor reference information, invoicer, invoicee and extra remittance text. During
 * parsing, createChild matches each child name in the parent namespace, builds the object and
 * either stores it in a field or, for RfrdDocAmt, appends it to a list. The new object is then
 * returned for the parser to fill. printValue writes all seven kinds in the same order as the
 * parsing positions 0 to 6.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation6 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private ReferredDocumentInformation1 rfrdDocInf;
   public ReferredDocumentInformation1 getRfrdDocInf() {
      return rfrdDocInf;
   }
   public void setRfrdDocInf(ReferredDocumentInformation1 rfrdDocInf) {
      this.rfrdDocInf = rfrdDocInf;
   }

   private ISODate rfrdDocRltdDt;
   public ISODate getRfrdDocRltdDt() {
      return rfrdDocRltdDt;
   }
   public void setRfrdDocRltdDt(ISODate rfrdDocRltdDt) {
      this.rfrdDocRltdDt = rfrdDocRltdDt;
   }

   /**
    * The getter returns this list itself, so callers add amounts by changing it directly. It
    * starts empty, and there is no setter.
    */
   private List<ReferredDocumentAmount1Choice> rfrdDocAmts = new ArrayList<ReferredDocumentAmount1Choice>(0);
   public List<ReferredDocumentAmount1Choice> getRfrdDocAmts() {
      return rfrdDocAmts;
   }

   private CreditorReferenceInformation1 cdtrRefInf;
   public CreditorReferenceInformation1 getCdtrRefInf() {
      return cdtrRefInf;
   }
   public void setCdtrRefInf(CreditorReferenceInformation1 cdtrRefInf) {
      this.cdtrRefInf = cdtrRefInf;
   }

   /**
    * Invcr and Invcee share this type but are separate fields, each filled only by its own element
    * name.
    */
   private PartyIdentification8 invcr;
   public PartyIdentification8 getInvcr() {
      return invcr;
   }
   public void setInvcr(PartyIdentification8 invcr) {
      this.invcr = invcr;
   }

   private PartyIdentification8 invcee;
   public PartyIdentification8 getInvcee() {
      return invcee;
   }
   public void setInvcee(PartyIdentification8 invcee) {
      this.invcee = invcee;
   }

   private Max140Text addtlRmtInf;
   public Max140Text getAddtlRmtInf() {
      return addtlRmtInf;
   }
   public void setAddtlRmtInf(Max140Text addtlRmtInf) {
      this.addtlRmtInf = addtlRmtInf;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         if ("RfrdDocInf".equals(localName) && parser.allowChild(0)) {
            return rfrdDocInf = new ReferredDocumentInformation1();
         } else if ("RfrdDocRltdDt".equals(localName) && parser.allowChild(-1, 1)) {
            return rfrdDocRltdDt = new ISODate();
         } else if ("RfrdDocAmt".equals(localName) && parser.allowOrIsChild(-1, 2)) {
            ReferredDocumentAmount1Choice choice = new ReferredDocumentAmount1Choice();
            rfrdDocAmts.add(choice);
            return choice;
         } else if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 3)) {
            return cdtrRefInf = new CreditorReferenceInformation1();
         } else if ("Invcr".equals(localName) && parser.allowChild(-1, 4)) {
            return invcr = new PartyIdentification8();
         } else if ("Invcee".equals(localName) && parser.allowChild(-1, 5)) {
            return invcee = new PartyIdentification8();
         } else if ("AddtlRmtInf".equals(localName) && parser.allowChild(-1, 6)) {
            return addtlRmtInf = new Max140Text();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "RfrdDocInf", rfrdDocInf);
      writer.writeNamespacedElement(null, "RfrdDocRltdDt", rfrdDocRltdDt);
      writer.writeElements(null, "RfrdDocAmt", rfrdDocAmts);
      writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
      writer.writeNamespacedElement(null, "Invcr", invcr);
      writer.writeNamespacedElement(null, "Invcee", invcee);
      writer.writeNamespacedElement(null, "AddtlRmtInf", addtlRmtInf);
   }
}
