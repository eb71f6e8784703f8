/*
 * Wraps a single mandatory Id text of type Max34Text. Parsing accepts only an Id child in the
 * parent's namespace at position 0, endElement asks the parser to check that this mandatory index
 * was reached, and printValue writes Id back.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   private Max34Text id;

   public Max34Text getId() {
      return id;
   }

   /**
    * There is no setter for id, so this constructor is the way to build a filled instance for
    * writing.
    */
   public GenericAccountIdentification1(Max34Text value) {
      id = value;
   }

   public GenericAccountIdentification1() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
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
   protected void printValue(XmlWriter w) {
      w.writeNamespacedElement(null, "Id" ,id);
   }

}
