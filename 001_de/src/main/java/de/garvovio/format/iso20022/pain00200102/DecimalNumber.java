/*
 * Plain decimal element; it adds no range or format checks to DecimalElement.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

public class DecimalNumber extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value)
	{
		super(value);
	}

	public DecimalNumber()
	{
	}
}
