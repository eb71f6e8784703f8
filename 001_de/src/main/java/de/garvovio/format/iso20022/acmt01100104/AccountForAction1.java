/*
 * Models an account given by a required identification and a required currency, which the parser
 * fills through createChild and the writer emits through printValue. For each recognised child
 * start tag, createChild creates a fresh value, stores it in its field and returns it for the
 * parser to fill. endElement then hands the parser the index of the last required child, and
 * printValue writes Id before Ccy in that fixed order.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account with the child elements Id and Ccy.
 */
public class AccountForAction1 extends BaseElement {
   
   private static final long serialVersionUID = 1L;
   
   private AccountIdentification4Choice id;
   public AccountIdentification4Choice getId() { return id; }
   
   private ActiveCurrencyCode ccy;
   public ActiveCurrencyCode getCcy() { return ccy; }

   public AccountForAction1(final AccountIdentification4Choice id, final ActiveCurrencyCode ccy) {
      this.id = id;
      this.ccy = ccy;
   }

   public AccountForAction1() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      // Id takes slot 0 and Ccy slot 1, matching their order in printValue; any other name or
      // namespace yields null.
      if (ctx.isParentUri(uri)) {
         if ("Id".equals(localName) && ctx.allowChild(0))
            return id = new AccountIdentification4Choice();
         if ("Ccy".equals(localName) && ctx.allowChild(1))
            return ccy = new ActiveCurrencyCode();
      }
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      // Slot 1 is Ccy, the second of the two children the constructor takes, so both are required.
      ctx.checkLastMandatory(1);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      ctx.writeNamespacedElement(null, "Id", id);
      ctx.writeNamespacedElement(null, "Ccy", ccy);
   }
}
