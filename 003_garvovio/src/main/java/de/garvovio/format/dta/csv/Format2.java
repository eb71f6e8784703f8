/*
 * Maps the positional entries of a configuration string onto a fixed list of payment fields, and
 * turns amount text into a dot-decimal string. Each mapping is either a column position in a row
 * or a constant value. The string constructor parses a list separated by "|" or "," in which the
 * i-th entry configures the i-th Fields constant, and toString writes the mapping back in the same
 * order. getColumn hands each field's Column to callers, and minimumColumns computes once the
 * largest column position among the required fields.
 */
package de.garvovio.format.dta.csv;

import de.garvovio.format.csv.Column;
import de.garvovio.format.csv.FormatI;
import de.garvovio.format.sepa.csv.FieldI;
import de.garvovio.validation.RegularExpressions;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.ss.util.CellReference;

/**
 * This class allows to define a mapping of CSV columns to DTA fields.
 */
public class Format2 implements FormatI, Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Used as a regular expression after escaping, because "|" on its own means alternation in a
	 * regex.
	 */
	public static final String SEPARATOR = "|";

	/**
	 * Stays null unless the string constructor gets a locale; getAmountString parses with it
	 * instead of swapping commas.
	 */
	protected NumberFormat numberFormat = null;

	/**
	 * Maps 33 of the 34 Fields constants to columns 0 to 32 in declaration order, leaving
	 * REFERENCE unmapped; numberFormat stays null here.
	 */
	public static Format2 DEFAULT_FORMAT = new Format2(Fields.ORIGINATOR_NAME, Fields.ORIGINATOR_NAME2, Fields.ORIGINATOR_STREET, Fields.ORIGINATOR_TOWN,
			Fields.ORIGINATOR_ACCOUNT_NUMBER, Fields.ORIGINATOR_BLZ, Fields.ORIGINATOR_ACCOUNT_CURRENCY, Fields.RECIPIENT_NAME, Fields.RECIPIENT_NAME2, Fields.RECIPIENT_STREET,
			Fields.RECIPIENT_TOWN, Fields.RECIPIENT_COUNTRY, Fields.RECIPIENT_ACCOUNT_NUMBER, Fields.RECIPIENT_BANK_CODE, Fields.RECIPIENT_BANK_NAME, Fields.RECIPIENT_BANK_NAME2,
			Fields.RECIPIENT_BANK_STREET, Fields.RECIPIENT_BANK_TOWN, Fields.RECIPIENT_BANK_COUNTRY, Fields.AMOUNT, Fields.CURRENCY, Fields.DATE, Fields.PURPOSE1, Fields.PURPOSE2, Fields.PURPOSE3, Fields.PURPOSE4, Fields.FEE_TYPE, Fields.INSTRUCTION_CODE1, Fields.INSTRUCTION_CODE2, Fields.INSTRUCTION_CODE3, Fields.INSTRUCTION_CODE4, Fields.INSTRUCTIONS, Fields.PAYMENT_TYPE);

	/**
	 * Declaration order matters: the string constructor picks a constant by entry position, and
	 * toString writes entries in this order.
	 */
	public enum Fields implements FieldI, Serializable
	{
		/**
		 * A number is the maximum length, with -1 as used by AMOUNT and DATE; the originator
		 * account number and bank code carry a pattern instead.
		 */
		ORIGINATOR_NAME(35), ORIGINATOR_NAME2(35), ORIGINATOR_STREET(35), ORIGINATOR_TOWN(35), ORIGINATOR_ACCOUNT_NUMBER(RegularExpressions.GERMAN_ACCOUNT_NUMBER), ORIGINATOR_BLZ(RegularExpressions.GERMAN_BANK_CODE), ORIGINATOR_ACCOUNT_CURRENCY(3), RECIPIENT_NAME(35), RECIPIENT_NAME2(35), RECIPIENT_STREET(35), RECIPIENT_TOWN(35), RECIPIENT_COUNTRY(2), RECIPIENT_ACCOUNT_NUMBER(35), RECIPIENT_BANK_CODE(11), RECIPIENT_BANK_NAME(35), RECIPIENT_BANK_NAME2(35), RECIPIENT_BANK_STREET(35), RECIPIENT_BANK_TOWN(35), RECIPIENT_BANK_COUNTRY(2), AMOUNT(-1), CURRENCY(3), DATE(-1), PURPOSE1(35), PURPOSE2(35), PURPOSE3(35), PURPOSE4(35), FEE_TYPE(2), INSTRUCTION_CODE1(2), INSTRUCTION_CODE2(2), INSTRUCTION_CODE3(2), INSTRUCTION_CODE4(2), INSTRUCTIONS(25), PAYMENT_TYPE(
				2), REFERENCE(27); 
		/**
		 * Stays -1 for the pattern constants, while pattern stays null for the length constants,
		 * so each constant carries one of the two and not both.
		 */
		private int maxLength = -1;
		private RegularExpressions pattern;

		Fields(int maxLength)
		{
			this.maxLength = maxLength;
		}
		
		Fields(RegularExpressions pattern)
		{
			this.pattern = pattern;
		}
	}


	/**
	 * Returns null for an unmapped field, including any FieldI that is not a constant of this
	 * enum.
	 */
	@Override
	public Column getColumn(FieldI field)
	{
		return mapping.get(field);
	}

	private final Map<Fields, Column> mapping = new HashMap<Fields, Column>();

	/**
	 * Cache for minimumColumns, where -1 means not yet computed.
	 */
	private int minimum = -1;

	/**
	 * Entries are matched by position. For example, "=Acme|3|C" gives ORIGINATOR_NAME the constant
	 * "Acme", ORIGINATOR_NAME2 column 3 and ORIGINATOR_STREET column 2, because "C" is not an
	 * integer and CellReference turns the letter into a zero-based index. An empty entry leaves
	 * its field unmapped.
	 */
	public Format2(String unparsedConfiguration, String numberFormatLocale)
	{
		if(numberFormatLocale != null)
		{
			numberFormat = NumberFormat.getInstance(new Locale(numberFormatLocale));
		}
		
		// The backslash escapes the pipe for split's regex; getting one entry or fewer means no
		// pipe was present, so comma separation is tried next.
		String[] columns = unparsedConfiguration.split("\\" + SEPARATOR);
		if(columns == null || columns.length <= 1)
		{
			columns = unparsedConfiguration.split(",");
		}
		for(int i=0; i<columns.length; i++)
		{
			String column = columns[i];
			if(column.length() > 0)
			{
				Fields mappingField = Fields.values()[i];
				if(column.startsWith("="))
				{
					mapping.put(mappingField, new Column(column.substring(1), mappingField.name(), mappingField.maxLength, mappingField.pattern));
				}
				else
				{
					try
					{
						mapping.put(mappingField, new Column(Integer.parseInt(column), mappingField.name(), mappingField.maxLength, mappingField.pattern));
					}
					catch(NumberFormatException e)
					{
						// try to parse as a column name instead
						int index = CellReference.convertColStringToIndex(column);
						mapping.put(mappingField, new Column(index, mappingField.name(), mappingField.maxLength, mappingField.pattern));
					}
				}
			}
		}
	}

	/**
	 * Gives each listed field the column equal to its position in the argument list.
	 */
	private Format2(Fields... order)
	{
		for(int i=0; i<order.length; i++)
		{
			Fields field = order[i];
			mapping.put(field, new Column(i, field.name(), field.maxLength, field.pattern));
		}
	}

	/**
	 * Columns given as letters come back as numbers, so "C" is written as "2"; constants come back
	 * with their "=" prefix.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		for(Fields field : Fields.values())
		{
			Column column = mapping.get(field);

			if(column != null)
			{
				if(builder.length() > 0)
				{
					builder.append(SEPARATOR);
				}
				if(column.getValue() != null)
				{
					builder.append("=");
					builder.append(column.getValue());
				}
				else
				{
					builder.append(column.getColumnIndex());
				}
			}
			else
			{
				// unmapped field: leave an empty entry
				builder.append(SEPARATOR);
			}
		}

		return builder.toString();
	}

	/**
	 * Returns the largest column index among ten required fields, not a count; for DEFAULT_FORMAT
	 * this is 20, the CURRENCY position. All ten must be mapped, because mapping.get returns null
	 * for a missing one.
	 */
	@Override
	public int minimumColumns()
	{
		if(minimum < 0)
		{
			minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_NAME).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_ACCOUNT_NUMBER).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_BLZ).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_ACCOUNT_CURRENCY).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_NAME).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_COUNTRY).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_ACCOUNT_NUMBER).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_BANK_CODE).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.AMOUNT).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.CURRENCY).getColumnIndex());
		}

		return minimum;
	}

	@Override
	public boolean isBicMandatory()
	{
		return false;
	}

	@Override
	public boolean isDifferingCurrencyAllowed()
	{
		return false;
	}

	@Override
	public boolean isSCTInstAllowed()
	{
		return false;
	}

	@Override
	public boolean isCreditFormat()
	{
		return false;
	}
	
	/**
	 * With a locale, the text is parsed and printed back as a Number, so "1.234,56" under "de"
	 * becomes "1234.56" and unparsable text gives "". Without a locale only commas are swapped, so
	 * "12,50" becomes "12.50".
	 */
	@Override
	public String getAmountString(String value)
	{
		if(value == null)
		{
			return "";
		}		
		if(numberFormat != null)
		{
			try
			{
				return numberFormat.parse(value).toString();
			}
			catch(ParseException e)
			{
				return "";
			}
		}
		
		// treat ',' as the decimal separator
		if(value.contains(","))
		{
			value = value.replace(',', '.');
		}
		
		return value;
	}
}
