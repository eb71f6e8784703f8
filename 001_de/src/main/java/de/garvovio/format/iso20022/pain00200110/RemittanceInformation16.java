package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**Provides remittance advice information to the creditor in order for the it to identify the underlying items which the pa yment amount is intended.
 *
 */
public class RemittanceInformation16 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**Provides remittance advice information in a free format form.
     */
    private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
    /**Provides remittance advice information in a free format form.
     */
    public List<Max140Text> getUstrds() {
    	return ustrds;
    }
    /**Provides remittance advice information in a structured format form.
     */
    private List<StructuredRemittanceInformation16> strds = new ArrayList<StructuredRemittanceInformation16>(0);
    /**Provides remittance advice information in a structured format form.
     */
    public List<StructuredRemittanceInformation16> getStrds() {
    	return strds;
    }

	public RemittanceInformation16() {
	}
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( parser.isParentUri(uri)) {
			// Ustrd is position 0 and Strd is position 1, matching the write order. Each
			// occurrence of either appends a new entry, so both lists keep document order.
			if ( "Ustrd".equals(lName) && parser.allowOrIsChild(0)) {
				Max140Text value = new Max140Text();
				ustrds.add(value);
				return value;
			} else if ( "Strd".equals(lName) && parser.allowOrIsChild(-1,1)) {
				StructuredRemittanceInformation16 value = new StructuredRemittanceInformation16();
				strds.add(value);
				return value;
			}
		}
		return null;
	}
	protected void printValue(XmlWriter writer) {
		// All Ustrd entries are written before any Strd entry, whatever order they were read in.
		writer.writeElements(null, "Ustrd", ustrds);
		writer.writeElements(null, "Strd", strds);
	}

}
