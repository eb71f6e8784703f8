/*
 * Models a clearing system identification given as exactly one of two alternatives: an external
 * code (Cd) or a proprietary text (Prtry). During parsing, the outer class checks a child with the
 * nested holder's matches, then creates the holder and returns it. The holder's createChild builds
 * the chosen value and records its element name with setElement. For output, the outer printValue
 * hands everything to the holder and writes no tag itself.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Clearing system identification given either as Cd or as Prtry.
 */
public class ClearingSystemIdentification2Choice extends BaseElement {

   private static final long serialVersionUID = 1L;

   /**
    * Holds the one chosen element, Cd or Prtry.
    */
   public static class ClearingSystemIdentificationChoice extends SingleElement {

      private static final long serialVersionUID = 1L;

      protected ClearingSystemIdentificationChoice(final String localName, final BaseElement value) {
         super(localName, value);
      }

      /**
       * Looks the value up by class and by the name Cd, which both fromCd and createChild use when
       * storing it.
       */
      public ExternalClearingSystemIdentification1Code getCd() {
         return get(ExternalClearingSystemIdentification1Code.class, "Cd");
      }

      public static ClearingSystemIdentificationChoice fromCd(final ExternalClearingSystemIdentification1Code cd) {
         return new ClearingSystemIdentificationChoice("Cd", cd);
      }

      public Max35Text getPrtry() {
         return get(Max35Text.class, "Prtry");
      }

      /**
       * Builds a Prtry alternative without parsing, stored under the same name that createChild
       * records.
       */
      public static ClearingSystemIdentificationChoice fromPrtry(final Max35Text prtry) {
         return new ClearingSystemIdentificationChoice("Prtry", prtry);
      }

      public ClearingSystemIdentificationChoice() {
      }

      /**
       * Tells whether the element starts one of the choice's alternatives.
       */
      static boolean matches(final ElementParser ctx, final String uri, final String localName) {
         // Only compares the namespace and the two names and creates nothing, so the outer class
         // can decide before building a holder.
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
            // Cd and Prtry both ask for slot 0, because they are alternatives for one position;
            // setElement stores the value under the matched name, and the parser fills the result.
            if ("Cd".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new ExternalClearingSystemIdentification1Code());
            if ("Prtry".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new Max35Text());
         }
         return null;
      }

      @Override
      protected void endElement(final ElementParser ctx) throws SAXException {
         // Slot 0 is the single position, so either Cd or Prtry must appear.
         ctx.checkLastMandatory(0);
      }
   }

   /**
    * Set by the constructor or by parsing; after the no-argument constructor it stays null until a
    * matching child arrives.
    */
   private ClearingSystemIdentificationChoice choice1;
   public ClearingSystemIdentificationChoice getChoice1() { return choice1; }

   public ClearingSystemIdentification2Choice(final ClearingSystemIdentificationChoice choice1) {
      this.choice1 = choice1;
   }

   public ClearingSystemIdentification2Choice() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      // Because && short-circuits, allowChild is never called for a name that matches rejects.
      if (ClearingSystemIdentificationChoice.matches(ctx, uri, localName) && ctx.allowChild(0))
         return choice1 = new ClearingSystemIdentificationChoice();
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      ctx.checkLastMandatory(0);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      // choice1 has to be set first; the holder prints the chosen element, and no wrapper tag is
      // written here.
      choice1.printValue(ctx);
   }
}
