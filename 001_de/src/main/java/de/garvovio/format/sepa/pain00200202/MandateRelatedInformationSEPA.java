/*
 * Holds direct debit mandate details: a mandate id, a signing date, an amendment flag, amendment
 * details and an electronic signature. All five have setters and are filled during parsing from
 * child elements at slots 0 to 4, then written back in that same order by printValue. Unlike the
 * sibling elements here, the class has no endElement override, so it passes no last-mandatory slot
 * to the parser. It also has only the implicit no-argument constructor.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

/**
 * Direct debit mandate related information.
 *
 */
public class MandateRelatedInformationSEPA extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Unique identification, as assigned by the creditor, to unambiguously identify the mandate.
    */
   private Max35Text mndtId;

   /**
    * Date on which the mandate has been signed by the debtor.
    */
   private ISODate dtOfSgntr;

   /**
    * Indicates if the mandate has been amended.
    */
   private TrueFalseIndicator amdmntInd;

   /**
    * Amendment information details related to the SEPA mandate.
    */
   private AmendmentInformationDetailsSEPA amdmntInfDtls;

   /**
    * Electronic signature related to the SEPA mandate.
    */
   private Max1025Text elctrncSgntr;

   @Override
   public String name() {
      return "MandateRelatedInformationSEPA";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public Max35Text getMndtId() {
      return mndtId;
   }

   public void setMndtId(final Max35Text mndtId) {
      this.mndtId = mndtId;
   }

   public ISODate getDtOfSgntr() {
      return dtOfSgntr;
   }

   public void setDtOfSgntr(final ISODate dtOfSgntr) {
      this.dtOfSgntr = dtOfSgntr;
   }

   public TrueFalseIndicator getAmdmntInd() {
      return amdmntInd;
   }

   public void setAmdmntInd(final TrueFalseIndicator amdmntInd) {
      this.amdmntInd = amdmntInd;
   }

   public AmendmentInformationDetailsSEPA getAmdmntInfDtls() {
      return amdmntInfDtls;
   }

   public void setAmdmntInfDtls(final AmendmentInformationDetailsSEPA amdmntInfDtls) {
      this.amdmntInfDtls = amdmntInfDtls;
   }

   public Max1025Text getElctrncSgntr() {
      return this.elctrncSgntr;
   }

   public void setElctrncSgntr(Max1025Text elctrncSgntr) {
      this.elctrncSgntr = elctrncSgntr;
   }

   /**
    * The else chain binds to the inner ifs, so names are checked only for the parent's URI. MndtId
    * uses allowChild(0), while the other four use the two-argument form with -1 and their slot
    * numbers 1 to 4. Each match stores and returns a new instance, and any other name gives null.
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri))
         if ("MndtId".equals(localName) && parser.allowChild(0))
            return this.mndtId = new Max35Text();
         else if ("DtOfSgntr".equals(localName) && parser.allowChild(-1, 1))
            return this.dtOfSgntr = new ISODate();
         else if ("AmdmntInd".equals(localName) && parser.allowChild(-1, 2))
            return this.amdmntInd = new TrueFalseIndicator();
         else if ("AmdmntInfDtls".equals(localName) && parser.allowChild(-1, 3))
            return this.amdmntInfDtls = new AmendmentInformationDetailsSEPA();
         else if ("ElctrncSgntr".equals(localName) && parser.allowChild(-1, 4)) return this.elctrncSgntr = new Max1025Text();
      return null;
   }

   /**
    * Fields are written in slot order 0 to 4, and this order must stay aligned with the slot
    * numbers in createChild.
    */
   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "MndtId", this.mndtId);
      writer.writeNamespacedElement(null, "DtOfSgntr", this.dtOfSgntr);
      writer.writeNamespacedElement(null, "AmdmntInd", this.amdmntInd);
      writer.writeNamespacedElement(null, "AmdmntInfDtls", this.amdmntInfDtls);
      writer.writeNamespacedElement(null, "ElctrncSgntr", this.elctrncSgntr);
   }
}
