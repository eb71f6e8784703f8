/*
 * Keeps one shared list of notifications and, for each bank, the set of transfer types already
 * listed, so that a second notification for the same bank and type is dropped. Notifications are
 * split into two groups by isDSNotification; each getter returns the unchecked ones of its group,
 * newest first. Marking DS notifications as checked also frees their bank and transfer type, so a
 * later add for that pair is accepted again. Entries are never removed from the list, only flagged
 * as checked.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadableNotificationHandler {
  private final static boolean displayAllNotifications = false;
  
  private final static DownloadableNotificationHandler myInstance = new DownloadableNotificationHandler();
  
  private final List<DownloadableNotification> downloadableNotifications;
  private final Map<BankSettings, Set<String>> bankTransferTypesMap;
  
  private DownloadableNotificationHandler() {
    downloadableNotifications = new ArrayList<>();
    bankTransferTypesMap = new HashMap<>();
  }
  
  public static DownloadableNotificationHandler getInstance() {
    return myInstance;
  }
  
  /**
   * Only the bank and the transfer type decide a duplicate; the first notification is kept and a
   * later one with a newer time stamp is ignored.
   */
  public void add(final DownloadableNotification downloadableNotification) {
    BankSettings bank = downloadableNotification.getBank();
    String transferType = downloadableNotification.getTransferType();
    
    // only one notification per bank and transfer type
    Set<String> transferTypes = bankTransferTypesMap.get(bank);
    if(transferTypes == null) {
      transferTypes = new HashSet<>();
      bankTransferTypesMap.put(bank, transferTypes);
    }
    if(!transferTypes.contains(transferType)) {
      transferTypes.add(transferType);
      downloadableNotifications.add(downloadableNotification);
    }
  }
  
  /**
   * Frees the pair for future adds; the notification itself stays in the list.
   */
  public void removeTransferType(final DownloadableNotification downloadableNotification) {
    Set<String> transferTypes = bankTransferTypesMap.get(downloadableNotification.getBank());
    if(transferTypes != null) {
      transferTypes.remove(downloadableNotification.getTransferType());
    }
  }
  
  /**
   * Non-DS notifications are not touched here, so their pair stays blocked until
   * removeTransferType is called for them.
   */
  public void markDSNotificationsAsChecked() {
    for(final DownloadableNotification downloadableNotification : downloadableNotifications) {
      if(downloadableNotification.isDSNotification() && !downloadableNotification.isChecked()) {
        downloadableNotification.setChecked(true);
        removeTransferType(downloadableNotification);
      }
    }
  }
  
  public List<DownloadableNotification> getNewDownloadableNotifications() {
    List<DownloadableNotification> result = new ArrayList<>();
    int size = downloadableNotifications.size();
    if(size > 0) {
      // Walks backwards so the most recently added comes first; e.g. adds A, B, C give C, B, A.
      for(int i=size - 1; i>=0; i--) {
        DownloadableNotification downloadableNotification = downloadableNotifications.get(i);
        if(!downloadableNotification.isChecked() && !downloadableNotification.isDSNotification()) {
          result.add(downloadableNotification);
        }
      }
    }
    return result;
  }
  
  public List<DownloadableNotification> getNewDSNotifications() {
    List<DownloadableNotification> result = new ArrayList<>();
    int size = downloadableNotifications.size();
    if(size > 0) {
      for(int i=size - 1; i>=0; i--) {
        DownloadableNotification downloadableNotification = downloadableNotifications.get(i);
        if(!downloadableNotification.isChecked() && downloadableNotification.isDSNotification()) {
          result.add(downloadableNotification);
        }
      }
    }
    return result;
  }
}
