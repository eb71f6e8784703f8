/*
 * Restricts a text element to five fixed method codes and rejects any other text when the element
 * closes.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RemittanceLocationMethod1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   public RemittanceLocationMethod1Code(String value) {
      super(value);
   }
   public RemittanceLocationMethod1Code() {
      super();
   }

   private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
   static {
      ALLOWED_VALUES.add("EDIC");
      ALLOWED_VALUES.add("EMAL");
      ALLOWED_VALUES.add("FAXI");
      ALLOWED_VALUES.add("POST");
      ALLOWED_VALUES.add("URID");
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      // Runs after super.endElement. HashSet lookup uses String equality, so "post" fails while
      // "POST" passes; a null value also fails and is reported as 'null'.
      if (!ALLOWED_VALUES.contains(value)) {
         throw new SAXException("Value '" + value + "' not allowed");
      }
   }
}
