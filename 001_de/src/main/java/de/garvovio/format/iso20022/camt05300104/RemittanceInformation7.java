/*
 * Holds remittance information as two repeatable lists: Ustrd text entries and Strd structured
 * entries. For each matching element in the parent's namespace, createChild appends a new entry
 * and returns it for the parser to fill. printValue writes all Ustrd entries before all Strd
 * entries.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation7 extends BaseElement
{
    private static final long serialVersionUID = 1l;

    /**
     * This list and strds have no setters; callers fill them through the getters, which return
     * these same lists.
     */
    private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

    public List<Max140Text> getUstrds()
    {
        return ustrds;
    }

    private List<StructuredRemittanceInformation9> strds = new ArrayList<StructuredRemittanceInformation9>(0);

    public List<StructuredRemittanceInformation9> getStrds()
    {
        return strds;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
    {
        if (parser.isParentUri(namespaceURI))
        {
            // Ustrd uses index 0 and Strd index 1, the same order printValue writes them in.
            if ("Ustrd".equals(localName) && parser.allowOrIsChild(0))
            {
                Max140Text e = new Max140Text();
                ustrds.add(e);
                return e;
            }
            if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1))
            {
                StructuredRemittanceInformation9 e = new StructuredRemittanceInformation9();
                strds.add(e);
                return e;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter data)
    {
        data.writeElements(null, "Ustrd", ustrds);
        data.writeElements(null, "Strd", strds);
    }
}
