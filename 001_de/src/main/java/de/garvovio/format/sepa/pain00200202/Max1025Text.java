/*
 * Text value of 1 to 1025 characters, checked after the parent's endElement has run.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

public class Max1025Text extends TextValue {
   private static final long serialVersionUID = 1L;

   public Max1025Text(final String text) {
      super(text);
   }

   public Max1025Text() {
   }

   @Override
   protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
      // Example: an empty string fails the minimum and 1026 characters fail the maximum, while
      // exactly 1025 characters pass.
      super.endElement(parser);
      if (value.length() < 1) throw new org.xml.sax.SAXException("Min length of 1 undershoot.");
      if (value.length() > 1025) throw new org.xml.sax.SAXException("Max length of 1025 exeeded.");
   }
}
