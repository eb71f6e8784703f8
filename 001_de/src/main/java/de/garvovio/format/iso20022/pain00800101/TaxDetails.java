/*
 * Models tax details made of a certificate identifier and a tax type. Parsing goes through
 * createChild, which stores each child object in its field and returns it for the parser to fill,
 * and printValue writes CertId and then TaxTp.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxDetails extends BaseElement {
   private static final long serialVersionUID = 1L;

   private Max35Text certId;
   public Max35Text getCertId() {
      return certId;
   }
   public void setCertId(Max35Text certId) {
      this.certId = certId;
   }

   private TaxType taxTp;
   public TaxType getTaxTp() {
      return taxTp;
   }
   public void setTaxTp(TaxType taxTp) {
      this.taxTp = taxTp;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         if ("CertId".equals(localName) && parser.allowChild(0)) {
            return certId = new Max35Text();
         } else if ("TaxTp".equals(localName) && parser.allowChild(-1, 1)) {
            return taxTp = new TaxType();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "CertId", certId);
      writer.writeNamespacedElement(null, "TaxTp", taxTp);
   }
}
