/*
 * Holds a text code that must equal "SCOR" once its element ends; any other value fails with a
 * SAXException.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

public class DocumentType3CodeSEPA extends TextValue {
   private static final long serialVersionUID = 1L;

   public DocumentType3CodeSEPA(final String text) {
      super(text);
   }

   public DocumentType3CodeSEPA() {
   }

   /**
    * "SCOR"
    */
   private static final HashSet<String> ALLOWED_VALUES;
   static {
      ALLOWED_VALUES = new HashSet<String>(1);
      ALLOWED_VALUES.add("SCOR");
   }

   @Override
   protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
      // The parent's handling runs first and value is read after it. The match is exact and
      // case-sensitive, so "scor" is rejected.
      super.endElement(parser);
      if (!ALLOWED_VALUES.contains(this.value)) throw new org.xml.sax.SAXException("Value '" + this.value + "' not allowed");
   }

}
