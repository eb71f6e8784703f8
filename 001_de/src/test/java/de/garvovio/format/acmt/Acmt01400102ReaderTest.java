/*
 * Parses acmt.014.001.02 files into the generated Document through a ChildResolver filled from
 * Document.class, then turns that document into an AccountLimitInfo with Acmt01400102Reader. One
 * file checks the account's IBAN, BIC and currency together with a day limit, its amount, the
 * message id and the limit time; the other has no period and must yield a transaction limit.
 */
package de.garvovio.format.acmt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.iso20022.acmt01400102.Document;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/**
 * Reads acmt.014.001.02 account reports the way Acmt014Processing does and checks the account and
 * the limit that come out.
 */
class Acmt01400102ReaderTest
{
  private static AccountLimitInfo read(String name) throws Exception
  {
    try (InputStream in = Acmt01400102ReaderTest.class.getResourceAsStream(name))
    {
      ChildResolver childResolver = new ChildResolver();
      // The resolver is filled from Document.class before it goes to the static parse, and the
      // result is cast back to that same Document type.
      childResolver.addChildDescriptorFromClass(Document.class);
      return Acmt01400102Reader.readAccountLimitInfo((Document) DocumentParser.parse(in, childResolver));
    }
  }

  @Test
  void dayLimitOfFirstMandateHolder() throws Exception
  {
    AccountLimitInfo info = read("acmt014_v02.xml");
    assertEquals("DE02120300000000202051", info.getAccount().getIban());
    assertEquals("BYLADEM1001", info.getAccount().getBic());
    assertEquals("EUR", info.getAccount().getCurrencyCode());
    assertEquals(LimitType.DAY_LIMIT, info.getLimitType());
    assertEquals(new BigDecimal("5000.00"), info.getAmount());
    assertEquals("ACMT017-0077", info.getMsgId());
    assertEquals(Timestamp.valueOf(LocalDateTime.of(2026, 3, 4, 9, 0)), info.getLimitTime());
  }

  @Test
  void transactionLimitWhenNoPeriodIsGiven() throws Exception
  {
    AccountLimitInfo info = read("acmt014_v02_tx.xml");
    assertEquals(LimitType.TRANSACTION_LIMIT, info.getLimitType());
    assertEquals(new BigDecimal("750.00"), info.getAmount());
  }
}
