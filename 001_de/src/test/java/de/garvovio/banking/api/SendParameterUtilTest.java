package de.garvovio.banking.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;

import org.junit.jupiter.api.Test;

/**
 * The default order type of a payment type is the key its payment handler is found under.
 */
class SendParameterUtilTest
{
	@Test
	void bundesbankAndCfonbOrderTypesAreTheHandlerKeys()
	{
		for (PmtType type : PmtType.values())
		{
			if (type.name().startsWith("BBK_") || type.name().startsWith("CFONB")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				assertEquals(SendParameterUtil.getDefaultOrderType(type, "DE"), type.getHandlerKey(), type.name()); //$NON-NLS-1$
			}
		}
	}
}
