/*
 * Models an element whose content is one of two alternatives, a BICFI identifier or an Othr
 * generic identification, held in a nested choice object. During parsing, the outer createChild
 * creates an empty choice when either name appears, and the choice's own createChild recognises
 * the same two names and stores the concrete element under its tag name through setElement. For
 * writing, the outer element hands off to the choice's printValue. Code can build the choice
 * directly with fromBICFI or fromOthr and attach it with setChoice1.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification18 extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   /**
    * Holds the chosen alternative together with its XML name; each getter looks it up by type and
    * name through get.
    */
   public static class FinancialInstitutionChoice extends SingleElement {

      private static final long serialVersionUID = 1L;

      protected FinancialInstitutionChoice(String name, BaseElement element) {
         super(name, element);
      }

      public BICFIDec2014Identifier getBICFI() {
         return get(BICFIDec2014Identifier.class, "BICFI");
      }

     public static FinancialInstitutionChoice fromBICFI(BICFIDec2014Identifier value) {
        return new FinancialInstitutionChoice("BICFI", value);
     }

      public GenericFinancialIdentification1 getOthr() {
            return get(GenericFinancialIdentification1.class, "Othr");
         }

        public static FinancialInstitutionChoice fromOthr(GenericFinancialIdentification1 value) {
           return new FinancialInstitutionChoice("Othr", value);
        }

      public FinancialInstitutionChoice() {
         super();
      }

      /**
       * The outer createChild uses this test to decide whether an incoming tag starts this choice:
       * only BICFI or Othr in the parent's namespace qualify.
       */
      static boolean matches(ElementParser parser, String uri, String localName) {
          if (parser.isParentUri(uri)) {
             if ("BICFI".equals(localName)) {
                return true;
             }
             if ("Othr".equals(localName)) {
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
      protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
         if (parser.isParentUri(uri)) {
            // Both alternatives are checked at position 0, since they compete for the same slot.
            if ("BICFI".equals(localName) && parser.allowChild(0)) {
               return setElement(localName, new BICFIDec2014Identifier());
            }
            if ("Othr".equals(localName) && parser.allowChild(-1, 0)) {
               return setElement(localName, new GenericFinancialIdentification1());
            }
         }
         return null;
      }

   }

   private FinancialInstitutionChoice choice1;

   public FinancialInstitutionChoice getChoice1() {
      return choice1;
   }

  public void setChoice1(FinancialInstitutionChoice value) {
        this.choice1  = value;
     }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
      // Matching on either alternative opens the choice; the new choice is stored in choice1 and
      // also returned to the parser.
      if (FinancialInstitutionChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
         return choice1 = new FinancialInstitutionChoice();
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter w) {
      // choice1 stays null until it is set or parsed, and in that case nothing is written.
      if (choice1 != null) {
         choice1.printValue(w);
      }
   }

}
