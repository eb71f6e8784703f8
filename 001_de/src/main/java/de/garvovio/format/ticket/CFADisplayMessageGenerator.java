/*
 * Serves as the listener for CFAParser. getMessage hands itself to a new parser and parses the
 * stream, then validates the result in getTicket. The header callback resets the count and sum and
 * creates the message. Each item callback counts the item, adds its amount and, for the first 1000
 * items, adds a display item. getTicket compares the count and sum with the header's values and
 * throws ParseException on a mismatch. All state lives in instance fields, so a header must arrive
 * before any item, and one parse should run at a time.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.cz.CFAHeader;
import de.garvovio.format.cz.CFAItem;
import de.garvovio.format.cz.CFAListener;
import de.garvovio.format.cz.CFAParser;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.ParseException;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class CFADisplayMessageGenerator implements CFAListener,
    DisplayMessageGenerator
{

  /**
   * Caps the number of displayed items. Items beyond the cap are still counted and summed.
   */
  private static final int MAX_ITEMS = 1000;

  private CFADisplayMessage ticket;

  private CFAHeader header;

  private int numberOfTransactions;

  private BigDecimal sumAmt;

  public CFADisplayMessageGenerator()
  {
  }

  public CFADisplayMessage getMessage(InputStream in) throws IOException,
      ParseException
  {
    CFAParser parser = new CFAParser(this);
    parser.parse(in);
    return getTicket();
  }

  public CFADisplayMessage getTicket() throws ParseException
  {
    // Needs a header to have been handled first, since header is dereferenced here.
    if (header.getPaymentCnt() != numberOfTransactions)
    {
      throw new ParseException("Wrong number ob transactions");
    }
    // compareTo ignores scale, so a control sum of 10.0 matches a sum of 10.00.
    if (header.getCtrlSum().compareTo(sumAmt) != 0)
    {
      throw new ParseException("Wrong ctrl sum: " + header.getCtrlSum() + "!="
          + sumAmt);
    }
    return ticket;
  }

  public void handle(CFAHeader header)
  {
    this.header = header;
    // A second header restarts the count and sum and replaces the message, so items collected
    // earlier are dropped.
    numberOfTransactions = 0;
    sumAmt = BigDecimal.ZERO;
    ticket = new CFADisplayMessage(this.header.getCtrlSum(),
        this.header.getPaymentCnt(), this.header.getBic(),
        this.header.getFilename());
  }

  public void handle(CFAItem item)
  {
    CFADisplayItem ticketItem;
    BigDecimal amount;
    Currency currency;

    ++numberOfTransactions;

    Field32A field32A = item.getField32A();
    currency = field32A.getCurrency();
    // The amount enters the checksum before the cap check, so the validation covers every item.
    amount = field32A.getAmount();

    // --- Common checksum ---
    sumAmt = sumAmt.add(amount);

    // --- Item details ---
    if (numberOfTransactions <= MAX_ITEMS)
    {
      // The bank code and the ordering party account must be numeric strings. Otherwise parseInt
      // or parseLong throws NumberFormatException.
      ticketItem = new CFADisplayItem(Integer.parseInt(item.getBankCode()),
          Long.parseLong(item.getOrderingPartyAccount()),
          Currency.getInstance(item.getOrderingPartyAccountCur()),
          item.getBeneficiaryBic(), item.getBeneficiaryAccount(), amount,
          currency);
      ticket.getItems().add(ticketItem);
    }
  }
}
