/*
 * Wraps one proprietary identification of a financial institution. createChild builds it from a
 * PrtryId element, endElement passes slot 0 to the parser's last-mandatory check, and printValue
 * writes it back under the PrtryId tag.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

/**
 * Unique and unambiguous identification of a financial institution, as assigned under an international identification scheme.
 *
 */
public class FinancialInstitutionIdentificationSEPA2 extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Proprietary identification of a financial institution, as assigned under a bilateral agreement.
    */
   private RestrictedIdentificationSEPA prtryId;

   @Override
   public String name() {
      return "FinancialInstitutionIdentificationSEPA2";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public RestrictedIdentificationSEPA getPrtryId() {
      return prtryId;
   }

   public FinancialInstitutionIdentificationSEPA2(final RestrictedIdentificationSEPA prtryId) {
      this.prtryId = prtryId;
   }

   public FinancialInstitutionIdentificationSEPA2() {
   }

   /**
    * Any other name or namespace gives null. A match stores the new instance in prtryId and also
    * returns it to the parser.
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri) && "PrtryId".equals(localName) && parser.allowChild(0))
         return this.prtryId = new RestrictedIdentificationSEPA();
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(0);
   }

   /**
    * The tag name written here is the same one createChild accepts, so keep the two in step.
    */
   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "PrtryId", this.prtryId);
   }
}
