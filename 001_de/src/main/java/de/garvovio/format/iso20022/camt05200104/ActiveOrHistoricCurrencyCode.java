/*
 * Text value restricted to currency codes: after the base end handling, the parsed text is checked
 * against a pattern of three uppercase letters A to Z, so "EUR" fits and "eur" does not.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {

    // --------------------------------------------------------------------------

    private static final long serialVersionUID = 1L;


    // --------------------------------------------------------------------------

    public ActiveOrHistoricCurrencyCode(String value)
    {
        super(value);
    }


    // --------------------------------------------------------------------------

    public ActiveOrHistoricCurrencyCode() { }


    // --------------------------------------------------------------------------

    private static final Pattern PATTERN = Pattern.compile(  "[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // The cast requires the parser to be a TextValue.TextParser; any other parser type throws
        // a ClassCastException here.
        super.endElement(parser);

        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
}
