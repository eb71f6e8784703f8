/*
 * Wraps a currency code element whose parser, when the element ends, accepts the text only if it
 * is exactly three uppercase ASCII letters.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

@SuppressWarnings("javadoc")
public class CurrencyCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public CurrencyCode(String value) {
	super(value);
	}

    public static class Parser extends TextParser {
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected BaseElement endElement() throws SAXException {
	    this.checkPattern(PATTERN);

	    return new CurrencyCode(this.sb.toString());
	    }
        }
    }
