package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The TaxRecordPeriod1Code code set identifies the reported period.
 */
public class TaxRecordPeriod1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The value given here is not checked against the code set; only the parse path in endElement
	 * runs that check.
	 */
	public TaxRecordPeriod1Code(String value) {
		super(value);
	}
	
	public TaxRecordPeriod1Code() {
		super();
	}

	/**
	 * Initial capacity 18 matches the eighteen codes added below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
	static {
		ALLOWED_VALUES.add( "HLF1" );	//HalfYearFirst (January to June)
		ALLOWED_VALUES.add( "HLF2" );	//HalfYearSecond (July to December)
		ALLOWED_VALUES.add( "MM01" );	//January
		ALLOWED_VALUES.add( "MM02" );	//February
		ALLOWED_VALUES.add( "MM03" );	//March
		ALLOWED_VALUES.add( "MM04" );	//April
		ALLOWED_VALUES.add( "MM05" );	//May
		ALLOWED_VALUES.add( "MM06" );	//June
		ALLOWED_VALUES.add( "MM07" );	//July
		ALLOWED_VALUES.add( "MM08" );	//August
		ALLOWED_VALUES.add( "MM09" );	//September
		ALLOWED_VALUES.add( "MM10" );	//October
		ALLOWED_VALUES.add( "MM11" );	//November
		ALLOWED_VALUES.add( "MM12" );	//December
		ALLOWED_VALUES.add( "QTR1" );	//QuarterOne (January to March)
		ALLOWED_VALUES.add( "QTR2" );	//QuarterTwo (April to June)
		ALLOWED_VALUES.add( "QTR3" );	//QuarterThree (July to September)
		ALLOWED_VALUES.add( "QTR4" );	//QuarterFour (October to December)
	}

	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after the base end handling. The match is exact and case-sensitive, so "mm01"
		// fails. A null value also fails, because HashSet.contains(null) is false for this set.
		// The locator places the error in the input.
		if(!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
