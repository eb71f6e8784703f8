/*
 * Holds a reporting indicator, an authority and structured details, each of which can be set
 * directly or filled while parsing. createChild matches only tags in the parent namespace,
 * creating a fresh child object per tag and keeping it in its field. printValue writes the three
 * in the same order as their indexes 0, 1 and 2. There is no endElement override, so closing the
 * element runs no mandatory-child check here.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RegulatoryReporting2 extends BaseElement {
   private static final long serialVersionUID = 1L;

   private RegulatoryReportingType1Code dbtCdtRptgInd;
   public RegulatoryReportingType1Code getDbtCdtRptgInd() {
      return dbtCdtRptgInd;
   }
   public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) {
      this.dbtCdtRptgInd = dbtCdtRptgInd;
   }

   private RegulatoryAuthority authrty;
   public RegulatoryAuthority getAuthrty() {
      return authrty;
   }
   public void setAuthrty(RegulatoryAuthority authrty) {
      this.authrty = authrty;
   }

   private StructuredRegulatoryReporting2 rgltryDtls;
   public StructuredRegulatoryReporting2 getRgltryDtls() {
      return rgltryDtls;
   }
   public void setRgltryDtls(StructuredRegulatoryReporting2 rgltryDtls) {
      this.rgltryDtls = rgltryDtls;
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
         if ("DbtCdtRptgInd".equals(localName) && parser.allowChild(0)) {
            // The indicator is a RegulatoryReportingType1Code, so its text is later limited to the
            // three codes that class allows.
            return dbtCdtRptgInd = new RegulatoryReportingType1Code();
         } else if ("Authrty".equals(localName) && parser.allowChild(-1, 1)) {
            // A new RegulatoryAuthority parses its own name and country children.
            return authrty = new RegulatoryAuthority();
         } else if ("RgltryDtls".equals(localName) && parser.allowChild(-1, 2)) {
            return rgltryDtls = new StructuredRegulatoryReporting2();
         }
      }
      return null;
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "DbtCdtRptgInd", dbtCdtRptgInd);
      writer.writeNamespacedElement(null, "Authrty", authrty);
      writer.writeNamespacedElement(null, "RgltryDtls", rgltryDtls);
   }
}
