/*
 * Holds a text code whose length is enforced once its element has been parsed: fewer than 1 or
 * more than 4 characters raises a SAXParseException pointing at the parser's location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalFinancialInstrumentIdentificationType1Code extends
      TextValue {
   private static final long serialVersionUID = 1L;

   /**
    * Construction from a String applies no length rule; the bounds are enforced only in endElement
    * during parsing.
    */
   public ExternalFinancialInstrumentIdentificationType1Code(String value) {
      super(value);
   }

   public ExternalFinancialInstrumentIdentificationType1Code() {
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // The checks run after the superclass call; for example, a 4-character value passes both and
      // a 5-character value fails the second.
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
