/*
 * Base type holding a bank, a transfer type, a time stamp and a checked flag that starts false;
 * subclasses supply the overview text and the display action for a locale.
 * DownloadableNotificationHandler removes duplicates by bank and transfer type and filters on the
 * checked flag.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.DateTime2;

import java.util.Locale;

public abstract class DownloadableNotification {
  private final BankSettings bank;
  private final String transferType;
  private final DateTime2 timeStamp;
  private boolean checked;
  
  public DownloadableNotification(final BankSettings bank, final String transferType, final DateTime2 timeStamp) {
    this.bank = bank;
    this.transferType = transferType;
    this.timeStamp = timeStamp;
    checked = false;
  }

  public BankSettings getBank() {
    return bank;
  }

  public String getTransferType() {
    return transferType;
  }
  
  public abstract String getDescriptionForOverview(final Locale locale);
  
  public DateTime2 getTimeStamp() {
    return timeStamp;
  }
  
  public boolean isChecked() {
    return checked;
  }
  
  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  /**
   * Defaults to false; subclasses that return true land in the handler's separate DS group.
   */
  public boolean isDSNotification() {
    return false;
  }
  
  public abstract void display(final Locale locale);
}
