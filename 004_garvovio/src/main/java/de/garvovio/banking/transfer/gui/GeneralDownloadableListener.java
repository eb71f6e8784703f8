package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.DownloadableNotificationHandler;
import de.garvovio.banking.api.WSSListenerImpl;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.bl;
import de.garvovio.ebics.cQ;
import de.garvovio.ebics.fl;
import de.garvovio.ebics.h;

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
  public Set<cQ> downloadableOrderTypes(BankSettings bankSetting,
      fl source, Collection<cQ> orderTypes) {
    Set<cQ> handled = new HashSet<>();
    for (cQ dot : orderTypes) {
      handled.add(dot);
      handleData(bankSetting, source, dot.getValue());
      handled.add(dot);
    }
    return handled;
  }

  @Override
  public Set<bl> downloadableBTFs(BankSettings bankSetting,
      fl source, Collection<bl> btfs) {
    // Every offered entry counts as handled. Its string form from h.d is what gets logged and
    // notified.
    Set<bl> handled = new HashSet<>();
    for (bl btf : btfs) {
      handled.add(btf);
      handleData(bankSetting, source, h.d(btf));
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
      fl source,
      String htdOrHac) {
    // The entry is logged before it is queued, so it stays recorded even if the user ignores the
    // notification.
    WSSListenerImpl.logDownloadable(Activator.getBLLogger(), bankSetting, source, htdOrHac);
    DownloadableNotificationHandler.getInstance().add(
        new GeneralDownloadableNotification(bankSetting, htdOrHac, source));
  }
}
