/*
 * Describes where remittance details can be found. It holds an optional identifier, a method code,
 * an electronic address and a postal name and address. createChild creates and stores the object
 * for each recognised child name in the parent's namespace, and printValue writes the four fields
 * back in that same order. Every field can also be set directly through its setter.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocation2 extends BaseElement
{
    private static final long serialVersionUID = 1l;

    private Max35Text rmtId;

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
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // The indices 0 to 3 follow the field order used by printValue. If the parser accepts a
        // name a second time, the assignment replaces the earlier object with the new one.
        if (parser.isParentUri(namespaceURI))
        {
            if ("RmtId".equals(localName) && parser.allowChild(0))
            {
                return rmtId = new Max35Text();
            }
            if ("RmtLctnMtd".equals(localName) && parser.allowChild(-1, 1))
            {
                // RmtLctnMtd is parsed into a code type that rejects values outside its own fixed
                // set when the element ends.
                return rmtLctnMtd = new RemittanceLocationMethod2Code();
            }
            if ("RmtLctnElctrncAdr".equals(localName) && parser.allowChild(-1, 2))
            {
                return rmtLctnElctrncAdr = new Max2048Text();
            }
            if ("RmtLctnPstlAdr".equals(localName) && parser.allowChild(-1, 3))
            {
                return rmtLctnPstlAdr = new NameAndAddress10();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter data)
    {
        // The written order must stay in step with the indices in createChild.
        data.writeNamespacedElement(null, "RmtId", rmtId);
        data.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
        data.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
        data.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
    }
}
