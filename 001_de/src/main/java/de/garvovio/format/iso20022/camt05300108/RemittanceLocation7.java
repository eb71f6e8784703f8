package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides the remittance location details in either structured or unstructured form.
 *
 */
public class RemittanceLocation7 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Unique and unambiguous identifier for a remittance advice, as assigned by the creditor.
	 */
	private Max35Text rmtId;
	public Max35Text getRmtId() { return rmtId; }
	public void setRmtId(Max35Text rmtId) { this.rmtId = rmtId; }
	/**
	 * Provides the details on how to send the remittance advice.
	 */
	private List<RemittanceLocationData1> rmtLctnDtlss = new ArrayList<RemittanceLocationData1>(0);
	/**
	 * Live list with no setter. It starts empty and is never null.
	 */
	public List<RemittanceLocationData1> getRmtLctnDtlss() { return rmtLctnDtlss; }

    /**
     * RmtId is position 0 and is held in a single field. Every RmtLctnDtls element, at position 1,
     * appends a new entry to rmtLctnDtlss.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("RmtId".equals(localName) && parser.allowChild(0)) {
                return rmtId = new Max35Text();
            }
            if ("RmtLctnDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
            	RemittanceLocationData1 rmtLctnDtls = new RemittanceLocationData1();
            	rmtLctnDtlss.add(rmtLctnDtls);
                return rmtLctnDtls;
            }
        }
        // Null for any other name or namespace.
        return null;
    }
    
    /**
     * RmtId comes before the RmtLctnDtls entries, the same order as the positions in createChild.
     */
    @Override
    protected void printValue(XmlWriter writer) {
    	writer.writeNamespacedElement(null, "RmtId", rmtId);
    	writer.writeElements(null, "RmtLctnDtls", rmtLctnDtlss);
    }
}
