/*
 * Collects any number of unstructured (Ustrd, Max140Text) and structured (Strd) remittance entries
 * in two lists. Parsing appends one new object per tag, and printing writes all Ustrd entries
 * before all Strd entries.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation1 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
   public List<Max140Text> getUstrds() {
      return ustrds;
   }

   private List<StructuredRemittanceInformation6> strds = new ArrayList<StructuredRemittanceInformation6>(0);
   public List<StructuredRemittanceInformation6> getStrds() {
      return strds;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         // Both tags use allowOrIsChild, Ustrd with index 0 and Strd with -1 and 1, and each
         // accepted tag appends to its list. A list stays empty if its tag never appears.
         if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
            Max140Text text = new Max140Text();
            ustrds.add(text);
            return text;
         } else if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
            StructuredRemittanceInformation6 information = new StructuredRemittanceInformation6();
            strds.add(information);
            return information;
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeElements(null, "Ustrd", ustrds);
      writer.writeElements(null, "Strd", strds);
   }
}
