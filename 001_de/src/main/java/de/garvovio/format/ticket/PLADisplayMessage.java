/*
 * Holds a customer reference together with the per-key totals that PLADisplayMessageGenerator
 * collects, and renders them as text. Items sit in a TreeMap ordered by the key's compareTo, so
 * appendText lists them by execution date, customer, account and currency. Each item is preceded
 * by a SEP line, and the whole block is framed by SEP_LINE lines.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

public class PLADisplayMessage implements DisplayMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Delegates to the key's own ordering; being Serializable lets the TreeMap be serialized
	 * together with the message.
	 */
	private class MyComparator implements Serializable, Comparator<PLADisplayItem.PLADisplayItemKey> {

		@Override
		public int compare(PLADisplayItem.PLADisplayItemKey k1,
				PLADisplayItem.PLADisplayItemKey k2) {
			return k1.compareTo(k2);
						
		}
		
	}
	
  /**
   * Not serialized; it is reloaded for the requested locale on every appendText call.
   */
  protected transient ResourceBundle bundle;
  private final String ref;
  final Map<PLADisplayItem.PLADisplayItemKey, PLADisplayItem> items = new TreeMap<PLADisplayItem.PLADisplayItemKey, PLADisplayItem>(new MyComparator());

 
  protected PLADisplayMessage(String ref) {
    this.ref = ref;
  }

  public String getRef() {
    return ref;
  }

  public Map<PLADisplayItem.PLADisplayItemKey, PLADisplayItem> getItems() {
    return items;
  }

  @Override
  public void appendText(Locale locale, StringBuilder sb) {
    bundle = ResourceBundle.getBundle("de.garvovio.bankrechner.transaction.pl.messages", locale);
    sb.append(bundle.getString("SEP_LINE")).append("\r\n");
    sb.append(bundle.getString("CUSTOMER_REF")).append(ref).append("\r\n");
    if (!items.isEmpty()) {
      for (PLADisplayItem item : items.values()) {
        sb.append(bundle.getString("SEP")).append("\r\n");
        item.append(sb, bundle);
      }
    }
    // The closing separator gets no trailing CRLF.
    sb.append(bundle.getString("SEP_LINE"));
  }

}
