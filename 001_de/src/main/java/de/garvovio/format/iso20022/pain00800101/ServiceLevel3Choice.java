/*
 * Models a service level that is either a Cd code or a Prtry text, never both. The outer element
 * holds one nested choice object. When the parser meets Cd or Prtry, the outer createChild makes
 * that choice object, and the choice's own createChild then stores the actual child under its
 * element name. Printing goes straight to the choice's output, and both levels require their
 * single child through checkLastMandatory(0).
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel3Choice extends BaseElement {
   private static final long serialVersionUID = 1L;

   /**
    * Holds whichever of Cd or Prtry was chosen, stored by element name through setElement. It can
    * be built for output with fromCd or fromPrtry.
    */
   public static class ServiceLevel3Choice_C1 extends SingleElement {
      private static final long serialVersionUID = 1L;

      protected ServiceLevel3Choice_C1(String name, BaseElement value) {
         super(name, value);
      }

      public ServiceLevel2Code getCd() {
         return get(ServiceLevel2Code.class, "Cd");
      }
      public static ServiceLevel3Choice_C1 fromCd(ServiceLevel2Code value) {
         return new ServiceLevel3Choice_C1("Cd", value);
      }
      public Max35Text getPrtry() {
         return get(Max35Text.class, "Prtry");
      }
      public static ServiceLevel3Choice_C1 fromPrtry(Max35Text value) {
         return new ServiceLevel3Choice_C1("Prtry", value);
      }

      public ServiceLevel3Choice_C1() {
         super();
      }

      /**
       * Lets the outer class decide, before any child object exists, whether an element name
       * starts this choice. Only Cd or Prtry in the parent's namespace match.
       */
      static boolean matches(ElementParser parser, String uri, String localName) {
         if (parser.isParentUri(uri)) {
            if ("Cd".equals(localName)) {
               return true;
            } else if ("Prtry".equals(localName)) {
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
      protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
         if (parser.isParentUri(uri)) {
            if ("Cd".equals(localName) && parser.allowChild(0)) {
               return setElement(localName, new ServiceLevel2Code());
            } else if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

   private ServiceLevel3Choice_C1 choice1;
   public ServiceLevel3Choice_C1 getChoice1() {
      return choice1;
   }

   /**
    * The no-arg constructor leaves choice1 null, and printValue needs it set, either through this
    * constructor or by parsing.
    */
   public ServiceLevel3Choice(ServiceLevel3Choice_C1 choice1) {
      super();
      this.choice1 = choice1;
   }
   public ServiceLevel3Choice() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      // No namespace check is made here because matches already requires the parent URI. The new
      // choice object is stored and returned to the parser.
      if (ServiceLevel3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
         return choice1 = new ServiceLevel3Choice_C1();
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      // The choice writes its content directly, and this class adds no element of its own. It
      // needs a non-null choice1.
      choice1.printValue(writer);
   }
}
