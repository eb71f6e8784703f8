/*
 * Describes where remittance details are delivered, using four single-valued children that are
 * read from XML and written back in one fixed order. createChild stores each recognized child in
 * its field before returning it to the parser. printValue writes RmtId, RmtLctnMtd,
 * RmtLctnElctrncAdr and RmtLctnPstlAdr in that order, which matches the positions 0 to 3 given to
 * the parser.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocation2 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max35Text rmtId;
    /**
     * A parsed RmtLctnMtd is checked against its six allowed codes when its element ends, and an
     * unknown code throws during parsing; a value passed to the setter is not checked here.
     */
    private RemittanceLocationMethod2Code rmtLctnMtd;
    private Max2048Text rmtLctnElctrncAdr;
    private NameAndAddress10 rmtLctnPstlAdr;

    public Max35Text getRmtId()
    {
        return rmtId;
    }

    public void setRmtId(Max35Text rmtId)
    {
        this.rmtId = rmtId;
    }

    public RemittanceLocationMethod2Code getRmtLctnMtd()
    {
        return rmtLctnMtd;
    }

    public void setRmtLctnMtd(RemittanceLocationMethod2Code rmtLctnMtd)
    {
        this.rmtLctnMtd = rmtLctnMtd;
    }

    public Max2048Text getRmtLctnElctrncAdr()
    {
        return rmtLctnElctrncAdr;
    }

    public void setRmtLctnElctrncAdr(Max2048Text rmtLctnElctrncAdr)
    {
        this.rmtLctnElctrncAdr = rmtLctnElctrncAdr;
    }

    public NameAndAddress10 getRmtLctnPstlAdr()
    {
        return rmtLctnPstlAdr;
    }

    public void setRmtLctnPstlAdr(NameAndAddress10 rmtLctnPstlAdr)
    {
        this.rmtLctnPstlAdr = rmtLctnPstlAdr;
    }

    @Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // An accepted repeated tag reassigns its field, so the last one read wins; a tag from
            // another namespace, or with any other name, gets null.
            if ("RmtId".equals(localName) && parser.allowChild(0))
                return rmtId = new Max35Text();
            else if ("RmtLctnMtd".equals(localName) && parser.allowChild(-1, 1))
                return rmtLctnMtd = new RemittanceLocationMethod2Code();
            else if ("RmtLctnElctrncAdr".equals(localName) && parser.allowChild(-1, 2))
                return rmtLctnElctrncAdr = new Max2048Text();
            else if ("RmtLctnPstlAdr".equals(localName) && parser.allowChild(-1, 3))
                return rmtLctnPstlAdr = new NameAndAddress10();
        }
        return null;
    }

    @Override
	protected void printValue(XmlWriter writer)
    {
        // This order has to stay in step with the positions used in createChild.
        writer.writeNamespacedElement(null, "RmtId", rmtId);
        writer.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
        writer.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
        writer.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
    }
}
