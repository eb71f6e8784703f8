/*
 * A text value that accepts only FNAL, FRST, OOFF or RCUR. It is checked when its element ends.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class SequenceType1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   public SequenceType1Code(String value) {
      super(value);
   }
   public SequenceType1Code() {
      super();
   }

   private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
   static {
      ALLOWED_VALUES.add("FNAL");
      ALLOWED_VALUES.add("FRST");
      ALLOWED_VALUES.add("OOFF");
      ALLOWED_VALUES.add("RCUR");
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      if (!ALLOWED_VALUES.contains(value)) {
         throw new SAXException("Value '" + value + "' not allowed");
      }
   }
}
