/*
 * Holds an account identification made of Id plus SchmeNm and Issr. Id has no setter, so it comes
 * only from the one-argument constructor or from parsing, while the other two also have setters.
 * createChild maps each child name to a new object in its field, and printValue writes Id, SchmeNm
 * and Issr in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private Max34Text                   id;

   private AccountSchemeName1Choice    schmeNm;

   private Max35Text                   issr;

   public Max34Text getId() {
      return id;
   }

   public AccountSchemeName1Choice getSchmeNm() {
      return schmeNm;
   }

   public void setSchmeNm(AccountSchemeName1Choice value) {
      this.schmeNm = value;
   }

   public Max35Text getIssr() {
      return issr;
   }

   public void setIssr(Max35Text value) {
      this.issr = value;
   }

   /**
    * Takes only Id; the other two fields are set through their setters.
    */
   public GenericAccountIdentification1(Max34Text id) {
      this.id = id;
   }

   public GenericAccountIdentification1() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser,
         String parentUri,
         String localName,
         String qName) throws SAXException {
      if(parser.isParentUri(parentUri)) {
         if("Id".equals(localName) && parser.allowChild(0)) {
            return id = new Max34Text();
         } else if("SchmeNm".equals(localName) && parser.allowChild(1)) {
            return schmeNm = new AccountSchemeName1Choice();
         } else if("Issr".equals(localName) && parser.allowChild(0, 2)) {
            return issr = new Max35Text();
         }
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
      writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
      writer.writeNamespacedElement(null, "Issr", issr);
   }
}
