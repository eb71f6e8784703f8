/*
 * Parses and writes an issuer name and serial number pair taken from the parent's namespace.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class X509IssuerSerial extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    TextValue issuerName;
    IntegerValue serialNumber;
    
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException
    {
        // The issuer name must come as child 0 and the serial number as child 1; any other name or
        // namespace returns null.
        if (parser.isParentUri(namespaceUri))
        {
            if ("X509IssuerName".equals(localName) && parser.allowChild(0))
            {
                return issuerName = new TextValue();
            }
            else if ("X509SerialNumber".equals(localName) && parser.allowChild(1))
            {
                return serialNumber = new IntegerValue();
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the serial number's position, as the last mandatory child.
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter writer)
    {
        // Both fields are used without a null check, so both must be set before printing.
        issuerName.printOut("X509IssuerName", writer);
        serialNumber.printOut("X509SerialNumber", writer);
    }
    
}
