/*
 * Describes the RCS segment: getHeader returns its tag, and the constructor assigns no data
 * element.
 */
package de.garvovio.format.paymul.at;

public class RCS extends EDISegment
{
	private static final long	serialVersionUID	= 1L;

	RCS()
	{
		super(1);
	}

	@Override
	public String getHeader()
	{
		return "RCS";
	}

}
