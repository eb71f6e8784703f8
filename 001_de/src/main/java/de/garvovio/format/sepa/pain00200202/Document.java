/*
 * Models the root element of a pain.002.001.02 status report. During parsing, createChild builds
 * the single nested pain.002.001.02 element and endElement passes slot 0 to the parser's
 * last-mandatory check. On output, printValue writes that one child back out under the same tag
 * name.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

/**
 * PaymentStatusReportV02
 *
 */
public class Document extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    *  pain.002.001.02
    */
   private Pain_002_001_02 pain_002_001_02;

   @Override
   public String name() {
      return "Document";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public Pain_002_001_02 getPain_002_001_02() {
      return pain_002_001_02;
   }

   public Document(final Pain_002_001_02 pain_002_001_02) {
      this.pain_002_001_02 = pain_002_001_02;
   }

   public Document() {
   }

   /**
    * Any other name or namespace gives null, so only a child named exactly "pain.002.001.02" in
    * the parent's URI is taken, at slot 0.
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri) && "pain.002.001.02".equals(localName) && parser.allowChild(0))
         return this.pain_002_001_02 = new Pain_002_001_02();
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "pain.002.001.02", this.pain_002_001_02);
   }
}
