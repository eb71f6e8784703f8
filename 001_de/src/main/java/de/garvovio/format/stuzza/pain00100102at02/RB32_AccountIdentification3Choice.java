/*
 * Account identification reduced to one alternative, an IBAN. It is set through the constructor or
 * parsed from an IBAN child in the parent's namespace, and written back as that element.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RB32_AccountIdentification3Choice extends BaseElement
{
    private static final long serialVersionUID = 1L;


    private IBANIdentifier iBAN;
    public IBANIdentifier getIBAN() {
        return iBAN;
    }

    public RB32_AccountIdentification3Choice(IBANIdentifier iBAN)
    {
        this.iBAN = iBAN;
    }

    public RB32_AccountIdentification3Choice()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("IBAN".equals(localName))
            {
                if (parser.allowChild(0))
                    return iBAN = new IBANIdentifier();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Ordinal 0, the IBAN, is checked when the element closes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "IBAN", iBAN);
    }
}
