/*
 * Keeps a flag in the inherited long value; isZero reports whether that stored number is zero.
 */
package de.garvovio.ebics;

public class FlagValue extends LongValue
{
    private static final long serialVersionUID = 1L;

    public FlagValue()
    {
    }

    public FlagValue(boolean value)
    {
        super(value ? 0L : 1L);
    }

    public boolean isZero()
    {
        return this.value == 0;
    }
}
