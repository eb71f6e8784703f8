/*
 * Holds a text code and checks it when its element closes during parsing, throwing a
 * SAXParseException at the parser's location if the length is not between 1 and 4.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalTechnicalInputChannel1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   /**
    * Values passed here are not length-checked; endElement is the only place the 1 to 4 range
    * applies.
    */
   public ExternalTechnicalInputChannel1Code(String value) {
      super(value);
   }

   public ExternalTechnicalInputChannel1Code() {
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // Both checks follow the superclass call, so an empty value fails the first test and a
      // 5-character value fails the second.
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
