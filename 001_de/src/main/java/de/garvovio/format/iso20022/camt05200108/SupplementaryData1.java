/*
 * Pairs a PlcAndNm text with an Envlp. The envelope is taken by the one-argument constructor and
 * has no setter, while PlcAndNm has one. Children are matched by name at positions 0 and 1 while
 * parsing, and are printed back in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max350Text plcAndNm;

    public Max350Text getPlcAndNm()
    {
        return this.plcAndNm;
    }

    public void setPlcAndNm(Max350Text plcAndNm)
    {
        this.plcAndNm = plcAndNm;
    }

    private SupplementaryDataEnvelope1 envlp;

    public SupplementaryDataEnvelope1 getEnvlp()
    {
        return this.envlp;
    }

    public SupplementaryData1(SupplementaryDataEnvelope1 envlp)
    {
        this.envlp = envlp;
    }

    public SupplementaryData1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("PlcAndNm".equals(localName))
            {
                if(parser.allowChild(0))
                    return plcAndNm = new Max350Text();
            }
            else if("Envlp".equals(localName))
            {
                // Unlike PlcAndNm at index 0, Envlp passes -1 along with its index 1.
                if(parser.allowChild(-1, 1))
                    return envlp = new SupplementaryDataEnvelope1();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the position of Envlp, which is the member the constructor takes.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
        writer.writeNamespacedElement(null, "Envlp", envlp);
    }
}
