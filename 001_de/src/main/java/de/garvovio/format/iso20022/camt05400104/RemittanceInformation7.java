/*
 * Keeps two lists, Ustrd entries of Max140Text and Strd entries of
 * StructuredRemittanceInformation9. Each accepted tag appends to its list, and printValue writes
 * all Ustrd entries before all Strd entries.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation7 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty and have no setters; the getters return the live lists for callers to
     * fill.
     */
    private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

    public List<Max140Text> getUstrds() {
        return ustrds;
    }

    private List<StructuredRemittanceInformation9> strds = new ArrayList<StructuredRemittanceInformation9>(0);

    public List<StructuredRemittanceInformation9> getStrds() {
        return strds;
    }

    public RemittanceInformation7() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Ustrd".equals(localName)) {
                // Ustrd at index 0 uses the single-argument allowOrIsChild; Strd at index 1 passes
                // -1 first, the form used in these classes where no child is required.
                if (parser.allowOrIsChild(0)) {
                    Max140Text element = new Max140Text();
                    ustrds.add(element);
                    return element;
                }
            }
            if ("Strd".equals(localName)) {
                if (parser.allowOrIsChild(-1, 1)) {
                    StructuredRemittanceInformation9 element = new StructuredRemittanceInformation9();
                    strds.add(element);
                    return element;
                }
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Output groups all Ustrd entries before all Strd entries, whatever order the two lists
        // were filled in.
        writer.writeElements(null, "Ustrd", ustrds);
        writer.writeElements(null, "Strd", strds);
    }
}
