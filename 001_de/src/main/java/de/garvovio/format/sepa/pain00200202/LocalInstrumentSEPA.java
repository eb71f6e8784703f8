/*
 * Holds a local instrument code in a single Cd child. createChild builds a LocalInstrumentSEPA_L1
 * for it, endElement passes slot 0 to the parser's last-mandatory check, and printValue writes it
 * back under Cd. The nested code class narrows the inherited 1 to 35 character text to two allowed
 * values.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.HashSet;

/**
 * User community specific instrument.
 *
 */
public class LocalInstrumentSEPA extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * {@link LocalInstrumentSEPA_L1}
    */
   private LocalInstrumentSEPA_L1 cd;

   /**
    * Adds a fixed set of allowed values on top of the length checks in
    * ExternalLocalInstrumentCode.
    */
   public static class LocalInstrumentSEPA_L1 extends ExternalLocalInstrumentCode {
      private static final long serialVersionUID = 1L;

      public LocalInstrumentSEPA_L1(final String text) {
         super(text);
      }

      public LocalInstrumentSEPA_L1() {
      }

      /**
       * "B2B", "CORE"
       */
      private static final HashSet<String> ALLOWED_VALUES;
      static {
         ALLOWED_VALUES = new HashSet<String>(2);
         ALLOWED_VALUES.add("B2B");
         ALLOWED_VALUES.add("CORE");
      }

      @Override
      protected void endElement(final ElementParser parser) throws org.xml.sax.SAXException {
         // The inherited length checks run first, so an empty value reports the minimum-length
         // error rather than "not allowed". "SEPA" passes the length checks but is rejected, while
         // "CORE" and "B2B" pass. Matching is case-sensitive.
         super.endElement(parser);
         if (!ALLOWED_VALUES.contains(this.value))
            throw new org.xml.sax.SAXException("Value '" + this.value + "' not allowed");
      }

   }

   @Override
   public String name() {
      return "LocalInstrumentSEPA";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public LocalInstrumentSEPA_L1 getCd() {
      return cd;
   }

   public LocalInstrumentSEPA(final LocalInstrumentSEPA_L1 cd) {
      this.cd = cd;
   }

   public LocalInstrumentSEPA() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      // Only a Cd child in the parent's namespace at slot 0 is taken, and it is always built as
      // the restricted LocalInstrumentSEPA_L1 type.
      if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0))
         return this.cd = new LocalInstrumentSEPA_L1();
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "Cd", this.cd);
   }

}
