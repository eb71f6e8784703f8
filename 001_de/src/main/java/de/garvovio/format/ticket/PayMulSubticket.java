/*
 * Holds one ordering account's payments and renders them as fixed-width text. The constructor
 * fixes the header data, add appends PaymentDetails in order, and the generator fills currencies
 * with the EUR total. PayMulTicket.append then calls append, which writes a header block, one
 * numbered block per item and a total line into the ticket's shared buffer.
 */
package de.garvovio.format.ticket;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PayMulSubticket implements Serializable {

  private static final long serialVersionUID = 1L;
  private final String origBankCode;
  private final String origAccount;
  private final String initiator;
  private final String type;
  private final String origAccountCurrency;
  private final String refNumber;
  private final String cta;
  private final String com;
  private final boolean domestic;
  /**
   * Package-private so the generator can fill it. A TreeMap keeps the entries sorted by currency
   * code, so the entry append totals is the alphabetically first one.
   */
  TreeMap<String, CurrencyInfo> currencies = new TreeMap<>();
  /**
   * Must be non-null by the time append runs, because SimpleDateFormat.format rejects null.
   */
  private Date reqdExecutionDate;

  public Map<String, CurrencyInfo> getCurrencyInfos(){
    return Collections.unmodifiableMap(currencies);
  }

  public PayMulSubticket(boolean domestic, String initiator, String origBankCode, String origAccount,
    String origAccountCurrency, String type,
    Date reqdExecutionDate, String refNumber, String cta, String com) {
    this.initiator = initiator;
    this.origBankCode = origBankCode;
    this.origAccount = origAccount;
    this.origAccountCurrency = origAccountCurrency;
    this.type = type;
    this.reqdExecutionDate = reqdExecutionDate;
    this.refNumber = refNumber;
    this.domestic = domestic;
    this.cta = cta;
    this.com = com;
  }

  public String getRefNumber() {
    return refNumber;
  }

  public String getType() {
    return type;
  }

  public String getOrigAccountCurrency() {
    return origAccountCurrency;
  }

  public String getInitiator() {
    return initiator;
  }

  public String getOrigBankCode() {
    return origBankCode;
  }

  public String getOrigAccount() {
    return origAccount;
  }

  /**
   * Insertion order is both print order and item numbering.
   */
  private List<PaymentDetails> items = new ArrayList<>();

  public Date getReqdExecutionDate() {
    return reqdExecutionDate;
  }

  public void add(PaymentDetails pd){
    items.add(pd);
  }

  /**
   * Amounts use the ticket locale's symbols with two decimals, so 1234.5 prints as "1,234.50"
   * where the grouping sign is a comma and the decimal sign a point. Lines end with CRLF.
   */
  void append(PayMulTicket display){
    StringBuilder buf = display.buffer;
    DecimalFormat df = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(display.locale));
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
    buf.append("================================================================================").append("\r\n");
    buf.append("Ordering party data :").append("\r\n");
    buf.append("Name:          ").append(initiator).append("\r\n");
    if(cta != null)
      buf.append("Employee:      ").append(cta).append("\r\n");
    if(com != null)
      buf.append("Telephone:     ").append(com).append("\r\n");
    buf.append("Bank code:     Account:                                  Currency:     Due date:").append("\r\n");
    // The bank code is padded to 15 columns and the account to 42, so an 8-character bank code
    // gets 7 spaces. Longer values are not cut and shift the later columns. Both values must be
    // non-null, since their length is read.
    buf.append(getOrigBankCode());
    for(int i = getOrigBankCode().length(); i<15; i++) buf.append(' ');
    String s = getOrigAccount();
    buf.append(s);
    s = getOrigAccountCurrency();
    for(int i = getOrigAccount().length(); i<42; i++) buf.append(' ');
    buf.append(s);
    // The due date is right-aligned in 20 characters after the currency, like the amount below.
    s = sdf.format(getReqdExecutionDate());
    for(int i = s.length(); i<20; i++) buf.append(' ');
    buf.append(s);
    buf.append("\r\n");
    buf.append("--------------------------------------------------------------------------------").append("\r\n");
    int seq = 0;
    for(PaymentDetails item : items){
      seq++;
      buf.append("Partner:                                Partner bank:").append("\r\n");
      // Items are numbered from 1.
      buf.append("   "+seq+".          ");
      if( domestic )
        buf.append("Credit transfer");
      else
        buf.append("Foreign transfer");
      // type must be non-null; "Urgent" is appended directly after the transfer kind.
      if(type.equals("UGI"))
        buf.append("Urgent");
      buf.append("\r\n");
      buf.append("Name:          ");
      s = item.getName();
      // Unlike the bank code, the name is right-aligned, with padding placed before it.
      for(int i = s.length(); i<15; i++) buf.append(' ');
      buf.append(s);
      buf.append("\r\n");
      buf.append("Bank code:     Account:                                  Currency:       Amount:").append("\r\n");
      s = item.getBankCode();
      buf.append(s);
      s = item.getAccount();
      for(int i = item.getBankCode().length(); i<15; i++) buf.append(' ');
      buf.append(s);
      s = item.getCurrency();
      for(int i = item.getAccount().length(); i<42; i++) buf.append(' ');
      buf.append(s);
      // Right-aligned in 20 columns, so "1,234.50" (8 characters) gets 12 spaces.
      s = df.format(item.getAmount());
      for(int i = s.length(); i<20; i++) buf.append(' ');
      buf.append(s);
      buf.append("\r\n");
      // The customer reference is printed only when a purpose is present.
      if(item.getPurpose().length() != 0){
        buf.append("Short details:                          Customer data:");
        buf.append("\r\n");
        buf.append(item.getPurpose());
        buf.append("\r\n");
        if( item.getCustomerReference().length() != 0){
          buf.append("Ordering party reference:");
          buf.append(item.getCustomerReference());
        }
      }
      buf.append("\r\n");
      // The last item is closed by a dashed rule and the others by dotted rules.
      if(seq == items.size())
        buf.append("--------------------------------------------------------------------------------");
      else
        buf.append("................................................................................");
      buf.append("\r\n");
    }
    if( items.size() > items.size()){
      buf.append("       Only the first ").append( items.size() ).append(" records are shown.").append("\r\n");
    }
    // Only the first currency entry is totalled.
    Iterator<Map.Entry<String, CurrencyInfo>> it = currencies.entrySet().iterator();
    if (it.hasNext()) {
      Map.Entry<String, CurrencyInfo> entry = it.next();
      Object[] results = new Object[]{entry.getKey()};
      CurrencyInfo info = entry.getValue();

      // "Total:" is 6 characters and padding runs to 74, so the total ends at column 80.
      buf.append("Total:");
      s = df.format(info.getSum());
      for(int i = s.length(); i<74; i++) buf.append(' ');
      buf.append(s);
      buf.append("\r\n");
    }
  }

  public List<PaymentDetails> getItems(){
    return items;
  }
}
