package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public class Field34FHandler extends SwiftHandler
{	
	protected Field34F field34F;
	
	@Override
	public int getMaxBlockLength()
	{
		return 1;
	}

	@Override
	public void handle(List<String> lines) throws ParseException
	{
		String line = lines.get(0);
		Currency currency = parseCurrency(line.substring(5,8));
		// without a C/D mark the amount is taken as negative
		boolean neg = true;
		int pos = 8;
		// For ":34F:EURD100" the D moves pos to 9 and the parsed value is negated. With C, pos
		// also moves to 9 but the value stays positive.
		if(line.charAt(8) == 'C')
		{
			pos++;
			neg = false;
		}
		else if(line.charAt(8) == 'D')
		{
			pos++;
			neg = true;
		}
		
		BigDecimal value = parseDecimal(line.substring(pos));
		if(neg)
			value = value.negate();
		field34F = new Field34F(value, currency);
	}

	@Override
	public String willHandle(String line)
	{
		// Any line with the tag is accepted, but handle needs at least 9 characters because it
		// reads charAt(8).
		return line.startsWith(":34F:") ? line : null;
	}
}
