/*
 * Models regulatory reporting data: an indicator code, an authority and any number of detail
 * records. While parsing, createChild turns each recognised child element into a new object,
 * storing single values in fields and appending each Dtls entry to a list. printValue writes them
 * back in the same order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RegulatoryReporting3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private RegulatoryReportingType1Code dbtCdtRptgInd;

    private RegulatoryAuthority2 authrty;

    public RegulatoryReportingType1Code getDbtCdtRptgInd() {
        return dbtCdtRptgInd;
    }

    public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) {
        this.dbtCdtRptgInd = dbtCdtRptgInd;
    }

    public RegulatoryAuthority2 getAuthrty() {
        return authrty;
    }

    public void setAuthrty(RegulatoryAuthority2 authrty) {
        this.authrty = authrty;
    }

    /**
     * Starts empty and has no setter, so callers add details by changing the list returned from
     * getDtlss().
     */
    private List<StructuredRegulatoryReporting3> dtlss = new ArrayList<StructuredRegulatoryReporting3>(0);

    public List<StructuredRegulatoryReporting3> getDtlss() {
        return dtlss;
    }

    /**
     * Dtls uses allowOrIsChild instead of allowChild, and each accepted Dtls appends a new
     * StructuredRegulatoryReporting3, so three Dtls elements give a list of three. The indexes 0,
     * 1, 2 follow the printValue order.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("DbtCdtRptgInd".equals(lName) && parser.allowChild(0)) {
                dbtCdtRptgInd = new RegulatoryReportingType1Code();
                return dbtCdtRptgInd;
            }
            if ("Authrty".equals(lName) && parser.allowChild(-1, 1)) {
                authrty = new RegulatoryAuthority2();
                return authrty;
            }
            if ("Dtls".equals(lName) && parser.allowOrIsChild(-1, 2)) {
                StructuredRegulatoryReporting3 s = new StructuredRegulatoryReporting3();
                dtlss.add(s);
                return s;
            }
        }
        return null;
    }

    /**
     * Writes the single fields first and the Dtls list last, with one element per list entry.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // DbtCdtRptgInd
        writer.writeNamespacedElement(null, "DbtCdtRptgInd", dbtCdtRptgInd);

        // Authrty
        writer.writeNamespacedElement(null, "Authrty", authrty);

        // Dtls
        writer.writeElements(null, "Dtls", dtlss);
    }


}
