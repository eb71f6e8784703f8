/*
 * Models a branch with four optional children, Id, LEI, Nm and PstlAdr, each with a getter and a
 * setter. createChild stores each recognised child in its field in slot order 0 to 3, and
 * printValue writes them back in that order. No endElement override exists here, as no constructor
 * takes a required child.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Branch with the child elements Id, LEI, Nm and PstlAdr.
 */
public class BranchData5 extends BaseElement {

   private static final long serialVersionUID = 1L;

   private Max35Text id;

   public Max35Text getId() {
      return id;
   }

   public void setId(final Max35Text id) {
      this.id = id;
   }

   private LEIIdentifier lEI;

   public LEIIdentifier getLEI() {
      return lEI;
   }

   public void setLEI(final LEIIdentifier lEI) {
      this.lEI = lEI;
   }

   private Max140Text nm;

   public Max140Text getNm() {
      return nm;
   }

   public void setNm(final Max140Text nm) {
      this.nm = nm;
   }

   private PostalAddress27 pstlAdr;

   public PostalAddress27 getPstlAdr() {
      return pstlAdr;
   }

   public void setPstlAdr(final PostalAddress27 pstlAdr) {
      this.pstlAdr = pstlAdr;
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      if (ctx.isParentUri(uri)) {
         if ("Id".equals(localName) && ctx.allowChild(0))
            return id = new Max35Text();
         // The first argument is -1 because no earlier child is required (Id at slot 0 is
         // optional); 1 is LEI's own slot. Nm and PstlAdr follow the same pattern with slots 2 and
         // 3.
         if ("LEI".equals(localName) && ctx.allowChild(-1,1))
            return lEI = new LEIIdentifier();
         if ("Nm".equals(localName) && ctx.allowChild(-1,2))
            return nm = new Max140Text();
         if ("PstlAdr".equals(localName) && ctx.allowChild(-1,3))
            return pstlAdr = new PostalAddress27();
      }
      return null;
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      // The write order Id, LEI, Nm, PstlAdr matches slots 0 to 3 in createChild.
      ctx.writeNamespacedElement(null, "Id", id);
      ctx.writeNamespacedElement(null, "LEI", lEI);
      ctx.writeNamespacedElement(null, "Nm", nm);
      ctx.writeNamespacedElement(null, "PstlAdr", pstlAdr);
   }
}
