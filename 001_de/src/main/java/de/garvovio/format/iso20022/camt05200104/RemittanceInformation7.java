/*
 * Holds remittance information as two repeating lists, unstructured Max140Text lines and
 * StructuredRemittanceInformation9 blocks, filled from XML and written back out. createChild
 * appends each new child to its list before returning it to the parser, and printValue writes all
 * Ustrd entries before all Strd entries, matching the positions 0 and 1 passed to the parser.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation7 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Both lists start empty and have no setters; their getters return the lists themselves for
     * callers to extend.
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Ustrd".equals(localName) && parser.allowOrIsChild(0))
            {
                Max140Text text = new Max140Text();
                ustrds.add(text);
                return text;
            }
            else if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1))
            {
                StructuredRemittanceInformation9 structInf = new StructuredRemittanceInformation9();
                strds.add(structInf);
                return structInf;
            }
        }
        return null;
    }

    @Override
	protected void printValue(XmlWriter writer)
    {
        writer.writeElements(null, "Ustrd", ustrds);
        writer.writeElements(null, "Strd", strds);
    }
}
