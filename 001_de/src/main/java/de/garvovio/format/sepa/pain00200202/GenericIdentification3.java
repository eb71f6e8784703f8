/*
 * Holds a party identification made of two texts, Id and Issr. The constructor sets only Id, and
 * Issr is set through setIssr. During parsing both come from child elements, and both are printed
 * back in the order Id, Issr.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

/**
 * Information related to an identification of a party.
 *
 */
public class GenericIdentification3 extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Unique and unambiguous identification of a party.
    */
   private Max35Text id;

   /**
    * Entity that assigns the identification.
    */
   private Max35Text issr;

   @Override
   public String name() {
      return "GenericIdentification3";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespace.
   }

   public Max35Text getId() {
      return this.id;
   }

   public Max35Text getIssr() {
      return this.issr;
   }

   public void setIssr(Max35Text issr) {
      this.issr = issr;
   }

   public GenericIdentification3(final Max35Text id) {
      this.id = id;
   }

   public GenericIdentification3() {
   }

   /**
    * Without braces the else binds to the inner if, so both names are tested only when the URI
    * passes isParentUri. Id takes slot 0 and Issr slot 1, which is also the print order.
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri))
         if ("Id".equals(localName) && parser.allowChild(0))
            return this.id = new Max35Text();
         else if ("Issr".equals(localName) && parser.allowChild(1)) return this.issr = new Max35Text();

      return null;
   }

   /**
    * Passes 0, the slot of Id, and leaves Issr at slot 1 beyond it; GenericIdentification4 passes
    * 1 instead.
    */
   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "Id", this.id);
      writer.writeNamespacedElement(null, "Issr", this.issr);
   }
}
