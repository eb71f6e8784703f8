/*
 * Text element that accepts at most 255 characters; once the superclass has ended the element, a
 * longer value raises a SAXParseException at the parser's location, and no minimum length is
 * enforced.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LongText extends TextValue
{
    private static final long serialVersionUID = 1L;

    public LongText(String value)
    {
        super(value);
    }

    public LongText()
    {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        if (value.length() > 255)
            throw new SAXParseException("Max length of 255 exeeded.", parser.getLocator());
    }
}
