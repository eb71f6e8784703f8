/*
 * Text value checked, when its element ends, against a ten-character pattern: two uppercase
 * letters, then seven characters from the digits and the letters other than A, E, I, O, U and Y,
 * then one digit.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

public class IBEIIdentifier extends TextValue {
   private static final long serialVersionUID = 1L;

   public IBEIIdentifier(final String text) {
      super(text);
   }

   @Deprecated
   public IBEIIdentifier() {
   }

   /**
    * [A-Z]{2,2}[B-DF-HJ-NP-TV-XZ0-9]{7,7}[0-9]{1,1}
    */
   private static final Pattern PATTERN;

   static {
      PATTERN = Pattern.compile("[A-Z]{2,2}[B-DF-HJ-NP-TV-XZ0-9]{7,7}[0-9]{1,1}");
   }

   /**
    * Example: "AB12345678" fits, while "ABA2345678" fails at its third character. The cast
    * requires a TextValue.DelegatingParser.
    */
   @Override
   protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
      ((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
      super.endElement(parser);
   }

}
