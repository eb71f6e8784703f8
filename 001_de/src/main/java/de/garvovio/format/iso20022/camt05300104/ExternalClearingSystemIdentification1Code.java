/*
 * Holds a text code and, when its XML element closes during parsing, rejects a value outside 1 to
 * 5 characters with a SAXParseException located through the parser's locator.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   public ExternalClearingSystemIdentification1Code(String value) {
      super(value);
   }

   public ExternalClearingSystemIdentification1Code() {
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      if(value.length() < 1) {
         throw new SAXParseException("Min length of 1 undershoot.",
               parser.getLocator());
      }
      // The upper bound here is 5: "ABCDE" passes, and a sixth character makes this check throw.
      if(value.length() > 5) {
         throw new SAXParseException("Max length of 5 exeeded.",
               parser.getLocator());
      }
   }
}
