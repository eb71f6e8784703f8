/*
 * Models an address type given as exactly one of two alternatives: a fixed code (Cd) or a generic
 * identification (Prtry). When parsing, the outer class asks the nested holder's matches about
 * each child; on a hit it creates the holder and returns it, and the holder builds the chosen
 * value through setElement. printValue leaves all writing to the holder.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Address type given either as Cd or as Prtry.
 */
public class AddressType3Choice extends BaseElement {

   private static final long serialVersionUID = 1L;

   /**
    * Holds the one chosen element, Cd or Prtry.
    */
   public static class AddressTypeChoice extends SingleElement {

      private static final long serialVersionUID = 1L;

      protected AddressTypeChoice(final String localName, final BaseElement value) {
         super(localName, value);
      }

      /**
       * Looks the value up by class and the name Cd, which is the name fromCd and createChild
       * store it under.
       */
      public AddressType2Code getCd() {
         return get(AddressType2Code.class, "Cd");
      }

      public static AddressTypeChoice fromCd(final AddressType2Code cd) {
         return new AddressTypeChoice("Cd", cd);
      }

      public GenericIdentification30 getPrtry() {
         return get(GenericIdentification30.class, "Prtry");
      }

      /**
       * Builds a Prtry alternative by hand, stored under the same name that parsing uses.
       */
      public static AddressTypeChoice fromPrtry(final GenericIdentification30 prtry) {
         return new AddressTypeChoice("Prtry", prtry);
      }

      public AddressTypeChoice() {
      }

      /**
       * Tells whether the element starts one of the choice's alternatives.
       */
      static boolean matches(final ElementParser ctx, final String uri, final String localName) {
         // A test only: nothing is created, so the outer class decides before building a holder.
         if (ctx.isParentUri(uri)) {
            if ("Cd".equals(localName))
               return true;
            if ("Prtry".equals(localName))
               return true;
         }
         return false;
      }

      @Override
      protected boolean isSubSequence() {
         return true;
      }

      @Override
      protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
         if (ctx.isParentUri(uri)) {
            // Both names request slot 0, since they are alternatives for one position; setElement
            // records the value under its name and passes it back for the parser to fill.
            if ("Cd".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new AddressType2Code());
            if ("Prtry".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new GenericIdentification30());
         }
         return null;
      }

      @Override
      protected void endElement(final ElementParser ctx) throws SAXException {
         // Slot 0 is the only position, making one alternative mandatory.
         ctx.checkLastMandatory(0);
      }
   }

   /**
    * Set by the constructor or by parsing; null after the no-argument constructor until a Cd or
    * Prtry child arrives.
    */
   private AddressTypeChoice choice1;
   public AddressTypeChoice getChoice1() { return choice1; }

   public AddressType3Choice(final AddressTypeChoice choice1) {
      this.choice1 = choice1;
   }

   public AddressType3Choice() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      // allowChild is reached only after matches returns true, because && short-circuits.
      if (AddressTypeChoice.matches(ctx, uri, localName) && ctx.allowChild(0))
         return choice1 = new AddressTypeChoice();
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      ctx.checkLastMandatory(0);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      // choice1 must not be null here; the holder writes the chosen element, and no wrapper tag is
      // added.
      choice1.printValue(ctx);
   }
}
