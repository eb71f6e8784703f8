/*
 * Maps a postal address with a Ctry code and a repeatable AdrLine list. createChild stores a new
 * CountryCode for Ctry, or appends a fresh Max70Text for each AdrLine, so lines keep their
 * document order. printValue writes Ctry first, then every line in the list.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6_GBIC
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    private CountryCode ctry;
    /**
     * getAdrLines returns this list itself, not a copy, so adding to the returned list adds lines
     * to the element. It starts empty.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

    public CountryCode getCtry() {
        return ctry;
    }

    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }

    public List<Max70Text> getAdrLines() {
        return adrLines;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (parser.isParentUri(uri)) {
            if ("Ctry".equals(name)&&parser.allowChild(0)) {
                return ctry = new CountryCode();
            }
            if ("AdrLine".equals(name)&&parser.allowOrIsChild(-1, 1)) {
                Max70Text tmp = new Max70Text();
                // Appending before returning means the text the parser fills is the object already
                // in the list.
                adrLines.add(tmp);
                return tmp;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Ctry", ctry);
        writer.writeElementList(null, "AdrLine", adrLines);
    }

}
