/*
 * Runs post-processing for a finished fetch when its fetch type is one of the bank's notification
 * kinds. doPostProcessing picks a processor by comparing the fetch type with the types configured
 * in the bank's NotificationSettings and lets it process the fetch. It then announces any new
 * notifications to NotificationView and refreshes the send list through SendItem.fireRefresh.
 * Errors collected in the processor's result are written to the plugin logger in the default
 * locale.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.transfer.api.BaseNotificationProcessing;
import de.garvovio.banking.transfer.api.Camt029Processing;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.banking.transfer.api.SEPACreditNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPADebitNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPAForeignNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPAInstantNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPARelayNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPAUrgentNotificationProcessing;
import de.garvovio.banking.transfer.api.VOPNotificationProcessing;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.NotificationView;
import de.garvovio.util.BLLogger;

import java.util.List;
import java.util.Locale;

public class NotificationProcessing implements Processing
{
  @Override
  public void doPostProcessing (Fetch fetch) throws Exception
  {
    // Without a fetch or fetch type there is nothing to match, so the call ends quietly.
    if (fetch == null)
      return;
    if (fetch.getFetchType () == null)
      return;
    
    BaseNotificationProcessing processing = getNotificationProcessing (fetch);    
    // A fetch type that matches none of the notification settings is not a notification download
    // and is ignored.
    if (processing == null)
      return;
    
    processing.doPostProcessing (fetch);
    
    List<Notification> newNotifications = processing.getNewNotifications ();
    
    // The view and the send list are told only when at least one notification was created, so a
    // fetch with no new notifications triggers no refresh.
    if (newNotifications.size() > 0)
    {
      // tell NotificationView that there are some new Notifications available
      NotificationView.newNotificationsEvent (newNotifications, false);

      // tell the SendView to refresh its view
      SendItem.fireRefresh ();
    }
    
    ZipProcessingResult processingResult = processing.getProcessingResult ();
    // A result without errors is not evaluated, so a successful run logs nothing here.
    if (processingResult != null && processingResult.hasErrors ())
    {
      processingResult.evaluateResult (Activator.getBLLogger (), Locale.getDefault ());
    }
  }
  
  private BaseNotificationProcessing getNotificationProcessing (Fetch fetch)
  {
    // The checks run in a fixed order and the first match wins: if two settings hold the same
    // fetch type, credit is chosen over debit, debit over instant, and so on down to
    // Camt029Processing. Because equals is called on fetchType, a setting that returns null never
    // matches.
    String fetchType = fetch.getFetchType ();
    NotificationSettings notSett = NotificationSettings.getForBank (fetch.getBank ());
    
    // The same logger and local encryption instance go to whichever processor is created.
    BLLogger logger = Activator.getBLLogger ();
    EncryptData enc = Util.getLocalEncryptInstance ();
    
    if (fetchType.equals (notSett.getFetchTypeForCreditNotifications ()))
    {
      return new SEPACreditNotificationProcessing (logger, enc);
    }
    
    if (fetchType.equals (notSett.getFetchTypeForDebitNotifications ()))
    {
      return new SEPADebitNotificationProcessing (logger, enc);
    }
    
    if (fetchType.equals (notSett.getFetchTypeForInstantNotifications ()))
    {
    	return new SEPAInstantNotificationProcessing (logger, enc);
    }
    
    if (fetchType.equals (notSett.getDefaultFetchTypeForForeignNotifications ()))
		{
			return new SEPAForeignNotificationProcessing (logger, enc);
		}
    
		if (fetchType.equals (notSett.getDefaultFetchTypeForUrgentNotifications ()))
		{
			return new SEPAUrgentNotificationProcessing (logger, enc);
		}
    
		if (fetchType.equals (notSett.getDefaultFetchTypeForRelayNotifications ()))
		{
			return new SEPARelayNotificationProcessing (logger, enc);
		}
	
    if (fetchType.equals (notSett.getFetchTypeForVopNotifications ()))
    {
      return new VOPNotificationProcessing (logger, enc);
    }

    if (fetchType.equals (notSett.getFetchTypeForCallbackNotifications ()))
    {
      return new Camt029Processing (logger, enc);
    }
    
    // No setting matched, so doPostProcessing returns without doing anything.
    return null;
}
  
}
