/*
 * Holds an RSA key value with an optional timestamp, parsing them from the XML signature namespace
 * and the parent namespace and writing them back in that order.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class PubKeyValue extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private RsaKeyValue rsaKeyValue;
    private DateTime2 timeStamp;

    public PubKeyValue()
    {
    }

    public PubKeyValue(RsaKeyValue rsaKeyValue)
    {
        this.rsaKeyValue = rsaKeyValue;
    }

    public RsaKeyValue getRsaKeyValue()
    {
        return rsaKeyValue;
    }

    public DateTime2 getTimeStamp()
    {
        return this.timeStamp;
    }

    public void setTimeStamp(DateTime2 timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        // The key is written without a null check, so rsaKeyValue must be set before printing.
        this.rsaKeyValue.printOut("ds:RSAKeyValue", writer);
        writer.writeChild("TimeStamp", this.timeStamp);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        // RSAKeyValue comes from the XML signature namespace as child 0; TimeStamp comes from the
        // parent namespace as child 1.
        if (namespaceUri.equals("http://www.w3.org/2000/09/xmldsig#") && localName.equals("RSAKeyValue")
                && parser.allowChild(0))
        {
            return this.rsaKeyValue = new RsaKeyValue();
        }
        if (parser.isParentUri(namespaceUri) && localName.equals("TimeStamp") && parser.allowChild(1))
        {
            return this.timeStamp = new DateTime2(null);
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 0, the RSA key's position, as the last mandatory child, so the timestamp can be
        // left out.
        parser.checkLastMandatory(0);
    }

}
