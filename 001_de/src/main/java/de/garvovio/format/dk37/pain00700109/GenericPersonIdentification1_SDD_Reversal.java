/*
 * A reversal variant of a person identification that requires both Id and SchmeNm and has no
 * issuer. Its Id is a PersonIdentifierText, a Max35Text that has the parser check the text against
 * a fixed pattern when parsing closes it. createChild places Id at 0 and SchmeNm at 1, endElement
 * checks mandatory index 1, and printValue writes both fields in that order.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1_SDD_Reversal extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   public static class PersonIdentifierText extends Max35Text {

      private static final long serialVersionUID = 1L;

      public PersonIdentifierText(String value) {
         super(value);
      }

      public PersonIdentifierText() {
         super();
      }

      /**
       * The pattern needs two letters, two digits, three characters from the letter, digit and
       * punctuation set, then 1 to 28 more, so 8 to 35 characters in all. AB12XYZ1 matches, while
       * AB12XYZ fails because the final part is missing.
       */
      private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

      @Override
      protected void endElement(ElementParser parser) throws SAXException {
         super.endElement(parser);
         ((TextValue.TextParser) parser).checkPattern(PATTERN);
      }

   }

   private PersonIdentifierText id;
   private PersonIdentificationSchemeName1Choice_SDD_Reversal schmeNm;

   public PersonIdentifierText getId() {
      return id;
   }

   public PersonIdentificationSchemeName1Choice_SDD_Reversal getSchmeNm() {
      return schmeNm;
   }

   public GenericPersonIdentification1_SDD_Reversal(PersonIdentifierText idParam, PersonIdentificationSchemeName1Choice_SDD_Reversal schmeNmParam) {
      id = idParam;
      schmeNm = schmeNmParam;
   }

   public GenericPersonIdentification1_SDD_Reversal() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
        if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
           return id = new PersonIdentifierText();
        }
        if (parser.isParentUri(uri) && "SchmeNm".equals(localName) && parser.allowChild(1)) {
           return schmeNm = new PersonIdentificationSchemeName1Choice_SDD_Reversal();
        }
        return null;
     }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // Index 1 is SchmeNm, so both children must be present, which matches the two-argument
      // constructor.
      parser.checkLastMandatory(1);
   }

   @Override
   protected void printValue(XmlWriter w) {
      w.writeNamespacedElement(null, "Id" ,id);
      w.writeNamespacedElement(null, "SchmeNm" ,schmeNm);
   }

}
