/*
 * Text value whose content is checked, when its element ends, against a pattern of exactly
 * thirteen decimal digits.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

public class EANGLNIdentifier extends TextValue {
   private static final long serialVersionUID = 1L;

   public EANGLNIdentifier(final String text) {
      super(text);
   }

   @Deprecated
   public EANGLNIdentifier() {
   }

   /**
    * [0-9]{13,13}
    */
   private static final Pattern PATTERN;

   static {
      PATTERN = Pattern.compile("[0-9]{13,13}");
   }

   /**
    * The pattern check runs before the parent's endElement. The cast fails for any parser that is
    * not a TextValue.DelegatingParser. Example: "4012345678901" has thirteen digits.
    */
   @Override
   protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
      ((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
      super.endElement(parser);
   }

}
