/*
 * Postal address made of an optional type, any number of free address lines, structured street and
 * town fields, and a country. createChild maps each child name to a field at a fixed ordinal and
 * appends repeated AdrLine elements to a list. printValue writes everything back in the same
 * order.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private AddressType2Code adrTp;
    public AddressType2Code getAdrTp() {
        return adrTp;
    }
    public void setAdrTp(AddressType2Code value) {
        this.adrTp = value;
    }

    /**
     * The getter returns this live list, so address lines are added through getAdrLines(). It
     * starts empty, and parsing appends one entry per AdrLine element.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
    public List<Max70Text> getAdrLines() {
        return adrLines;
    }

    private Max70Text strtNm;
    public Max70Text getStrtNm() {
        return strtNm;
    }
    public void setStrtNm(Max70Text value) {
        this.strtNm = value;
    }

    private Max16Text bldgNb;
    public Max16Text getBldgNb() {
        return bldgNb;
    }
    public void setBldgNb(Max16Text value) {
        this.bldgNb = value;
    }

    private Max16Text pstCd;
    public Max16Text getPstCd() {
        return pstCd;
    }
    public void setPstCd(Max16Text value) {
        this.pstCd = value;
    }

    private Max35Text twnNm;
    public Max35Text getTwnNm() {
        return twnNm;
    }
    public void setTwnNm(Max35Text value) {
        this.twnNm = value;
    }

    private Max35Text ctrySubDvsn;
    public Max35Text getCtrySubDvsn() {
        return ctrySubDvsn;
    }
    public void setCtrySubDvsn(Max35Text value) {
        this.ctrySubDvsn = value;
    }

    /**
     * Only settable through the constructor or by parsing; there is no setter.
     */
    private CountryCode ctry;
    public CountryCode getCtry() {
        return ctry;
    }

    /**
     * Sets only the country; every other field stays null and the line list stays empty.
     */
    public PostalAddress1(CountryCode ctry)
    {
        this.ctry = ctry;
    }

    public PostalAddress1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("AdrTp".equals(localName))
            {
                if (parser.allowChild(0))
                    return adrTp = new AddressType2Code();
            }
            else if ("AdrLine".equals(localName))
            {
                // allowOrIsChild lets AdrLine repeat. Each occurrence is appended, so two AdrLine
                // elements yield a two-entry list in document order.
                if (parser.allowOrIsChild(-1, 1))
                {
                    Max70Text adrLine = new Max70Text();
                    adrLines.add(adrLine);
                    return adrLine;
                }
            }
            else if ("StrtNm".equals(localName))
            {
                // Ordinals 2 to 7 follow the print order from StrtNm through Ctry, and each passes
                // -1 as its first argument, like AdrLine.
                if (parser.allowChild(-1, 2))
                    return strtNm = new Max70Text();
            }
            else if ("BldgNb".equals(localName))
            {
                if (parser.allowChild(-1, 3))
                    return bldgNb = new Max16Text();
            }
            else if ("PstCd".equals(localName))
            {
                if (parser.allowChild(-1, 4))
                    return pstCd = new Max16Text();
            }
            else if ("TwnNm".equals(localName))
            {
                if (parser.allowChild(-1, 5))
                    return twnNm = new Max35Text();
            }
            else if ("CtrySubDvsn".equals(localName))
            {
                if (parser.allowChild(-1, 6))
                    return ctrySubDvsn = new Max35Text();
            }
            else if ("Ctry".equals(localName))
            {
                if (parser.allowChild(-1, 7))
                    return ctry = new CountryCode();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 7 is the ordinal of Ctry, the last child handled by createChild.
        parser.checkLastMandatory(7);
    }

    /**
     * Output order follows the ordinals in createChild, and all AdrLine entries are written as a
     * group right after AdrTp.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "AdrTp", adrTp);
        writer.writeElements(null, "AdrLine", adrLines);
        writer.writeNamespacedElement(null, "StrtNm", strtNm);
        writer.writeNamespacedElement(null, "BldgNb", bldgNb);
        writer.writeNamespacedElement(null, "PstCd", pstCd);
        writer.writeNamespacedElement(null, "TwnNm", twnNm);
        writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
        writer.writeNamespacedElement(null, "Ctry", ctry);
    }
}
