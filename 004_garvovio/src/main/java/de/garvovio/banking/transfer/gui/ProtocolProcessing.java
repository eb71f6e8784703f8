/*
 * Adds UI reactions to customer protocol processing. It parses fetched protocol files of the
 * bank's configured format, shows additional bank messages and protocol error dialogs, and
 * refreshes the send and notification views. refreshNotification is set once an additional message
 * is seen, and processingDone reads it to refresh the notification view. Dialogs open through
 * syncExec, so the calling thread waits until the user closes them.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.ProtocolFormat;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.transfer.api.CustomerProtocolProcessing;
import de.garvovio.banking.transfer.api.NotificationUtil;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.util.SystemUtils;

import io.ebean.Query;

import java.io.InputStream;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

public class ProtocolProcessing extends CustomerProtocolProcessing implements Processing{

	private boolean refreshNotification = false;

	@Override
	protected void checkAdditionalMsg(BankSettings bankSettings, String msg, PtkEntry ptkEntry, HacEntry hacEntry) {

		// A null message stops here, before the base class sees it and before the refresh flag is
		// set.
		if (msg == null) {
			return;
		}
		super.checkAdditionalMsg(bankSettings, msg, ptkEntry, hacEntry);

		refreshNotification = true;

		DatabasePreferenceStore dps = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser());
		// The dialog is skipped during migration or when the current user has turned off
		// SHOW_ADDITIONAL_INFORMATION; the refresh flag is set either way.
		if (!IN_MIGRATION && dps.getBoolean(PreferenceConstants.SHOW_ADDITIONAL_INFORMATION)) {
			showAdditionalInformation(bankSettings, msg);
		}

	}

	@Override
	public void doPostProcessing(Fetch fetch) throws Exception {

		if (fetch==null) {
			return;
		}
		String type = fetch.getFetchType();

		if (type==null) {
			return;
		}

		Bank bank = Bank.getBank(fetch.getBank());
		CustomerProtocolSettings settings = CustomerProtocolSettings.byBank(fetch.getBank());

		// Only a fetch whose type equals the name of the bank's configured format is parsed; for
		// example, a fetch typed "PTK" for a bank set to PTK. Other fetch types pass through
		// untouched.
		if (type.equals(settings.getProtocolFormat().name())) {
			InputStream inputStream = Util.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));

			try {

				switch (settings.getProtocolFormat()) {
					case HAC: {
						bank.parseHAC(inputStream);
						break;
					}
					case PSR: {
						bank.parsePSR(inputStream);
						break;
					}
					case PTK: {
						bank.parsePTK(inputStream);
						break;
					}
					default:
						break;
				}

			} finally {
				// Closes the stream even when parsing throws.
				SystemUtils.close(inputStream);
			}

		}

	}

	private void showAdditionalInformation(BankSettings settings, String info) {
		Display display = Display.getDefault();
		display.syncExec(() ->
			new AdditionalInformationDialog(
					display.getActiveShell(),
					settings.getDisplayName(),
					info)
			.open()
		);
	}

	@Override
	protected void displayErrorNotification(Send send, ProtocolFormat protocolFormat) {

		// This preference is read without a user; when it is off, only an info entry is logged and
		// no dialog appears.
		if (!new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, null).getBoolean(PreferenceConstants.DISPLAY_PROTOCOL_ERROR_DIALOG)) {
			Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.transfer", Status.OK, "Protocol error dialog was switched off", null));
			return;
		}

		Display display = Display.getDefault();
		display.syncExec(() -> {

			// Only HAC and PTK have error dialogs, and each opens only when the order actually has
			// entries of that kind; PSR and other formats show nothing.
			if (ProtocolFormat.HAC.equals(protocolFormat)) {
				Query<HacEntry> hacEntries = ProtocolUtil.getHacEntries(send);
				if (hacEntries!=null && hacEntries.findCount()> 0 ) {

					String title = NotificationUtil.getErrorProtocolTitle(send, "HAC", Locale.getDefault());
					String message = NotificationUtil.getErrorProtocolMessage(send, "HAC", Locale.getDefault());

					new HACErrorDialog(
							display.getActiveShell(),
							title,
							message,
							hacEntries)
					.open();
				}
			} else if (ProtocolFormat.PTK.equals(protocolFormat)) {
				Query<PtkEntry> ptkEntries = ProtocolUtil.getPtkEntries(send);
				if (ptkEntries.findCount()> 0 ) {

					String title = NotificationUtil.getErrorProtocolTitle(send, "PTK", Locale.getDefault());
					String message = NotificationUtil.getErrorProtocolMessage(send, "PTK", Locale.getDefault());

					new PTKErrorDialog(
							display.getActiveShell(),
							title,
							message,
							ptkEntries)
					.open();
				}
			}
		});
	}

	@Override
	protected void createDummy(BankSettings bankSettings, String fileId, String pattern, String label, Date date) {
		// After the base class creates the dummy entry, the send views are refreshed so the entry
		// shows up.
		super.createDummy(bankSettings, fileId, pattern, label, date);
		SendItem.fireRefresh();
	}

	@Override
	public void  processingDone(boolean itemsParsed) {

		// Send views refresh only when this run parsed items.
		if (itemsParsed) {
			SendItem.fireRefresh();
		}

		if (refreshNotification) {
			NotificationView.refresh();
		}
	}

}
