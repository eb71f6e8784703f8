/*
 * Static helpers for stored notifications: deleting them with their workspace files, counting them
 * per bank, collecting the notification handlers contributed through the plugin extension
 * registry, and resolving the PTK or HAC entry a notification refers to. Deletions remove files
 * first, then database rows, then refresh NotificationView so the list matches the store. The
 * handler map is built on first request and then reused from a static field.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.transfer.api.NotificationHandler;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.NotificationView;

import io.ebean.Transaction;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class NotificationItem
{
  /**
   * Private, so the class is used only through its static methods.
   */
  private NotificationItem ()
  {
  }

  public static void delete (Notification noti)
  {
    WorkspaceFileSystem.delete (noti.getFile ());
    // If noti.delete throws, the transaction is closed without commit, and Ebean rolls it back.
    try (Transaction txn = DB.beginTransaction ())
    {
      noti.delete ();
      txn.commit ();
    }
    NotificationView.refresh ();
  }

  public static void delete (Bank bank, IProgressMonitor monitor)
  {
    // Looks up notification files under the bank's folder with a path pattern of separator, unique
    // key, separator and %, e.g. /KEY1/% where the separator is /.
    List<WorkspaceFile> files = WorkspaceFile
        .findByPrefixAndPath (WorkspaceFile.Prefix.NOTIFICATIONS, File.separator + bank
            .getUniqueKey () + File.separator + "%");

    for (WorkspaceFile wsFile : files)
      WorkspaceFileSystem.delete (wsFile);

    Notification.deleteByBank (bank.getBankSettings ());

    NotificationView.refresh ();
  }

  public static int getCountByBank (Bank bank)
  {
    return Notification.countByBank (bank.getBankSettings ());
  }

  private static HashMap<String, NotificationHandler> HANDLER = null;

  public static Map<String, NotificationHandler> getHandler ()
  {
    // Filled lazily on the first call; later calls reuse this map even if the registered
    // extensions change.
    if (HANDLER == null)
    {
      HANDLER = new HashMap<> ();
      for (IConfigurationElement e : Platform.getExtensionRegistry ()
          .getConfigurationElementsFor ("de.garvovio.banking.transfer", "notificationHandler"))
      {
        try
        {
          // Keyed by the orderType attribute, so a later extension with the same orderType
          // replaces an earlier one; an extension whose class cannot be created is logged and left
          // out.
          HANDLER.put (e.getAttribute ("orderType"), (NotificationHandler) e
              .createExecutableExtension ("class"));
        }
        catch (CoreException ex)
        {
          Activator.getDefault ().getLog ().log (ex.getStatus ());
        }
      }
    }
    // Callers get a read-only view, so the cache is only filled here.
    return Collections.unmodifiableMap (HANDLER);
  }

  public static PtkEntry findPtkEntryForNotification (Notification notification)
  {
    // orderInfo must start with "PTK."; the rest is the entry id, e.g. "PTK.42" gives substring(4)
    // = "42" and findById(42). A null notification or another prefix returns null without a
    // lookup.
    if (notification != null && notification.getOrderInfo () != null
        && notification.getOrderInfo ().startsWith ("PTK."))
    {
      try
      {
        return PtkEntry.findById (Integer.parseInt (notification.getOrderInfo ()
            .substring (4)));
      }
      catch (NumberFormatException ex)
      {
        // A non-numeric id such as "PTK.x" is logged as an error and the method falls through to
        // return null.
        Activator
            .getDefault ()
            .getLog ()
            .log (new Status (IStatus.ERROR, "de.garvovio.banking.transfer", 0,
                "Failed to load PTK entry for notification with ID "
                    + notification.getId () + " from filename " + notification
                        .getOrderInfo (), ex));
      }
      return null;
    }
    return null;
  }

  public static HacEntry findHacEntryForNotification (Notification notification)
  {
    // Same scheme as the PTK lookup with prefix "HAC.": "HAC.7" loads HacEntry 7, and a bad number
    // is logged and gives null.
    if (notification != null && notification.getOrderInfo () != null
        && notification.getOrderInfo ().startsWith ("HAC."))
    {
      try
      {
        return HacEntry.findById (Integer.parseInt (notification.getOrderInfo ()
            .substring (4)));
      }
      catch (NumberFormatException ex)
      {
        Activator
            .getDefault ()
            .getLog ()
            .log (new Status (IStatus.ERROR, "de.garvovio.banking.transfer", 0,
                "Failed to load HAC entry for notification with ID "
                    + notification.getId () + " from filename " + notification
                        .getOrderInfo (), ex));
      }
      return null;
    }
    return null;
  }

}
