/*
 * Models an element whose content is exactly one of Unit, FaceAmt or AmtsdVal. The outer
 * createChild checks a child name with the nested C1's matches method, creates C1 into choice1,
 * and C1's createChild then builds the value and records it with setElement under the element's
 * local name. printValue delegates to choice1, and hand-built instances come from the from
 * factories, whose result is passed to the constructor.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstrumentQuantityChoice extends BaseElement {
   private static final long serialVersionUID = 1L;

   /**
    * Holds the single alternative present. FaceAmt and AmtsdVal share the type
    * ImpliedCurrencyAndAmount, so the element name recorded with the value is what tells them
    * apart. For example, a parsed AmtsdVal is stored under "AmtsdVal", which is the name
    * getAmtsdVal asks get for, while getFaceAmt asks for "FaceAmt" with the same class.
    */
   public static class FinancialInstrumentQuantityChoice_C1 extends
         SingleElement {
      private static final long serialVersionUID = 1L;

      protected FinancialInstrumentQuantityChoice_C1(String name,
            BaseElement parent) {
         super(name, parent);
      }

      public DecimalNumber getUnit() {
         return get(DecimalNumber.class, "Unit");
      }

      public static FinancialInstrumentQuantityChoice_C1 fromUnit(
            DecimalNumber value) {
         return new FinancialInstrumentQuantityChoice_C1("Unit", value);
      }

      public ImpliedCurrencyAndAmount getFaceAmt() {
         return get(ImpliedCurrencyAndAmount.class, "FaceAmt");
      }

      public static FinancialInstrumentQuantityChoice_C1 fromFaceAmt(
            ImpliedCurrencyAndAmount value) {
         return new FinancialInstrumentQuantityChoice_C1("FaceAmt", value);
      }

      public ImpliedCurrencyAndAmount getAmtsdVal() {
         return get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
      }

      public static FinancialInstrumentQuantityChoice_C1 fromAmtsdVal(
            ImpliedCurrencyAndAmount value) {
         return new FinancialInstrumentQuantityChoice_C1("AmtsdVal", value);
      }

      public FinancialInstrumentQuantityChoice_C1() {
      }

      /**
       * Lists the same three names as createChild below; because the outer element checks this
       * first, a name added only to createChild would never be reached.
       */
      static boolean matches(ElementParser parser,
            String parentUri, String localName) {
         if(parser.isParentUri(parentUri)) {
            if("Unit".equals(localName)) {
               return true;
            } else if("FaceAmt".equals(localName)) {
               return true;
            } else if("AmtsdVal".equals(localName)) {
               return true;
            }
         }
         return false;
      }

      @Override
      protected boolean isSubSequence() {
         return true;
      }

      @Override
      protected BaseElement createChild(ElementParser parser, String parentUri,
            String localName, String qName) throws SAXException {
         if(parser.isParentUri(parentUri)) {
            if("Unit".equals(localName) && parser.allowChild(0)) {
               return setElement(localName, new DecimalNumber());
            } else if("FaceAmt".equals(localName) && parser.allowChild(0)) {
               // Both amount alternatives create the same class; only localName, passed to
               // setElement, keeps them distinct.
               return setElement(localName, new ImpliedCurrencyAndAmount());
            } else if("AmtsdVal".equals(localName) && parser.allowChild(0)) {
               return setElement(localName, new ImpliedCurrencyAndAmount());
            }
         }
         return null;
      }

      @Override
      protected void endElement(ElementParser parser) throws SAXException {
         parser.checkLastMandatory(0);
      }
   }

   /**
    * Null until the constructor or parsing supplies it; printValue relies on it being set.
    */
   private FinancialInstrumentQuantityChoice_C1 choice1;

   public FinancialInstrumentQuantityChoice_C1 getChoice1() {
      return choice1;
   }

   public FinancialInstrumentQuantityChoice(
         FinancialInstrumentQuantityChoice_C1 choice1) {
      this.choice1 = choice1;
   }

   public FinancialInstrumentQuantityChoice() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String parentUri,
         String localName, String qName) throws SAXException {
      if(FinancialInstrumentQuantityChoice_C1.matches(parser, parentUri,
            localName)) {
         if(parser.allowChild(0)) {
            return choice1 = new FinancialInstrumentQuantityChoice_C1();
         }
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      // Emits only the chosen alternative, so a choice that was never set cannot be written.
      choice1.printValue(writer);
   }
}
