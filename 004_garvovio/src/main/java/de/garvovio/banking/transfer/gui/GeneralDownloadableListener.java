package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.BtfFormatter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link DownloadableListener} that ensures logging and user notification.
 *
 */
public class GeneralDownloadableListener implements DownloadableListener {

  /**
   * Every offered order type is logged, queued for notification and returned as handled. An empty
   * collection gives an empty set.
   */
  @Override
  public Set<OrderType2> downloadableOrderTypes(BankSettings bankSetting,
      DateTime2 source, Collection<OrderType2> orderTypes) {
    Set<OrderType2> handled = new HashSet<>();
    for (OrderType2 dot : orderTypes) {
      handled.add(dot);
      handleData(bankSetting, source, dot.getValue());
      handled.add(dot);
    }
    return handled;
  }

  @Override
  public Set<ServiceEntry> downloadableBTFs(BankSettings bankSetting,
      DateTime2 source, Collection<ServiceEntry> btfs) {
    // Every offered entry counts as handled. Its string form from BtfFormatter.format is what gets logged and
    // notified.
    Set<ServiceEntry> handled = new HashSet<>();
    for (ServiceEntry btf : btfs) {
      handled.add(btf);
      handleData(bankSetting, source, BtfFormatter.format(btf));
    }
    return handled;
  }

  /**
   * Handles data that can be downloaded. The data is logged and the user
   * gets notified directly or later.
   *
   * @param bankSetting bank
   * @param source source of the downloadable data
   * @param htdOrHac ordertype or BTF info
   */
  private void handleData(BankSettings bankSetting,
      DateTime2 source,
      String htdOrHac) {
    // The entry is logged before it is queued, so it stays recorded even if the user ignores the
    // notification.
    WSSListenerImpl.logDownloadable(Activator.getBLLogger(), bankSetting, source, htdOrHac);
    DownloadableNotificationHandler.getInstance().add(
        new GeneralDownloadableNotification(bankSetting, htdOrHac, source));
  }
}
