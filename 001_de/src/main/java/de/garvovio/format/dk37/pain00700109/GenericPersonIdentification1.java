/*
 * A generic person identification with a mandatory Id text, an optional person scheme name and an
 * optional issuer. Parsing places each child by its index (Id 0, SchmeNm 1, Issr 2), and
 * endElement asks the parser to check mandatory index 0. printValue writes the fields back in the
 * same index order, so written output matches the order createChild expects when it is read again.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   private Max35Text id;
   private PersonIdentificationSchemeName1Choice schmeNm;
   private Max35Text issr;

   public Max35Text getId() {
      return id;
   }

   public PersonIdentificationSchemeName1Choice getSchmeNm() {
      return schmeNm;
   }

   public void setSchmeNm(PersonIdentificationSchemeName1Choice value) {
        this.schmeNm  = value;
     }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text value) {
        this.issr  = value;
     }

   public GenericPersonIdentification1(Max35Text value) {
      id = value;
   }

   public GenericPersonIdentification1() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
        if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
           return id = new Max35Text();
        }
        if (parser.isParentUri(uri) && "SchmeNm".equals(localName) && parser.allowChild(1)) {
           return schmeNm = new PersonIdentificationSchemeName1Choice();
        }
        // Issr alone lists two positions, Id's 0 and its own 2, because the optional SchmeNm at 1
        // may sit between them.
        if (parser.isParentUri(uri) && "Issr".equals(localName) && parser.allowChild(0, 2)) {
           return issr = new Max35Text();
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
      w.writeNamespacedElement(null, "SchmeNm" ,schmeNm);
      w.writeNamespacedElement(null, "Issr" ,issr);
   }

}
