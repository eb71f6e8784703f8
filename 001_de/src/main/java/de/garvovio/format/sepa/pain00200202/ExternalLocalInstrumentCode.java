/*
 * Text code limited to 1 to 35 characters, checked after the parent's endElement has run.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

/**
 * 1-35
 *
 */
public class ExternalLocalInstrumentCode extends TextValue {
   private static final long serialVersionUID = 1L;

   public ExternalLocalInstrumentCode(final String text) {
      super(text);
   }

   public ExternalLocalInstrumentCode() {
   }

   @Override
   protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
      // Example: an empty value fails the minimum check and a 36-character value fails the maximum
      // check, while "CORE", at 4 characters, passes both.
      super.endElement(parser);
      if (value.length() < 1) throw new org.xml.sax.SAXException("Min length of 1 undershoot.");
      if (value.length() > 35) throw new org.xml.sax.SAXException("Max length of 35 exeeded.");
   }

}
