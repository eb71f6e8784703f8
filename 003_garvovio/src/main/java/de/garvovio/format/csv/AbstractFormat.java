/*
 * Base for CSV formats. Subclasses supply the fields, the separator and the column mapping, and
 * this class renders the mapping as text, normalizes amount strings and sets default capability
 * flags.
 */
package de.garvovio.format.csv;

import de.garvovio.format.sepa.csv.FieldI;

import java.text.NumberFormat;
import java.text.ParseException;

public abstract class AbstractFormat implements FormatI{

	public abstract FieldI[] getFields();
	
	/**
	 * Optional. When set, getAmountString parses amounts with it instead of swapping commas.
	 */
	protected NumberFormat numberFormat = null;
	

	public abstract char getSeparator();
	
	/**
	 * Example with separator ';': field A at column 0, field B fixed to EUR and field C unmapped
	 * give "0;=EUR;", because an unmapped field appends a separator itself.
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		for(FieldI f : getFields()) {
			Column c = getColumn(f);
			if(c != null) {
				if(b.length()>0) b.append(getSeparator());
				if (c.getValue() != null) {
					b.append("=");
					b.append(c.getValue());
				} else {
					b.append(c.getColumnIndex());
				}
			} else {
				b.append(getSeparator());
			}
		}
		return b.toString();		
	}

	public String getAmountString(String value) {
		String amt;
		// Null gives "". With a number format, the parsed Number's string is returned, or "" on
		// failure. Otherwise "12,50" becomes "12.50".
		if (value == null) {
			amt = "";
		}
		else if (numberFormat != null) {
			try {
				amt = numberFormat.parse(value).toString();
			}
			catch (ParseException e) {
				amt = "";
			}
		}
		else {
			if (value.contains(","))
				amt = value.replace(',', '.');
			else
				amt = value;
		}
		return amt;
	}
	
	@Override
	public boolean isCreditFormat() {
		return true;
	}
	
	@Override
	public boolean isDifferingCurrencyAllowed() {
		return true;
	}
	
	@Override
	public boolean isSCTInstAllowed() {
		return false;
	}
	
	@Override
	public boolean isBicMandatory() {
		return false;
	}

}
