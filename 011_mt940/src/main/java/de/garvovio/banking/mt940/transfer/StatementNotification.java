/*
 * Represents a pending download of one statement kind for a bank, and when displayed asks the user
 * in a yes/no dialog whether to fetch it now. The dialog's checkbox starts from the
 * FETCH_STATEMENT_WHEN_NOTIFIED preference, and its state is written back whatever the answer. A
 * Yes answer derives the fetch mode for the statement kind and schedules a fetch job that shows a
 * feedback dialog. Title, message and overview texts are chosen per statement kind from localized
 * keys, with the account-information keys as fallback.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.core.FetchUtil;
import de.garvovio.ebics.DateTime2;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.ui.PlatformUI;

public class StatementNotification extends DownloadableNotification {

  /**
   * Chooses both the localized texts and the fetch mode. The three key switches below must list
   * the same cases so that a kind's title, message and description stay consistent.
   */
  private final StatementDownloadableHelper.StatementType statementType;

  public StatementNotification(StatementDownloadableHelper.StatementType statementType, BankSettings bank,
      String transferType, DateTime2 transferDate) {
    super(bank, transferType, transferDate);
    this.statementType = statementType;
  }

  public void display(Locale locale) {
    DatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
    boolean fetch = preferenceStore
        .getBoolean((DatabasePreferenceConstant) CmPreferenceConstants.FETCH_STATEMENT_WHEN_NOTIFIED);
    // The question opens in the active workbench window's shell, and the message's {0} is filled
    // with the bank's display name. The two null arguments leave the dialog unbound to any
    // preference store, which is why the toggle state is stored by hand right after.
    MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow().getShell(), BankingApiMessages.getString(locale, getTitleKey()), MessageFormat
        .format(BankingApiMessages.getString(locale, getMessageKey()), getBank().getDisplayName()), BankingApiMessages
        .getString(locale, "DownloadableDialog.fetchAlwaysAutomatically"), fetch, null, null);
    // Return code 2 is the JFace Yes button ID; No, or closing the dialog, gives another code and
    // no fetch.
    boolean result = dialog.getReturnCode() == 2;
    preferenceStore.setValue((DatabasePreferenceConstant) CmPreferenceConstants.FETCH_STATEMENT_WHEN_NOTIFIED,
        dialog.getToggleState());
    if (result) {
      // The helper turns the statement kind into the fetch mode, which is handed to the job
      // factory together with the bank and the transfer type.
      StatementDownloadableHelper helper = new StatementDownloadableHelper(getBank());
      Job fetchJob = (Job) FetchUtil.getFetchJobWithFeedbackDialog(getBank(), getTransferType(), helper
          .getFetchMode(statementType));
      fetchJob.schedule();
    }
  }

  private String getTitleKey() {
    switch (statementType) {
    case CREDIT_ADVICE:
      return "DownloadableDialog.creditAdvice.title";
    case ADVICE:
      return "DownloadableDialog.advice.title";
    case STATEMENT:
      return "DownloadableDialog.statement.title";
    case BKA:
      return "DownloadableDialog.statementBka.title";
    case BKI:
      return "DownloadableDialog.statementBki.title";
    case C54:
      return "DownloadableDialog.batchedTransactionFile.title";
    // Every statement kind not listed above falls back to the account-information keys.
    default:
      return "DownloadableDialog.accountInformation.title";
    }
  }

  private String getMessageKey() {
    switch (statementType) {
    case CREDIT_ADVICE:
      return "DownloadableDialog.creditAdvice.message";
    case ADVICE:
      return "DownloadableDialog.advice.message";
    case STATEMENT:
      return "DownloadableDialog.statement.message";
    case BKA:
      return "DownloadableDialog.statementBka.message";
    case BKI:
      return "DownloadableDialog.statementBki.message";
    case C54:
      return "DownloadableDialog.batchedTransactionFile.message";
    default:
      return "DownloadableDialog.accountInformation.message";
    }
  }

  public String getDescriptionForOverview(Locale locale) {
    // The transfer type fills {0} of the description pattern; unlike the dialog message, this text
    // does not use the bank name.
    return MessageFormat.format(BankingApiMessages.getString(locale, getDescriptionKey()), getTransferType());
  }

  private String getDescriptionKey() {
    switch (statementType) {
    case CREDIT_ADVICE:
      return "DownloadableDialog.creditAdvice.overviewDescription";
    case ADVICE:
      return "DownloadableDialog.advice.overviewDescription";
    case STATEMENT:
      return "DownloadableDialog.statement.overviewDescription";
    case BKA:
      return "DownloadableDialog.statementBka.overviewDescription";
    case BKI:
      return "DownloadableDialog.statementBki.overviewDescription";
    case C54:
      return "DownloadableDialog.batchedTransactionFile.overviewDescription";
    default:
      return "DownloadableDialog.accountInformation.overviewDescription";
    }
  }

}
