/*
 * A text value restricted to the two codes SDVA and SEPA. It is checked when its element ends.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ServiceLevel2Code extends TextValue {
   private static final long serialVersionUID = 1L;

   public ServiceLevel2Code(String value) {
      super(value);
   }
   public ServiceLevel2Code() {
      super();
   }

   private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
   static {
      ALLOWED_VALUES.add("SDVA");
      ALLOWED_VALUES.add("SEPA");
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      if (!ALLOWED_VALUES.contains(value)) {
         throw new SAXException("Value '" + value + "' not allowed");
      }
   }
}
