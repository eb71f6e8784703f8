/*
 * Narrows the currency code to the single value EUR. After the pattern checks, any other value is
 * rejected with a SAXParseException carrying the parser's location.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ActiveOrHistoricCurrencyCode_GBIC extends ActiveOrHistoricCurrencyCode {
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyCode_GBIC(String value) {
        super(value);
    }

    /**
     * For Parser internal use
     */
    public ActiveOrHistoricCurrencyCode_GBIC() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

    static {
        ALLOWED_VALUES.add("EUR");
    }

    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        super.endElement(par);
        ((TextValue.TextParser) par).checkPattern(PATTERN);
        // "USD" passes the pattern yet fails here, since the set holds only "EUR". The locator
        // lets the error point to the offending element.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", par.getLocator());
        }
    }

}
