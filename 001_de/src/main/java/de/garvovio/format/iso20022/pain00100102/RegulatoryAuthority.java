/*
 * Holds an authority name and country. createChild fills whichever of the two tags arrives in this
 * element's namespace, and printValue writes the name first. There is no endElement override, so
 * no mandatory-child check runs when the element closes.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RegulatoryAuthority extends BaseElement {
   private static final long serialVersionUID = 1L;

   private Max70Text authrtyNm;
   public Max70Text getAuthrtyNm() {
      return authrtyNm;
   }
   public void setAuthrtyNm(Max70Text authrtyNm) {
      this.authrtyNm = authrtyNm;
   }

   private CountryCode authrtyCtry;
   public CountryCode getAuthrtyCtry() {
      return authrtyCtry;
   }
   public void setAuthrtyCtry(CountryCode authrtyCtry) {
      this.authrtyCtry = authrtyCtry;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         // The name uses index 0 and the country the pair -1 and 1; any other tag falls through to
         // null.
         if ("AuthrtyNm".equals(localName) && parser.allowChild(0)) {
            return authrtyNm = new Max70Text();
         } else if ("AuthrtyCtry".equals(localName) && parser.allowChild(-1, 1)) {
            return authrtyCtry = new CountryCode();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "AuthrtyNm", authrtyNm);
      writer.writeNamespacedElement(null, "AuthrtyCtry", authrtyCtry);
   }
}
