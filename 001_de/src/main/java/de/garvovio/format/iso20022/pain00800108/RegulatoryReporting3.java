/*
 * Models a reporting block with an indicator code, an authority and any number of detail entries.
 * The parser calls createChild for each start tag in the parent's namespace. Single children
 * replace their field, while every Dtls tag appends a new entry to dtlss, keeping document order.
 * printValue writes the two single fields first and then the whole list.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RegulatoryReporting3 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private RegulatoryReportingType1Code dbtCdtRptgInd;
  private RegulatoryAuthority2 authrty;
  public RegulatoryReportingType1Code getDbtCdtRptgInd() { return dbtCdtRptgInd; }
  public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) { this.dbtCdtRptgInd = dbtCdtRptgInd; }
  public RegulatoryAuthority2 getAuthrty() { return authrty; }
  public void setAuthrty(RegulatoryAuthority2 authrty) { this.authrty = authrty; }
  /**
   * Starts empty with capacity 0. getDtlss returns this same list, so callers add entries to it
   * directly because there is no setter.
   */
  private List<StructuredRegulatoryReporting3> dtlss = new ArrayList<StructuredRegulatoryReporting3>(0);
  public List<StructuredRegulatoryReporting3> getDtlss() { return dtlss; }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    if (elementParser.isParentUri(namespaceURI)) {
      if ("DbtCdtRptgInd".equals(localName) && elementParser.allowChild(0)) {
        dbtCdtRptgInd = new RegulatoryReportingType1Code();
        return dbtCdtRptgInd;
      }
      else if ("Authrty".equals(localName) && elementParser.allowChild(-1, 1)) {
        authrty = new RegulatoryAuthority2();
        return authrty;
      }
      else if ("Dtls".equals(localName) && elementParser.allowOrIsChild(-1, 2)) {
        StructuredRegulatoryReporting3 structuredRegulatoryReporting3 = new StructuredRegulatoryReporting3();
        dtlss.add(structuredRegulatoryReporting3);
        return structuredRegulatoryReporting3;
      }
    }
    // A tag with an unknown name or from another namespace gives null and creates nothing.
    return null;
  }
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "DbtCdtRptgInd", dbtCdtRptgInd);
    writer.writeNamespacedElement(null, "Authrty", authrty);
    writer.writeElements(null, "Dtls", dtlss);
  }
}
