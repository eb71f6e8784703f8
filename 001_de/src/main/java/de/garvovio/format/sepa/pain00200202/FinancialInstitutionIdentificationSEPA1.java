package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

/**
 * Unique and unambiguous identifier for a financial institution, as assigned under an ISO 20022 registration process.
 *
 */
public class FinancialInstitutionIdentificationSEPA1 extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Code allocated to a financial institution by the ISO 9362 registration authority as described in ISO 9362 "Banking - Banking telecommunication messages - Bank identifier code (BIC)".
    */
   private BICIdentifier bIC;

   @Override
   public String name() {
      return "FinancialInstitutionIdentificationSEPA1";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public BICIdentifier getBIC() {
      return bIC;
   }

   /**
    * This constructor is the only way, besides parsing, to set bIC, because the class has no
    * setter.
    */
   public FinancialInstitutionIdentificationSEPA1(final BICIdentifier bIC) {
      this.bIC = bIC;
   }

   public FinancialInstitutionIdentificationSEPA1() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      // Only BIC in the parent's namespace is taken, as slot 0. Every other child name or
      // namespace gets null.
      if (parser.isParentUri(uri) && "BIC".equals(localName) && parser.allowChild(0))
         return this.bIC = new BICIdentifier();
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      // Slot 0 is passed as the last mandatory slot, so BIC is checked as required.
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      // BIC is written with a null namespace argument and is the only content of this element.
      writer.writeNamespacedElement(null, "BIC", this.bIC);
   }
}
