/*
 * Models an identification that consists of one required Id text. The parser fills it through
 * createChild, endElement checks that the Id was present, and printValue writes it back.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SimpleIdentificationInformation2 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private Max34Text id;
   public Max34Text getId() {
      return id;
   }

   public SimpleIdentificationInformation2(Max34Text id) {
      super();
      this.id = id;
   }
   public SimpleIdentificationInformation2() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
         return id = new Max34Text();
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "Id", id);
   }
}
