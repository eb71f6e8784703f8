/*
 * Validates a currency code as text: once the element has been read, the parser checks it against
 * a pattern of three uppercase letters from A to Z.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * <p>Java class for ActiveOrHistoricCurrencyCode simple type.
 * 
 * 
 *     <xs:pattern value="[A-Z]{3,3}"/>
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyCode(String value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyCode() {
    }

    /**
     * Compiled once and shared by every instance. EUR fits the pattern, while eur does not,
     * because the pattern allows only uppercase letters.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((TextParser)parser).checkPattern(PATTERN);
    }
}
