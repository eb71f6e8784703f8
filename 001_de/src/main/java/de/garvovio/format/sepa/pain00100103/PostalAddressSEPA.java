/*
 * Models a postal address as an optional country code followed by any number of address lines.
 * While parsing, createChild fills ctry or appends to adrLines, and printValue writes the country
 * and then every line in order. No endElement override is present here, so this class makes no
 * mandatory check.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddressSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CountryCode ctry;

    public CountryCode getCtry() {
        return ctry;
    }

    public void setCtry(CountryCode value) {
        ctry = value;
    }

    /**
     * Starts empty with capacity 0. The getter returns this list itself, which is how lines are
     * added outside parsing.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

    public List<Max70Text> getAdrLines() {
        return adrLines;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
            String name, String qName) throws SAXException {

        if (parser.isParentUri(uri)) {

            if ("Ctry".equals(name) && parser.allowChild(0)) {
                ctry = new CountryCode();
                return ctry;
            }

            // Passes -1 as the first index because Ctry before it is optional. Each accepted
            // AdrLine is appended, so three lines parse into a list of size 3 in document order.
            if ("AdrLine".equals(name) && parser.allowOrIsChild(-1, 1)) {
                Max70Text adrLine = new Max70Text();
                adrLines.add(adrLine);
                return adrLine;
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
