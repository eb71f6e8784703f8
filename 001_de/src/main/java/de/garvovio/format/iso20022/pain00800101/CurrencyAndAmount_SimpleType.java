/*
 * Wraps a BigDecimal amount as a DecimalElement, adding no checks of its own beyond those the
 * superclass applies.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

public class CurrencyAndAmount_SimpleType extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	public CurrencyAndAmount_SimpleType(BigDecimal value)
	{
		super(value);
	}

	public CurrencyAndAmount_SimpleType()
	{
	}
}
