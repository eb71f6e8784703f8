/*
 * Notification for a downloadable payment status report or callback file. display opens a yes/no
 * dialog with a toggle that is pre-checked from the FETCH_PSR_WHEN_NOTIFIED preference, the same
 * one the listener reads. It writes the toggle back and schedules a fetch job with a feedback
 * dialog when the user answers Yes. The notification type only chooses the resource keys for the
 * title, message and overview text, and any type without a case falls back to generic keys.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.DownloadableNotification;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.core.FetchUtil;
import de.garvovio.ebics.DateTime2;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.ui.PlatformUI;

public class PaymentStatusReportNotification extends DownloadableNotification {

	/**
	 * Fixed at construction and used only to choose resource keys.
	 */
	private final Notification.Type notificationType;

	/**
	 * transferType is the fetch type string that is later passed to the fetch job and shown in the
	 * overview description.
	 */
	public PaymentStatusReportNotification(Notification.Type notificationType, BankSettings bankSettings, String transferType, DateTime2 ringBufferContext) {
		super(bankSettings, transferType, ringBufferContext);
		this.notificationType = notificationType;
	}
	
	/**
	 * Opening the dialog blocks until the user closes it, so the return code and toggle state are
	 * final when they are read.
	 */
	@Override
	public void display(Locale locale) {
		DatabasePreferenceStore dps = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser());
		final boolean fetchWhenNotified = dps.getBoolean(PreferenceConstants.FETCH_PSR_WHEN_NOTIFIED);
		MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				BankingApiMessages.getString(locale, getTitleKey()),
				MessageFormat.format(BankingApiMessages.getString(locale, getMessageKey()), getBank().getDisplayName()),
				BankingApiMessages.getString(locale, "DownloadableDialog.fetchAlwaysAutomatically"), fetchWhenNotified, null, null);
		// Only Yes starts a fetch; No or closing the dialog does not.
		boolean startFetchJob = dialog.getReturnCode() == IDialogConstants.YES_ID;
		
		// The toggle state is saved whichever button was pressed.
		dps.setValue(PreferenceConstants.FETCH_PSR_WHEN_NOTIFIED, dialog.getToggleState());
		
		if (startFetchJob) {
			// The fetch mode is read from the bank's notification settings at display time rather
			// than taken from the listener.
			CmBank.FetchMode fetchMode = NotificationSettings.getForBank(getBank()).getFetchMode();
			((Job)FetchUtil.getFetchJobWithFeedbackDialog(getBank(), getTransferType(), fetchMode)).schedule();
		}
	}
	
	/**
	 * Any notification type without its own case gets the generic title key.
	 */
	private String getTitleKey() {
		switch (notificationType) {
		case Pain002Inst:
			return "DownloadableDialog.sepaInstantPaymentNotification.title";
		case Pain002Credit:
			return "DownloadableDialog.sepaCreditTransferNotification.title";
		case Pain002Debit:
			return "DownloadableDialog.sepaDirectDebitNotification.title";
		case Pain002Foreign:
			return "DownloadableDialog.internationalPaymentNotification.title";
		case Pain002Vop:
			return "DownloadableDialog.vopResultNotification.title";
		case Camt029:
			return "DownloadableDialog.callbackNotification.title";
		default:
			return "DownloadableDialog.notification.title";
		}
	}

	private String getMessageKey() {
		switch (notificationType) {
		case Pain002Inst:
			return "DownloadableDialog.sepaInstantPaymentNotification.message";
		case Pain002Credit:
			return "DownloadableDialog.sepaCreditTransferNotification.message";
		case Pain002Debit:
			return "DownloadableDialog.sepaDirectDebitNotification.message";
		case Pain002Foreign:
			return "DownloadableDialog.internationalPaymentNotification.message";
		case Pain002Vop:
			return "DownloadableDialog.vopResultNotification.message";
		case Camt029:
			return "DownloadableDialog.callbackNotification.message";
		default:
			return "DownloadableDialog.notification.message";
		}
	}
	
	/**
	 * The transfer type fills argument {0} of the localized description.
	 */
	@Override
	public String getDescriptionForOverview(Locale locale) {
		return MessageFormat.format(BankingApiMessages.getString(locale, getDescriptionKey()), getTransferType());
	}

	private String getDescriptionKey() {
		switch (notificationType) {
		case Pain002Inst:
			return "DownloadableDialog.sepaInstantPaymentNotification.overviewDescription";
		case Pain002Credit:
			return "DownloadableDialog.sepaCreditTransferNotification.overviewDescription";
		case Pain002Debit:
			return "DownloadableDialog.sepaDirectDebitNotification.overviewDescription";
		case Pain002Foreign:
			return "DownloadableDialog.internationalPaymentNotification.overviewDescription";
		case Pain002Vop:
			return "DownloadableDialog.vopResultNotification.overviewDescription";
		case Camt029:
			return "DownloadableDialog.callbackNotification.overviewDescription";
		default:
			return "DownloadableDialog.notification.overviewDescription";
		}
	}

}
