/*
 * Text value whose content, once its element is parsed, is checked against a pattern of one to
 * fifteen digits from 0 to 9.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

    public Max15NumericText(String value) {
        super(value);
    }

    
    public Max15NumericText() {
    }

    /*
     * <xsd:pattern value="[0-9]{1,15}" />
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // After the base class finishes, the parser is cast to TextValue.TextParser, so passing
        // any other kind of ElementParser here throws ClassCastException.
        super.endElement(parser);
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
