/*
 * Base for element types that report themselves as sub-sequences rather than standalone elements.
 */
package de.garvovio.ebics;

public abstract class AbstractSequenceType
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	protected AbstractSequenceType()
	{
	}

	@Override
	protected boolean isSubSequence()
	{
		return true;
	}

}
