/*
 * Text value for a phone number. After the base end-of-element handling, it is checked against a
 * pattern: a plus sign, one to three digits, a hyphen, then one to thirty digits, parentheses,
 * plus signs or hyphens. For example, "+49-30(0)123" fits.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {

    private static final long serialVersionUID = 1L;

    public PhoneNumber(String content) {
        super(content);
    }

    public PhoneNumber() {
        super();
    }

    private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }

}
