/*
 * Text value for a currency code that, once its text is read, must fit PATTERN, three capital
 * letters A to Z, such as EUR.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Currency code of three capital letters.
 */
public class ActiveCurrencyCode extends TextValue {

   private static final long serialVersionUID = 1L;

   public ActiveCurrencyCode(final String value) {
      super(value);
   }

   public ActiveCurrencyCode() {
   }

   private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      // The base handling runs first; the cast assumes the parser handed to a text value is a
      // TextValue.TextParser.
      super.endElement(ctx);
      ((TextValue.TextParser) ctx).checkPattern(PATTERN);
   }
}
