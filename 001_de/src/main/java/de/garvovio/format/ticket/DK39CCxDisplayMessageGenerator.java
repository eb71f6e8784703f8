/*
 * Generates pain.001.001.09 credit transfer display messages, picking the schema location that
 * addNamespace writes from the mode and reporting a non-EUR instructed amount currency as an
 * error.
 */
package de.garvovio.format.ticket;

import org.xml.sax.SAXParseException;

/* ============================================================= */
/**
 * DisplayMessageGenerator
 */
public class DK39CCxDisplayMessageGenerator
	extends Pain119DisplayMessageGenerator
{


	/* Member
	   =================================================================== */

	public static final int MODE_NORMAL = 1;
	public static final int MODE_URGENT = 2;

	/**
	 * Defaults to MODE_NORMAL, so the GBIC_5 schema is used unless setMode is called before
	 * output.
	 */
	private	int	mode	= MODE_NORMAL;


	/* Property-Accessoren
	   =================================================================== */

	public int getMode()
	{
		return this.mode;
	}
	public void setMode(int mode)
	{
		this.mode = mode;
	}


	/* ProcessHandler
	   =================================================================== */

	@Override
	public void addNamespace(final StringBuilder buffer)
	{
		switch (mode)
		{

			case MODE_NORMAL:
				appendNamespaceSchemaLocation(
					buffer,
					"urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
					"/de/garvovio/format/dk39/pain.001.001.09_GBIC_5.xsd");
				break;

			case MODE_URGENT:
				appendNamespaceSchemaLocation(
					buffer,
					"urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
					"/de/garvovio/format/dk39/pain.001.001.09_CCU_GBIC_5.xsd");
				break;

			// Any other mode value, such as 0 or 3, falls here and gets the ccx schema instead of
			// failing.
			default:
				appendNamespaceSchemaLocation(
					buffer,
					"urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
					"/de/garvovio/format/dk39/pain.001.001.09_GBIC_5_ccx.xsd");
				break;

		}
	}

	@Override
	public void setInstdAmt()
		throws SAXParseException
	{
		// The currency is checked before the superclass handles the amount; a null currency also
		// fails equals and is reported.
		if (!"EUR".equals(this.ccy))
			error(new CcyException("Instructed Amount Currency must be 'EUR'.", this.locator));
		super.setInstdAmt();
	}


}
