/*
 * Text value that, once its text is read, is accepted only if it equals one of the six codes in
 * ALLOWED_VALUES exactly, case included. Any other text makes parsing fail with a
 * SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Address type code, restricted to the values in ALLOWED_VALUES.
 */
public class AddressType2Code extends TextValue {

   private static final long serialVersionUID = 1L;

   public AddressType2Code(final String value) {
      super(value);
   }

   public AddressType2Code() {
   }

   private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

   static {
      ALLOWED_VALUES.add("ADDR");
      ALLOWED_VALUES.add("BIZZ");
      ALLOWED_VALUES.add("DLVY");
      ALLOWED_VALUES.add("HOME");
      ALLOWED_VALUES.add("MLTO");
      ALLOWED_VALUES.add("PBOX");
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      super.endElement(ctx);
      // The HashSet lookup is exact: HOME passes, while home, or HOME with a leading space, is
      // rejected.
      if (!ALLOWED_VALUES.contains(value))
         throw new SAXParseException("Value '" + value + "' not allowed", ctx.getLocator());
   }
}
