/*
 * Wraps an exchange rate and writes it as one line: the 36 tag, the decimal from writeDecimal,
 * then CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

/**
 * Field 36: Exchange rate
 */
public class Field36 extends SwiftElement
{
	private static final long serialVersionUID = 1L;
	private BigDecimal rate;
	
	public Field36(BigDecimal rate)
	{
		this.rate = rate;
	}

	public BigDecimal getRate()
	{
		return rate;
	}

	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":36:");
		writeDecimal(s, rate);
		s.write("\r\n");
	}	
}
