package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Remittance information as any number of unstructured Ustrd texts followed by any number of
 * structured Strd blocks. Both lists start empty.
 */
public class RemittanceInformation16 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle, in an unstructured form.
	 */
	private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
	public List<Max140Text> getUstrds() { return ustrds; }
	/**
	 * Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle, such as commercial invoices in an accounts' receivable system, according to structured Structured Content.
	 */
	private List<StructuredRemittanceInformation16> strds = new ArrayList<StructuredRemittanceInformation16>(0);
	public List<StructuredRemittanceInformation16> getStrds() { return strds; }

    /**
     * Ustrd is position 0 and Strd is position 1. Each occurrence appends a new object, so each
     * list keeps document order.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
            	Max140Text ustrd = new Max140Text();
            	ustrds.add(ustrd);
                return ustrd;
            }
            if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
            	StructuredRemittanceInformation16 strd = new StructuredRemittanceInformation16();
            	strds.add(strd);
                return strd;
            }
        }
        return null;
    }
    
    /**
     * All Ustrd elements are written before any Strd, matching positions 0 and 1.
     */
    @Override
    protected void printValue(XmlWriter writer) {
    	writer.writeElements(null, "Ustrd", ustrds);
    	writer.writeElements(null, "Strd", strds);
    }
}
