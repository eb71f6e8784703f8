/*
 * Models an element whose content is one of two alternatives, Cd or Prtry. While parsing, the
 * outer createChild asks the nested C1 class's matches method whether a child name belongs to the
 * choice, and if so creates C1 and keeps it in choice1; C1's own createChild then builds the
 * actual value and records it under its element name with setElement. For writing, printValue
 * passes control straight to choice1, and code that builds the element by hand makes C1 through
 * fromCd or fromPrtry and passes it to the constructor.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
   private static final long serialVersionUID = 1L;

   /**
    * Carries the one alternative that is present; each getter reads it back by type and element
    * name through get, and each from factory builds an instance that already holds the given value
    * under that name.
    */
   public static class FinancialIdentificationSchemeName1Choice_C1 extends
         SingleElement {
      private static final long serialVersionUID = 1L;

      /**
       * The from factories pass the chosen value as the second argument, together with its element
       * name.
       */
      protected FinancialIdentificationSchemeName1Choice_C1(String name,
            BaseElement parent) {
         super(name, parent);
      }

      public ExternalFinancialInstitutionIdentification1Code getCd() {
         return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
      }

      public static FinancialIdentificationSchemeName1Choice_C1 fromCd(
            ExternalFinancialInstitutionIdentification1Code value) {
         return new FinancialIdentificationSchemeName1Choice_C1("Cd", value);
      }

      public Max35Text getPrtry() {
         return get(Max35Text.class, "Prtry");
      }

      public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(
            Max35Text value) {
         return new FinancialIdentificationSchemeName1Choice_C1("Prtry", value);
      }

      public FinancialIdentificationSchemeName1Choice_C1() {
      }

      /**
       * Must accept the same names that createChild below handles: the outer element consults this
       * before any C1 exists, so a name missing here never reaches the choice.
       */
      static boolean matches(ElementParser parser,
            String parentUri, String localName) {
         if(parser.isParentUri(parentUri)) {
            if("Cd".equals(localName)) {
               return true;
            } else if("Prtry".equals(localName)) {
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
         // Both alternatives use the same position, 0, in allowChild, and each one records its
         // value under localName, which is the name the matching getter looks up.
         if(parser.isParentUri(parentUri)) {
            if("Cd".equals(localName) && parser.allowChild(0)) {
               return setElement(localName,
                     new ExternalFinancialInstitutionIdentification1Code());
            } else if("Prtry".equals(localName) && parser.allowChild(0)) {
               return setElement(localName, new Max35Text());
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
    * Null until it is set by the one-argument constructor or by parsing a Cd or Prtry child;
    * printValue writes this field.
    */
   private FinancialIdentificationSchemeName1Choice_C1 choice1;

   public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
      return choice1;
   }

   public FinancialIdentificationSchemeName1Choice(
         FinancialIdentificationSchemeName1Choice_C1 choice1) {
      this.choice1 = choice1;
   }

   public FinancialIdentificationSchemeName1Choice() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String parentUri,
         String localName, String qName) throws SAXException {
      if(FinancialIdentificationSchemeName1Choice_C1.matches(parser, parentUri,
            localName)) {
         if(parser.allowChild(0)) {
            return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
         }
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
   }

   /**
    * Writes only the chosen alternative, so choice1 must be non-null by the time this is called.
    */
   @Override
   protected void printValue(XmlWriter writer) {
      choice1.printValue(writer);
   }
}
