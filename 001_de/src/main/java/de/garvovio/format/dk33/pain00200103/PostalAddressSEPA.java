package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Ctry is a single child at index 0. It is followed by any number of AdrLine entries at index 1.
 */
public class PostalAddressSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    /** <h3>Ctry - PostalAddressSEPA/Ctry</h3>
        <p>Country of the address.</p>
    */
    private CountryCode ctry;
    public CountryCode getCtry() {
        return ctry;
    }

    /** <h3>AdrLine - PostalAddressSEPA/AdrLine</h3>
        <p>Address information that complements the House Number, Street name, Post Code and Town Name.</p>
        <div>Usage Rule: If used, this element must be populated with only unstructured address information.</div>
    */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
    /**
     * Returns the field itself, not a copy. Lines added here are written by printValue in list
     * order.
     */
    public List<Max70Text> getAdrLines() {
        return adrLines;
    }

    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }

    public PostalAddressSEPA() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Ctry".equals(name) && parser.allowChild(0)) {
                 ctry = new CountryCode();
                return ctry;
            }
            // Each AdrLine appends a new entry. It uses allowOrIsChild where the single Ctry uses
            // allowChild.
            if ("AdrLine".equals(name) && parser.allowOrIsChild(-1,1)) {
                Max70Text value = new Max70Text();
                adrLines.add(value);
                return value;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Ctry", ctry);
        writer.writeElements(null, "AdrLine", adrLines);
    }

}
