/*
 * Container date-time element that takes all of its behaviour from DateTime2.
 */
package de.garvovio.format.dk37.containernnn001gbic4;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2
{
	private static final long serialVersionUID = 1L;

    public ISODateTime(Date date)
	{
        super(date);
	}

    public ISODateTime() {}
}
