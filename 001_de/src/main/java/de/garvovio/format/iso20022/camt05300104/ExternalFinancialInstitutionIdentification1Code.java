/*
 * Text code that is checked when its element closes during parsing: lengths 1 through 4 are
 * accepted, and any other length raises a SAXParseException at the parser's current location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalFinancialInstitutionIdentification1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   /**
    * Values passed here skip the length checks, which run only from endElement while parsing.
    */
   public ExternalFinancialInstitutionIdentification1Code(String value) {
      super(value);
   }

   public ExternalFinancialInstitutionIdentification1Code() {
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // Both checks follow the superclass call, so a value of 3 characters passes and one of 5 is
      // rejected with the "Max length" message.
      super.endElement(parser);
      if(value.length() < 1) {
         throw new SAXParseException("Min length of 1 undershoot.",
               parser.getLocator());
      }
      if(value.length() > 4) {
         throw new SAXParseException("Max length of 4 exeeded.",
               parser.getLocator());
      }
   }
}
