/*
 * Holds a lower and an upper amount boundary, both of type AmountRangeBoundary1, read from FrAmt
 * and ToAmt children or given to the constructor; there are no setters. printValue writes FrAmt
 * before ToAmt.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FromToAmountRange extends BaseElement {
   private static final long serialVersionUID = 1L;

   private AmountRangeBoundary1 frAmt;

   private AmountRangeBoundary1 toAmt;

   public AmountRangeBoundary1 getFrAmt() {
      return frAmt;
   }

   public AmountRangeBoundary1 getToAmt() {
      return toAmt;
   }

   public FromToAmountRange(AmountRangeBoundary1 frAmt,
         AmountRangeBoundary1 toAmt) {
      // Outside parsing, this constructor is the only way to set either bound.
      this.frAmt = frAmt;
      this.toAmt = toAmt;
   }

   public FromToAmountRange() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String parentUri,
         String localName, String qName) throws SAXException {
      if(parser.isParentUri(parentUri)) {
         // FrAmt takes position 0 and ToAmt position 1, matching the write order; endElement
         // passes 1, the ToAmt position, to checkLastMandatory.
         if("FrAmt".equals(localName) && parser.allowChild(0)) {
            return frAmt = new AmountRangeBoundary1();
         } else if("ToAmt".equals(localName) && parser.allowChild(1)) {
            return toAmt = new AmountRangeBoundary1();
         }
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(1);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "FrAmt", frAmt);
      writer.writeNamespacedElement(null, "ToAmt", toAmt);
   }
}
