/*
 * Models where remittance details are sent: an identifier, a delivery method code, an electronic
 * address, and a postal name and address. createChild stores a new child in the field named by the
 * incoming element and returns it for the parser to fill. printValue emits the four fields in one
 * fixed order. The setters let code build the same structure without parsing.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocation1 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private Max35Text rmtId;
   public Max35Text getRmtId() {
      return rmtId;
   }
   public void setRmtId(Max35Text rmtId) {
      this.rmtId = rmtId;
   }

   private RemittanceLocationMethod1Code rmtLctnMtd;
   public RemittanceLocationMethod1Code getRmtLctnMtd() {
      return rmtLctnMtd;
   }
   public void setRmtLctnMtd(RemittanceLocationMethod1Code rmtLctnMtd) {
      this.rmtLctnMtd = rmtLctnMtd;
   }

   private Max256Text rmtLctnElctrncAdr;
   public Max256Text getRmtLctnElctrncAdr() {
      return rmtLctnElctrncAdr;
   }
   public void setRmtLctnElctrncAdr(Max256Text rmtLctnElctrncAdr) {
      this.rmtLctnElctrncAdr = rmtLctnElctrncAdr;
   }

   private NameAndAddress3 rmtLctnPstlAdr;
   public NameAndAddress3 getRmtLctnPstlAdr() {
      return rmtLctnPstlAdr;
   }
   public void setRmtLctnPstlAdr(NameAndAddress3 rmtLctnPstlAdr) {
      this.rmtLctnPstlAdr = rmtLctnPstlAdr;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         // Each name is tied to its own position, 0 to 3, in the allowChild call, and the
         // assignment inside the return both records the child and hands it to the parser. A
         // repeated element that allowChild lets through replaces the earlier field value.
         if ("RmtId".equals(localName) && parser.allowChild(0)) {
            return rmtId = new Max35Text();
         } else if ("RmtLctnMtd".equals(localName) && parser.allowChild(-1, 1)) {
            return rmtLctnMtd = new RemittanceLocationMethod1Code();
         } else if ("RmtLctnElctrncAdr".equals(localName) && parser.allowChild(-1, 2)) {
            return rmtLctnElctrncAdr = new Max256Text();
         } else if ("RmtLctnPstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
            return rmtLctnPstlAdr = new NameAndAddress3();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      // Written in the order RmtId, RmtLctnMtd, RmtLctnElctrncAdr, RmtLctnPstlAdr, which matches
      // the indices checked in createChild.
      writer.writeNamespacedElement(null, "RmtId", rmtId);
      writer.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
      writer.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
      writer.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
   }
}
