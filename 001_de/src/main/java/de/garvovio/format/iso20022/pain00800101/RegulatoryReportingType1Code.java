/*
 * A text value that accepts only the codes BOTH, CRED or DEBT. The check runs when its element
 * ends.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class RegulatoryReportingType1Code extends TextValue {
   private static final long serialVersionUID = 1L;

   public RegulatoryReportingType1Code(String value) {
      super(value);
   }
   public RegulatoryReportingType1Code() {
      super();
   }

   private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
   static {
      ALLOWED_VALUES.add("BOTH");
      ALLOWED_VALUES.add("CRED");
      ALLOWED_VALUES.add("DEBT");
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      if (!ALLOWED_VALUES.contains(value)) {
         throw new SAXException("Value '" + value + "' not allowed");
      }
   }
}
