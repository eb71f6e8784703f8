/*
 * Models an account identification that is exactly one of two alternatives, IBAN or Othr. The
 * outer class tests an incoming child with the nested holder's matches and, on a hit, creates the
 * holder and returns it. The holder's own createChild builds the chosen value and records it under
 * its element name with setElement. Printing goes the other way: the outer printValue passes
 * straight to the holder and writes no tag of its own.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account identification given either as IBAN or as Othr.
 */
public class AccountIdentification4Choice extends BaseElement {

   private static final long serialVersionUID = 1L;

   /**
    * Holds the one chosen element, IBAN or Othr.
    */
   public static class AccountIdentificationChoice extends SingleElement {

      private static final long serialVersionUID = 1L;

      protected AccountIdentificationChoice(final String localName, final BaseElement value) {
         super(localName, value);
      }

      /**
       * Looks the held value up by class and by the name IBAN, the same name that fromIBAN and
       * createChild store it under.
       */
      public IBAN2007Identifier getIBAN() {
         return get(IBAN2007Identifier.class, "IBAN");
      }
      public static AccountIdentificationChoice fromIBAN(final IBAN2007Identifier iBAN) {
         return new AccountIdentificationChoice("IBAN",iBAN);
      }

      public GenericAccountIdentification1 getOthr() {
         return get(GenericAccountIdentification1.class, "Othr");
      }
      /**
       * Builds a holder directly without parsing, for code that creates this identification by
       * hand.
       */
      public static AccountIdentificationChoice fromOthr(final GenericAccountIdentification1 othr) {
         return new AccountIdentificationChoice("Othr",othr);
      }

      public AccountIdentificationChoice() {
      }

      /**
       * Tells whether the element starts one of the choice's alternatives.
       */
      static boolean matches(final ElementParser ctx, final String uri, final String localName) {
         // Only compares namespace and name and creates nothing, so the outer class can decide
         // whether to build a holder at all.
         if (ctx.isParentUri(uri)) {
            if ("IBAN".equals(localName))
               return true;
            if ("Othr".equals(localName))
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
            // Both alternatives ask for slot 0, since they compete for one position; setElement
            // stores the new value under the matched name, and its result goes back to the parser
            // to fill.
            if ("IBAN".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new IBAN2007Identifier());
            if ("Othr".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new GenericAccountIdentification1());
         }
         return null;
      }

      @Override
      protected void endElement(final ElementParser ctx) throws SAXException {
         // Slot 0 is the only position, so one of the two alternatives is required.
         ctx.checkLastMandatory(0);
      }
   }

   /**
    * Set by the constructor or during parsing; it stays null after the no-argument constructor
    * until a matching child arrives.
    */
   private AccountIdentificationChoice choice1;
   public AccountIdentificationChoice getChoice1() { return choice1; }

   public AccountIdentification4Choice(final AccountIdentificationChoice choice1) {
      this.choice1 = choice1;
   }

   public AccountIdentification4Choice() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      // Because && short-circuits, allowChild is only called once matches has succeeded, so
      // unrelated elements never reach it.
      if (AccountIdentificationChoice.matches(ctx, uri, localName) && ctx.allowChild(0))
         return choice1 = new AccountIdentificationChoice();
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      ctx.checkLastMandatory(0);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      // choice1 must be set before printing; the holder writes the chosen element itself, with no
      // wrapper tag added here.
      choice1.printValue(ctx);
   }
}
