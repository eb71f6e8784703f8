/*
 * Collects a CFA file's header values and its display items, and renders them as a text table
 * ended by CRLF lines. Optional file-name and bank lines come first. Then come the column header,
 * each item's two rows with a dashed rule after each, a note when fewer items are held than the
 * header's count, and the total count and control sum.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CFADisplayMessage implements DisplayMessage
{

  private static final long serialVersionUID = 1L;

  private final int numberOfTransactions;

  private final BigDecimal ctrlSum;

  private final String bank;

  private final String filename;

  /**
   * Filled through getItems by the generator, which receives the live list and appends to it.
   */
  private final List<CFADisplayItem> items = new ArrayList<>();

  protected CFADisplayMessage(BigDecimal ctrlSum, int numberOfTransactions,
      String bank, String filename)
  {
    this.ctrlSum = ctrlSum;
    this.numberOfTransactions = numberOfTransactions;
    this.bank = bank;
    this.filename = filename;
  }

  public void appendText(Locale locale, StringBuilder sb)
  {
    String s;
    int i;

    if (filename != null)
    {
      sb.append("       File name        ").append(filename).append("\r\n");
    }
    if (bank != null)
    {
      sb.append("       Bank             ").append(bank).append("\r\n");
    }

    // --- Items ---
    sb.append("    ==============================================================================")
        .append("\r\n")
        .append("       Beneficiary                         Ordering party                Amount")
        .append("\r\n")
        .append("    ------------------------------------------------------------------------------")
        .append("\r\n");

    for (CFADisplayItem item : items)
    {
      item.append(sb);
      sb.append("    ------------------------------------------------------------------------------")
          .append("\r\n");
    }
    // The generator stops adding items at its cap, so this note appears whenever the header count
    // is larger than the number of items held.
    if (numberOfTransactions > items.size())
    {
      sb.append("       Only the first ").append(items.size())
          .append(" records are shown.").append("\r\n");
    }

    // --- Number of records / Control sum ---
    sb.append("       Total number of records");
    s = Integer.toString(numberOfTransactions);
    // The count and the checksum are padded so that both values end at column 79. The 30-character
    // label plus 49 here matches the 26-character label plus 53 below. A longer value makes its
    // line wider than the rule.
    for (i = s.length(); i < 49; i++)
    {
      sb.append(' ');
    }
    sb.append(s).append("\r\n").append("       Checksum of amounts");
    s = ctrlSum.toPlainString();
    for (i = s.length(); i < 53; i++)
    {
      sb.append(' ');
    }
    sb.append(s).append("\r\n")
        .append("    ==============================================================================");
  }

  public String getBank()
  {
    return bank;
  }

  public String getFilename()
  {
    return filename;
  }

  public List<CFADisplayItem> getItems()
  {
    return items;
  }
}
