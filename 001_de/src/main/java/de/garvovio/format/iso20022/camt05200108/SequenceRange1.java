/*
 * Holds a pair of Max35Text values, FrSeq then ToSeq. Both are taken by the two-argument
 * constructor, and neither has a setter. Parsing fills them from child elements at positions 0 and
 * 1, and printing writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceRange1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max35Text frSeq;

    public Max35Text getFrSeq()
    {
        return this.frSeq;
    }

    private Max35Text toSeq;

    public Max35Text getToSeq()
    {
        return this.toSeq;
    }

    public SequenceRange1(Max35Text frSeq, Max35Text toSeq)
    {
        this.frSeq = frSeq;
        this.toSeq = toSeq;
    }

    public SequenceRange1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("FrSeq".equals(localName))
            {
                if(parser.allowChild(0))
                    return frSeq = new Max35Text();
            }
            else if("ToSeq".equals(localName))
            {
                if(parser.allowChild(1))
                    return toSeq = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the position of ToSeq, which is the last of the two members the constructor
        // takes.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "FrSeq", frSeq);
        writer.writeNamespacedElement(null, "ToSeq", toSeq);
    }
}
