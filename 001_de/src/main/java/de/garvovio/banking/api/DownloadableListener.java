/*
 * Callback that, given a bank, the last download time and the caller's own order types or BTF
 * entries, returns the order types or BTF entries that can be downloaded.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.ServiceEntry;

import java.util.Collection;
import java.util.Set;

public interface DownloadableListener {
  public Set<OrderType2> downloadableOrderTypes(BankSettings bank, DateTime2 lastDownload, Collection<OrderType2> ownOrderTypes);
  public Set<ServiceEntry> downloadableBTFs(BankSettings bank, DateTime2 lastDownload, Collection<ServiceEntry> ownBTFs);
}
