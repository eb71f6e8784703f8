/*
 * Models an account scheme name given as exactly one of two alternatives, a code (Cd) or a
 * proprietary text (Prtry). When parsing, the outer class checks a child with the nested holder's
 * matches, creates the holder, and returns it. The holder then builds the value for the chosen
 * name through setElement. On output, the outer class leaves all writing to the holder and adds no
 * tag itself.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account scheme name given either as Cd or as Prtry.
 */
public class AccountSchemeName1Choice extends BaseElement {

   private static final long serialVersionUID = 1L;

   /**
    * Holds the one chosen element, Cd or Prtry.
    */
   public static class AccountSchemeNameChoice extends SingleElement {

      private static final long serialVersionUID = 1L;

      protected AccountSchemeNameChoice(final String localName, final BaseElement value) {
         super(localName, value);
      }

      /**
       * Fetches the held value by class and by the name Cd, which fromCd and createChild use when
       * storing it.
       */
      public ExternalAccountIdentification1Code getCd() {
         return get(ExternalAccountIdentification1Code.class, "Cd");
      }

      public static AccountSchemeNameChoice fromCd(final ExternalAccountIdentification1Code cd) {
         return new AccountSchemeNameChoice("Cd", cd);
      }

      public Max35Text getPrtry() {
         return get(Max35Text.class, "Prtry");
      }

      /**
       * Lets code build a Prtry alternative directly, using the same name createChild records
       * while parsing.
       */
      public static AccountSchemeNameChoice fromPrtry(final Max35Text prtry) {
         return new AccountSchemeNameChoice("Prtry", prtry);
      }

      public AccountSchemeNameChoice() {
      }

      /**
       * Tells whether the element starts one of the choice's alternatives.
       */
      static boolean matches(final ElementParser ctx, final String uri, final String localName) {
         // Creates nothing and only checks the namespace and the two names, so the outer class can
         // test a child before committing to a holder.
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
            // Cd and Prtry share slot 0, because only one of them may fill the position; the value
            // that setElement returns is what the parser goes on to fill.
            if ("Cd".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new ExternalAccountIdentification1Code());
            if ("Prtry".equals(localName) && ctx.allowChild(0))
               return setElement(localName, new Max35Text());
         }
         return null;
      }

      @Override
      protected void endElement(final ElementParser ctx) throws SAXException {
         // Slot 0 is the single position, so one alternative must be present.
         ctx.checkLastMandatory(0);
      }
   }

   /**
    * Filled by the constructor or while parsing; after the no-argument constructor it stays null
    * until a matching child is seen.
    */
   private AccountSchemeNameChoice choice1;
   public AccountSchemeNameChoice getChoice1() { return choice1; }

   public AccountSchemeName1Choice(final AccountSchemeNameChoice choice1) {
      this.choice1 = choice1;
   }

   public AccountSchemeName1Choice() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      // The short-circuit && means allowChild runs only when matches has already accepted the
      // name.
      if (AccountSchemeNameChoice.matches(ctx, uri, localName) && ctx.allowChild(0))
         return choice1 = new AccountSchemeNameChoice();
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      ctx.checkLastMandatory(0);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      // Requires choice1 to be set; the holder prints the chosen element on its own, and nothing
      // else is written here.
      choice1.printValue(ctx);
   }
}
