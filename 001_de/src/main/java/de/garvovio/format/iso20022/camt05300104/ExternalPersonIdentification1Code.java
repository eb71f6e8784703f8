/*
 * Holds a text code and enforces its length when the element closes during parsing: any value
 * outside 1 to 4 characters raises a SAXParseException with the parser's location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPersonIdentification1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   /**
    * Values built here bypass the length rule, which applies only in endElement.
    */
   public ExternalPersonIdentification1Code(String value) {
      super(value);
   }

   public ExternalPersonIdentification1Code() {
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // The superclass step comes first; afterwards a 2-character value passes, and an empty one
      // fails with the "Min length" message.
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
