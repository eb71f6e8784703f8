/*
 * Models a clearing system member made of an optional system identification followed by a required
 * member id. createChild stores each recognised child in its field and returns it for the parser
 * to fill; endElement reports the last required slot; printValue writes ClrSysId before MmbId.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Clearing system member with the child elements ClrSysId and MmbId.
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {

   private static final long serialVersionUID = 1L;

   private ClearingSystemIdentification2Choice clrSysId;

   public ClearingSystemIdentification2Choice getClrSysId() {
      return clrSysId;
   }

   public void setClrSysId(final ClearingSystemIdentification2Choice clrSysId) {
      this.clrSysId = clrSysId;
   }

   private Max35Text mmbId;

   public Max35Text getMmbId() {
      return mmbId;
   }

   public ClearingSystemMemberIdentification2(final Max35Text mmbId) {
      this.mmbId = mmbId;
   }

   public ClearingSystemMemberIdentification2() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      if (ctx.isParentUri(uri)) {
         if ("ClrSysId".equals(localName) && ctx.allowChild(0))
            return clrSysId = new ClearingSystemIdentification2Choice();
         // -1 is passed because no earlier child is required (ClrSysId at slot 0 is optional); 1
         // is MmbId's own slot.
         if ("MmbId".equals(localName) && ctx.allowChild(-1,1))
            return mmbId = new Max35Text();
      }
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      // Slot 1 is MmbId, the one child the constructor takes, so it is the last required child.
      ctx.checkLastMandatory(1);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      ctx.writeNamespacedElement(null, "ClrSysId", clrSysId);
      ctx.writeNamespacedElement(null, "MmbId", mmbId);
   }
}
