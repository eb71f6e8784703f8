/*
 * Has the same shape as GenericIdentification4 but with stricter child types: Id is a
 * RestrictedIdentification3 and IdTp a RestrictedSEPACode. Both are parsed at slots 0 and 1 and
 * printed in that order.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

public class GenericIdentificationSEPA extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Unique and unambiguous identification of a party.
    */
   private RestrictedIdentification3 id;

   /**
    * Identification scheme name, such as a national scheme.
    */
   private RestrictedSEPACode idTp;

   @Override
   public String name() {
      return "GenericIdentificationSEPA";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public RestrictedIdentification3 getId() {
      return id;
   }

   public RestrictedSEPACode getIdTp() {
      return idTp;
   }

   public GenericIdentificationSEPA(final RestrictedIdentification3 id, final RestrictedSEPACode idTp) {
      this.id = id;
      this.idTp = idTp;
   }

   public GenericIdentificationSEPA() {
   }

   /**
    * Each match stores the new instance in its field and returns it to the parser. A foreign URI
    * or any other name gives null.
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri)) {
         if ("Id".equals(localName) && parser.allowChild(0)) {
            return this.id = new RestrictedIdentification3();
         } else if ("IdTp".equals(localName) && parser.allowChild(1)) {
            return this.idTp = new RestrictedSEPACode();
         }
      }
      return null;
   }

   /**
    * Passes 1, the slot of IdTp and the last of the two children; the two-argument constructor
    * also takes both values.
    */
   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      parser.checkLastMandatory(1);
   }

   /**
    * The order Id then IdTp matches the slot numbers used in createChild, so keep both in step
    * when adding children.
    */
   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "Id", this.id);
      writer.writeNamespacedElement(null, "IdTp", this.idTp);
   }
}
