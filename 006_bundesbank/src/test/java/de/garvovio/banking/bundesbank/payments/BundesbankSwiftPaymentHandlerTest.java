/*
 * Checks the two static classification methods of BundesbankSwiftPaymentHandler against the
 * handler keys taken from PmtType. Both step 2 transfer types must count as step 2. The domestic
 * SWIFT transfer must not count as step 2 but must count as domestic, and the TARGET2 transfer
 * must not count as domestic.
 */
package de.garvovio.banking.bundesbank.payments;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;

import org.junit.jupiter.api.Test;

/**
 * The SWIFT handler tells the step 2 and domestic payments apart by the handler keys of their types.
 */
class BundesbankSwiftPaymentHandlerTest
{
	@Test
	void paymentTypesChooseTheirWizard()
	{
		assertTrue(BundesbankSwiftPaymentHandler.isStep2Payment(PmtType.BBK_EMZ_STEP2_TRANSFER.getHandlerKey()));
		assertTrue(BundesbankSwiftPaymentHandler.isStep2Payment(PmtType.BBK_EMZ_PACKED_STEP2_TRANSFER.getHandlerKey()));
		// Being domestic and being step 2 exclude each other for this key, so the two checks
		// cannot both be true.
		assertFalse(BundesbankSwiftPaymentHandler.isStep2Payment(PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER.getHandlerKey()));
		assertTrue(BundesbankSwiftPaymentHandler.isDomesticPayment(PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER.getHandlerKey()));
		assertFalse(BundesbankSwiftPaymentHandler.isDomesticPayment(PmtType.BBK_HBV_TARGET2_TRANSFER.getHandlerKey()));
	}
}
