/*
 * Holds one regulatory reporting entry made of a code, an amount with currency and an information
 * text. Parsing fills the three fields through createChild, and code may build the same entry with
 * the setters. printValue writes the fields back as Cd, Amt, Inf.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StructuredRegulatoryReporting2 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private Max3Text cd;
   public Max3Text getCd() {
      return cd;
   }
   public void setCd(Max3Text cd) {
      this.cd = cd;
   }

   private CurrencyAndAmount amt;
   public CurrencyAndAmount getAmt() {
      return amt;
   }
   public void setAmt(CurrencyAndAmount amt) {
      this.amt = amt;
   }

   private Max35Text inf;
   public Max35Text getInf() {
      return inf;
   }
   public void setInf(Max35Text inf) {
      this.inf = inf;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         // Indices 0, 1 and 2 follow the Cd, Amt, Inf order also used by printValue. An unknown
         // name or a foreign namespace returns null, so that child is not taken up here.
         if ("Cd".equals(localName) && parser.allowChild(0)) {
            return cd = new Max3Text();
         } else if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
            return amt = new CurrencyAndAmount();
         } else if ("Inf".equals(localName) && parser.allowChild(-1, 2)) {
            return inf = new Max35Text();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      // Written in the same order as the indices checked during parsing.
      writer.writeNamespacedElement(null, "Cd", cd);
      writer.writeNamespacedElement(null, "Amt", amt);
      writer.writeNamespacedElement(null, "Inf", inf);
   }
}
