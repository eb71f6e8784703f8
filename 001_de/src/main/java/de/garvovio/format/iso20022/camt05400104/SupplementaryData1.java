/*
 * Carries supplementary data: an optional PlcAndNm text and a mandatory Envlp. The object is
 * filled by parsing or by the Envlp constructor plus setPlcAndNm. endElement enforces that the
 * envelope arrived, and printValue writes both fields in slot order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max350Text plcAndNm;

    public Max350Text getPlcAndNm()
    {
        return plcAndNm;
    }

    public void setPlcAndNm(Max350Text plcAndNm)
    {
        this.plcAndNm = plcAndNm;
    }

    /**
     * Mandatory, and has no setter. It is supplied only by the constructor or during parsing.
     */
    private SupplementaryDataEnvelope1 envlp;

    public SupplementaryDataEnvelope1 getEnvlp()
    {
        return envlp;
    }

    public SupplementaryData1(SupplementaryDataEnvelope1 envlp)
    {
        this.envlp = envlp;
    }

    public SupplementaryData1() { }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("PlcAndNm".equals(localName) && parser.allowChild(0))
                return plcAndNm = new Max350Text();
            // Envlp is slot 1, after the optional PlcAndNm in slot 0.
            if ("Envlp".equals(localName) && parser.allowChild(-1, 1))
                return envlp = new SupplementaryDataEnvelope1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // Checks slot 1, the Envlp, rather than slot 0, because PlcAndNm is optional.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
        // Delegates the envelope's content to SupplementaryDataEnvelope1, which writes nothing.
        writer.writeNamespacedElement(null, "Envlp", envlp);
    }

}
