/*
 * Notification that a bank offers data for download, described by its transfer type. HTD and HAC
 * get their own title, message and overview texts; any other value gets general texts. display
 * asks the user in a question dialog and, on confirmation, schedules a fetch job for that bank and
 * type using the bank's notification fetch mode.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.core.FetchUtil;
import de.garvovio.ebics.DateTime2;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class GeneralDownloadableNotification extends DownloadableNotification {

  public GeneralDownloadableNotification(BankSettings bankSetting, String htOrHto,
      DateTime2 source) {
    super(bankSetting, htOrHto, source);
  }

  @Override
  public String getDescriptionForOverview(Locale locale) {
    // The overview text for the type's key is formatted with the transfer type as its only
    // argument.
    return MessageFormat.format(BankingApiMessages.getString(locale, getDescriptionKey()),
        getTransferType());
  }

  @Override
  public void display(Locale locale) {
    // getActiveWorkbenchWindow returns null outside the UI thread, so display must be called on
    // the UI thread.
    if (MessageDialog.openQuestion(PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow()
        .getShell(),
        BankingApiMessages.getString(locale, getTitleKey()),
        BankingApiMessages.getString(locale, getMessageKey(),
            new Object[] { getBank().getDisplayName(), getTransferType() }))) {
      // The fetch mode comes from the bank's notification settings, so the job fetches the way
      // configured for that bank.
      CmBank.FetchMode fetchMode = NotificationSettings.getForBank(getBank()).getFetchMode();
      Job job = (Job) FetchUtil.getFetchJobWithFeedbackDialog(getBank(), getTransferType(), fetchMode);
      job.schedule();
    }
  }

  private String getDescriptionKey() {
    if ("HTD".equals(getTransferType())) {
      return "DownloadableDialog.htd.overviewDescription";
    } else if ("HAC".equals(getTransferType())) {
      return "DownloadableDialog.hac.overviewDescription";
    }
    return "DownloadableDialog.generalData.overviewDescription";
  }

  private String getTitleKey() {
    if ("HTD".equals(getTransferType())) {
      return "DownloadableDialog.htd.title";
    } else if ("HAC".equals(getTransferType())) {
      return "DownloadableDialog.hac.title";
    }
    return "DownloadableDialog.generalData.title";
  }

  /**
   * For types other than HTD and HAC the wording depends on the bank's protocol: H005 or newer
   * uses the BTF message, older versions the order type message.
   */
  private String getMessageKey() {
    if ("HTD".equals(getTransferType())) {
      return "DownloadableDialog.htd.message";
    } else if ("HAC".equals(getTransferType())) {
      return "DownloadableDialog.hac.message";
    } else if (BankUtils.isProtocolH005OrNewer(getBank().getProtocolVersion())) {
      return "DownloadableDialog.generalData.messageBTF";
    } else {
      return "DownloadableDialog.generalData.messageOrderType";
    }
  }
}
