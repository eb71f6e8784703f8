/*
 * Holds a text code whose length must be 1 to 4 characters once its element has been parsed; any
 * other length aborts parsing with a SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalReportingSource1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   /**
    * A value supplied here is not checked; the length limits apply only during parsing in
    * endElement.
    */
   public ExternalReportingSource1Code(String value) {
      super(value);
   }

   public ExternalReportingSource1Code() {
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      // Inclusive range: lengths 1 to 4 pass both tests, so a 5-character code is rejected by the
      // second test.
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
