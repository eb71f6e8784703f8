/*
 * Holds up to five child elements of a financial institution identification, each in its own field
 * with a getter and a setter. Parsing fills a field when createChild meets the matching local
 * name, and printValue writes the fields back in the fixed order BICFI, ClrSysMmbId, Nm, PstlAdr,
 * Othr. This class does not override endElement, so no mandatory-child check runs here when the
 * element closes.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification8 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private BICFIIdentifier           bICFI;

   private ClearingSystemMemberIdentification2 clrSysMmbId;

   private Max140Text                nm;

   private PostalAddress6            pstlAdr;

   private GenericFinancialIdentification1 othr;

   public BICFIIdentifier getBICFI() {
      return bICFI;
   }

   /**
    * Setters replace the field directly, with no checks.
    */
   public void setBICFI(BICFIIdentifier value) {
      this.bICFI = value;
   }

   public ClearingSystemMemberIdentification2 getClrSysMmbId() {
      return clrSysMmbId;
   }

   public void setClrSysMmbId(ClearingSystemMemberIdentification2 value) {
      this.clrSysMmbId = value;
   }

   public Max140Text getNm() {
      return nm;
   }

   public void setNm(Max140Text value) {
      this.nm = value;
   }

   public PostalAddress6 getPstlAdr() {
      return pstlAdr;
   }

   public void setPstlAdr(PostalAddress6 value) {
      this.pstlAdr = value;
   }

   public GenericFinancialIdentification1 getOthr() {
      return othr;
   }

   public void setOthr(GenericFinancialIdentification1 value) {
      this.othr = value;
   }

   public FinancialInstitutionIdentification8() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser,
         String parentUri,
         String localName,
         String qName) throws SAXException {
      if(parser.isParentUri(parentUri)) {
         // BICFI passes the single position 0, while the later names pass -1 with their positions
         // 1 to 4, in the same order that printValue uses; keep the two in step when adding a
         // child.
         if("BICFI".equals(localName) && parser.allowChild(0)) {
            // If allowChild admits the same name a second time, the new object replaces the
            // earlier one in its field.
            return bICFI = new BICFIIdentifier();
         } else if("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
            return clrSysMmbId = new ClearingSystemMemberIdentification2();
         } else if("Nm".equals(localName) && parser.allowChild(-1, 2)) {
            return nm = new Max140Text();
         } else if("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
            return pstlAdr = new PostalAddress6();
         } else if("Othr".equals(localName) && parser.allowChild(-1, 4)) {
            return othr = new GenericFinancialIdentification1();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      // The order of these calls fixes the order of the children in the output.
      writer.writeNamespacedElement(null, "BICFI", bICFI);
      writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
      writer.writeNamespacedElement(null, "Nm", nm);
      writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
      writer.writeNamespacedElement(null, "Othr", othr);
   }
}
