/*
 * Models a financial institution made of a required institution identification and an optional
 * branch, in that order. createChild stores each recognised child in its field and returns it for
 * the parser to fill; endElement reports the last required slot; printValue writes both children
 * in slot order.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Financial institution with the child elements FinInstnId and BrnchId.
 */
public class BranchAndFinancialInstitutionIdentification8 extends BaseElement {

   private static final long serialVersionUID = 1L;

   private FinancialInstitutionIdentification23 finInstnId;

   public FinancialInstitutionIdentification23 getFinInstnId() {
      return finInstnId;
   }

   private BranchData5 brnchId;

   public BranchData5 getBrnchId() {
      return brnchId;
   }

   public void setBrnchId(final BranchData5 brnchId) {
      this.brnchId = brnchId;
   }

   public BranchAndFinancialInstitutionIdentification8(final FinancialInstitutionIdentification23 finInstnId) {
      this.finInstnId = finInstnId;
   }

   public BranchAndFinancialInstitutionIdentification8() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      if (ctx.isParentUri(uri)) {
         if ("FinInstnId".equals(localName) && ctx.allowChild(0))
            return finInstnId = new FinancialInstitutionIdentification23();
         // BrnchId at slot 1 directly follows the required FinInstnId, so it passes only its own
         // slot.
         if ("BrnchId".equals(localName) && ctx.allowChild(1))
            return brnchId = new BranchData5();
      }
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      // Slot 0 is FinInstnId, the only child the constructor takes; BrnchId is optional and can be
      // set afterwards.
      ctx.checkLastMandatory(0);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      ctx.writeNamespacedElement(null, "FinInstnId", finInstnId);
      ctx.writeNamespacedElement(null, "BrnchId", brnchId);
   }
}
