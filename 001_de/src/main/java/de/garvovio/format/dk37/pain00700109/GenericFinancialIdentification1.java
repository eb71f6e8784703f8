/*
 * A generic identification whose Id text may carry only the single value NOTPROVIDED. The nested
 * NotProvidedText extends Max35Text and adds that restriction when parsing closes its element. The
 * outer element creates it for an Id child, requires that child at index 0, and writes it back as
 * Id.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class GenericFinancialIdentification1 extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   public static class NotProvidedText extends Max35Text {

      private static final long serialVersionUID = 1L;

      public NotProvidedText(String value) {
         super(value);
      }

      public NotProvidedText() {
         super();
      }

      /**
       * A one-entry set of accepted values, so the endElement test is a single contains call.
       */
      private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
      static {
         ALLOWED_VALUES.add("NOTPROVIDED");
      }

      @Override
      protected void endElement(ElementParser parser) throws SAXException {
         super.endElement(parser);
         // The check runs when parsing closes the element, not in the constructors. For example,
         // the text ABC raises a SAXParseException reading Value 'ABC' not allowed, with the
         // parser's locator giving the position.
         if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
         }
      }

   }

   private NotProvidedText id;

   public NotProvidedText getId() {
      return id;
   }

   public GenericFinancialIdentification1(NotProvidedText value) {
      id = value;
   }

   public GenericFinancialIdentification1() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
        if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
           return id = new NotProvidedText();
        }
        return null;
     }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter w) {
      w.writeNamespacedElement(null, "Id" ,id);
   }

}
