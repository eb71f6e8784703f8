package de.garvovio.hbci;

/**
 * Like BytesDE, but value is always set
 */

public final class MandatoryBytesDE extends BytesDE
{
	private static final long serialVersionUID = 1L;
	
	public MandatoryBytesDE(int len)
	{
	    super(len);
	}
	
	public MandatoryBytesDE(byte[] val)
	{
	    super(val);
	}

	public final boolean setEmpty()
	{
	    return true;
	}

}
