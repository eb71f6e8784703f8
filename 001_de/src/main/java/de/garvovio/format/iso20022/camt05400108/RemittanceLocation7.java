package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information on the end to end remittance
 * details.
 */
public class RemittanceLocation7 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Unique identification, as assigned by a sender, to
     * unambiguously identify the remittance information item.
     */
    private Max35Text rmtId;

    public Max35Text getRmtId() {
        return this.rmtId;
    }

    public void setRmtId(Max35Text rmtId) {
        this.rmtId = rmtId;
    }

    /**
     * Provides details on how remittance advice is sent to the beneficiary of the
     * payment.
     */
    private List<RemittanceLocationData1> rmtLctnDtlss = new ArrayList<RemittanceLocationData1>(
            0);

    /**
     * Returns the field itself, so entries added through it are written by printValue.
     */
    public List<RemittanceLocationData1> getRmtLctnDtlss() {
        return this.rmtLctnDtlss;
    }

    @Override
    protected BaseElement createChild(ElementParser elementParser,
            String namespaceURI, String localName, String qName)
            throws SAXException {
        // Only elements in the parent's namespace are matched here; any other name or namespace
        // falls through to null.
        if (elementParser.isParentUri(namespaceURI)) {
            if ("RmtId".equals(localName) && elementParser.allowChild(0)) {
                return rmtId = new Max35Text();
            }
            // Each RmtLctnDtls element appends a new entry, so repeated elements build up in
            // document order instead of replacing one another.
            if ("RmtLctnDtls".equals(localName)
                    && elementParser.allowOrIsChild(-1, 1)) {
                RemittanceLocationData1 value = new RemittanceLocationData1();
                rmtLctnDtlss.add(value);
                return value;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The write order, RmtId then RmtLctnDtls, matches positions 0 and 1 used in createChild.
        xmlWriter.writeNamespacedElement(null, "RmtId", rmtId);
        xmlWriter.writeElements(null, "RmtLctnDtls", rmtLctnDtlss);
    }
}
