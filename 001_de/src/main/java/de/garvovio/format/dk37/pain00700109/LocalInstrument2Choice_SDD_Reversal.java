/*
 * Wraps a choice whose only alternative is a Cd code. The outer createChild opens a
 * LocalInstrumentChoice when matches sees Cd, and the choice's own createChild stores the code
 * element under that name. Both levels ask the parser to check mandatory index 0 when they close.
 * printValue delegates to the choice. Callers build an instance with LocalInstrumentChoice.fromCd
 * and the one-argument constructor.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice_SDD_Reversal extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   public static class LocalInstrumentChoice extends SingleElement {

      private static final long serialVersionUID = 1L;

      protected LocalInstrumentChoice(String name, BaseElement element) {
         super(name, element);
      }

      public ExternalLocalInstrument1Code_SDD_Reversal getCd() {
         return get(ExternalLocalInstrument1Code_SDD_Reversal.class, "Cd");
      }

     public static LocalInstrumentChoice fromCd(ExternalLocalInstrument1Code_SDD_Reversal value) {
        return new LocalInstrumentChoice("Cd", value);
     }

      public LocalInstrumentChoice() {
         super();
      }

      /**
       * Only a Cd tag in the parent's namespace opens the choice.
       */
      static boolean matches(ElementParser parser, String uri, String localName) {
          if (parser.isParentUri(uri) && "Cd".equals(localName)) {
             return true;
          }
          return false;
       }

      @Override
      protected boolean isSubSequence() {
         return true;
      }

      @Override
      protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
         if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0)) {
            return setElement(localName, new ExternalLocalInstrument1Code_SDD_Reversal());
         }
         return null;
      }

      @Override
      protected void endElement(ElementParser parser) throws SAXException {
         parser.checkLastMandatory(0);
      }

   }

   private LocalInstrumentChoice choice1;

   public LocalInstrumentChoice getChoice1() {
      return choice1;
   }

   public LocalInstrument2Choice_SDD_Reversal(LocalInstrumentChoice choice1Param) {
      choice1 = choice1Param;
   }

   public LocalInstrument2Choice_SDD_Reversal() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
      if (LocalInstrumentChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
         return choice1 = new LocalInstrumentChoice();
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // Index 0 is choice1, so the Cd choice is required at this level as well as inside the
      // choice.
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter w) {
      // There is no null test here, so choice1 must be set by the constructor or by parsing before
      // printing.
      choice1.printValue(w);
   }

}
