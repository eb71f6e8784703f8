/*
 * Three-letter currency code text whose value is checked by the parser against a fixed pattern
 * when its element ends.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ActiveOrHistoricCurrencyCode(String value){
		super(value);
	}
	
	public ActiveOrHistoricCurrencyCode(){
	}
	
	/**
	 * Exactly three characters from A to Z, so EUR fits and eur does not.
	 */
	private final static Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
