/*
 * Parses and writes remittance information as two lists: unstructured texts (Ustrd) and structured
 * blocks (Strd). Each matching tag appends a fresh element to its list and returns that element to
 * the parser for its content. printValue writes the Ustrd list and then the Strd list.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: RemittanceInformation5
 */
public class RemittanceInformation5 extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty, and their getters return the live lists, so building a message means
     * adding to them directly.
     */
    private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
    public List<Max140Text> getUstrds() {
        return ustrds;
    }

    private List<StructuredRemittanceInformation7> strds = new ArrayList<StructuredRemittanceInformation7>(0);
    public List<StructuredRemittanceInformation7> getStrds() {
        return strds;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("Ustrd".equals(localName)) {
                if (parser.allowOrIsChild(0)) {
                    Max140Text subElement = new Max140Text();
                    ustrds.add(subElement);
                    return subElement;
                }
            }
            if ("Strd".equals(localName)) {
                // Strd passes -1 and position 1 to allowOrIsChild, while Ustrd passes position 0
                // alone, matching the order in which printValue writes them.
                if (parser.allowOrIsChild(-1, 1)) {
                    StructuredRemittanceInformation7 subElement = new StructuredRemittanceInformation7();
                    strds.add(subElement);
                    return subElement;
                }
            }

        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElements(null, "Ustrd", ustrds);
        writer.writeElements(null, "Strd", strds);
    }
}
