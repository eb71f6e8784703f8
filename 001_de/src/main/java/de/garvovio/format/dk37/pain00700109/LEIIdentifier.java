/*
 * A text value that has the parser check its content against a fixed identifier pattern when
 * parsing closes it.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class LEIIdentifier extends TextValue {
   
   private static final long serialVersionUID = 1L;

   public LEIIdentifier(String value) {
      super(value);
   }

   public LEIIdentifier() {
      super();
   }

   /**
    * The pattern needs 18 uppercase letters or digits followed by 2 digits, 20 characters in
    * total; a lowercase letter makes it fail.
    */
   private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      super.endElement(parser);
      ((TextValue.TextParser) parser).checkPattern(PATTERN);
   }

}
