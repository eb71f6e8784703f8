/*
 * Text value of 1 to 140 characters, checked after the parent's endElement has run.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

public class Max140Text extends TextValue {
   private static final long serialVersionUID = 1L;

   public Max140Text(final String text) {
      super(text);
   }

   public Max140Text() {
   }

   @Override
   protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
      // Example: an empty string fails the minimum and 141 characters fail the maximum, while
      // exactly 140 characters pass.
      super.endElement(parser);
      if (value.length() < 1) throw new org.xml.sax.SAXException("Min length of 1 undershoot.");
      if (value.length() > 140) throw new org.xml.sax.SAXException("Max length of 140 exeeded.");
   }
}
