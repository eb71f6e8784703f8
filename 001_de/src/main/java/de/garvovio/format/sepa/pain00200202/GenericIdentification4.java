/*
 * Holds an identification Id plus a scheme name IdTp, both as Max35Text, and the constructor sets
 * both. createChild fills them from child elements at slots 0 and 1, and printValue writes them in
 * that same order.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

public class GenericIdentification4 extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Unique and unambiguous identification of a party.
    */
   private Max35Text id;

   /**
    * Identification scheme name, such as a national scheme.
    */
   private Max35Text idTp;

   @Override
   public String name() {
      return "GenericIdentification4";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public Max35Text getId() {
      return id;
   }

   public Max35Text getIdTp() {
      return idTp;
   }

   public GenericIdentification4(final Max35Text id, final Max35Text idTp) {
      this.id = id;
      this.idTp = idTp;
   }

   public GenericIdentification4() {
   }

   /**
    * The else attaches to the inner if. A foreign URI, or any name other than Id or IdTp, gives
    * null.
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri))
         if ("Id".equals(localName) && parser.allowChild(0))
            return this.id = new Max35Text();
         else if ("IdTp".equals(localName) && parser.allowChild(1)) return this.idTp = new Max35Text();

      return null;
   }

   /**
    * Passes 1, the slot of IdTp and the last child. GenericIdentification3, whose constructor sets
    * only Id, passes 0.
    */
   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(1);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "Id", this.id);
      writer.writeNamespacedElement(null, "IdTp", this.idTp);
   }

}
