/*
 * Text value limited to a fixed set of eight four-letter codes, checked when the element ends.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class Frequency1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public Frequency1Code(String value) {
		super(value);
	}
	
	public Frequency1Code() {
	};

	/**
	 * Filled once in the static initializer and only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES;
	
	static {
		ALLOWED_VALUES = new HashSet<String>(8);
		ALLOWED_VALUES.add("ADHO");//Ad hoc
		ALLOWED_VALUES.add("DAIL");//Daily
		ALLOWED_VALUES.add("INDA");//Intra day
		ALLOWED_VALUES.add("MIAN");
		ALLOWED_VALUES.add("MNTH");//Monthly
		ALLOWED_VALUES.add("QURT");//Quarterly
		ALLOWED_VALUES.add("WEEK");//Weekly
		ALLOWED_VALUES.add("YEAR");//Yearly
	}

	/**
	 * super.endElement is called before the lookup. The lookup is an exact, case-sensitive HashSet
	 * match on this.value, so "daily" fails where "DAIL" passes, and any miss throws a
	 * SAXException naming the value.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		if( ! ALLOWED_VALUES.contains(this.value) ){
			throw new SAXException("Value '"+this.value+"' not allowed");
		}
	}
}
