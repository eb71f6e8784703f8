/*
 * Feeds the pain001_v03.xml resource to GeneralSEPAExtractor.getPaymentsFromCCT and checks the
 * list it returns, one SEPAPaymentData per transaction in file order.
 */
package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Reads a pain.001.001.03 credit transfer into the program's SEPA payment data.
 */
class GeneralSEPAExtractorTest
{
  @Test
  void creditTransferAmountsAndAccounts() throws Exception
  {
    List<SEPAPaymentData> payments;
    try (InputStream in = GeneralSEPAExtractorTest.class.getResourceAsStream("pain001_v03.xml"))
    {
      // The assertions run after try-with-resources has closed the stream, so the returned list
      // must already be fully built.
      payments = GeneralSEPAExtractor.getPaymentsFromCCT(in);
    }
    assertEquals(2, payments.size());

    SEPAPaymentData rent = payments.get(0);
    assertEquals("Muster Handel GmbH", rent.getOriginator());
    assertEquals("DE02120300000000202051", rent.getOriginatorIban());
    assertEquals("Office Rent AG", rent.getRecipient());
    assertEquals("DE89370400440532013000", rent.getRecipientIban());
    // BigDecimal.equals compares scale too, so the amount must come back as 1000.00 with two
    // decimals, not as 1000.
    assertEquals(new BigDecimal("1000.00"), rent.getAmount());
    assertEquals("INV-4711", rent.getEndToEndId());
    assertEquals("Hauptstr.", rent.getRecipientAddressData().getStreetName());
    assertEquals("10115", rent.getRecipientAddressData().getPostCode());
    // SEPAUtil.isSalaryPayment decides from category and purpose code together: the first payment
    // must not count as salary, the second must.
    assertFalse(SEPAUtil.isSalaryPayment(rent.getPaymentCategory(), rent.getPurposeCode()));

    SEPAPaymentData salary = payments.get(1);
    assertEquals("DE75512108001245126199", salary.getRecipientIban());
    assertEquals(new BigDecimal("300.50"), salary.getAmount());
    assertTrue(SEPAUtil.isSalaryPayment(salary.getPaymentCategory(), salary.getPurposeCode()));
  }
}
