/*
 * Variant of the financial institution identification that admits only a BICFI child. createChild
 * accepts that one tag at position 0, endElement has the parser confirm that this mandatory child
 * was reached, and printValue writes it back as BICFI.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification18_SDD_Reversal extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   private BICFIDec2014Identifier bICFI;

   public BICFIDec2014Identifier getBICFI() {
      return bICFI;
   }

   public FinancialInstitutionIdentification18_SDD_Reversal(BICFIDec2014Identifier value) {
      bICFI = value;
   }

   public FinancialInstitutionIdentification18_SDD_Reversal() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
        if (parser.isParentUri(uri) && "BICFI".equals(localName) && parser.allowChild(0)) {
           return bICFI = new BICFIDec2014Identifier();
        }
        return null;
     }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // Index 0 is the position BICFI takes in createChild, and it is the one child this element
      // requires.
      parser.checkLastMandatory(0);
   }

   @Override
   protected void printValue(XmlWriter w) {
      w.writeNamespacedElement(null, "BICFI" ,bICFI);
   }

}
