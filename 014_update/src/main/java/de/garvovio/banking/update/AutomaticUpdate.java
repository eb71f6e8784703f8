package de.garvovio.banking.update;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.statushandlers.StatusManager;
import org.osgi.framework.Constants;

/**
 * This runs at eclipse startup and checks for updates
 */
public class AutomaticUpdate implements IStartup {

	@Override
	public void earlyStartup() {
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.UPDATE_INFORMATION)) {
			Boolean exist = updatesExist();
			if (blockNotPayed || warnNotPayed || maintenanceHint) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						showWarnings();
					}
				});
			}
			if (exist != null && exist && downloadURL != null) {
				if (Boolean.TRUE.equals(canDoUpdates(false))) {
					// update exists and is allowed, ask to update
					Display.getDefault().asyncExec(() -> {
						if (new UpdateMessageDialog(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), true).open() == 0) {
							new UpdateAction().runWithoutAsking();
						}
					} );
				} else {
					// update exists, but we can not do it automatically. User can set a checkbox
					// to not annoy him again for that version
					Display.getDefault().asyncExec(() -> {
						UpdateMessageDialogWithToggle toggle = new UpdateMessageDialogWithToggle(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
						toggle.open();
						if (toggle.getToggleState()) {
							Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.NOT_AGAIN_VERSION, nextVersion());
						}
					});
				}
			}
		}
	}

	/**
	 * The URL to download
	 *
	 * @return The URL or null
	 */
	public static String downloadURL() {
		return downloadURL;
	}

	/**
	 * The version to download
	 *
	 * @return the version to download
	 */
	public static String nextVersion() {
		return nextVersion;
	}

	/**
	 * The state of the update. True if there are updates, null if not yet tested
	 */
	private static Boolean updatesExist = null;

	/**
	 * The current version that runs
	 */
	private static String currentVersion = null;

	/**
	 * The next version that has to be updated
	 */
	private static String nextVersion = null;

	/**
	 * The update url
	 */
	private static String downloadURL = null;

	/**
	 * Do we have to warn because the user has not payed
	 */
	private static boolean warnNotPayed = false;

	/**
	 * Do we have to block because the user has not payed
	 */
	private static boolean blockNotPayed = false;

	/**
	 * Can we give a maintenance hint
	 */
	private static boolean maintenanceHint = false;

	/**
	 * Are updates allowed
	 *
	 * @param force force update checking
	 * @return if update is allowed
	 */
	public static Boolean canDoUpdates(boolean force) {
		if (PreferenceUtil.doAllowUpdates(Util.getCurrentUser()) || Util.isAdminUser() || force) {
			return updatesExist();
		}

		return Boolean.FALSE;
	}

	/**
	 * Check for updates
	 *
	 * @return true if there are updates
	 */
	@SuppressWarnings("hiding")
	public static boolean updatesExist() {
		if (updatesExist != null)
			return updatesExist.booleanValue();
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {

			@Override
			public void run() {
				String licenseNumber = Util.getLicenseNumber();
				if (licenseNumber != null && licenseNumber.length() > 0) {
					try {
						currentVersion = ((String) Activator.getDefault().getBundle().getHeaders().get(Constants.BUNDLE_VERSION)).toString();
						StringBuilder add = new StringBuilder();
						add.append("/");
						add.append(Platform.getOS()).append('|').append(Platform.getOSArch()).append('|').append(Platform.getWS()).append('|').append(
								Platform.getNL()).append('|').append(System.getProperty("java.version"));
						add.append('|').append(DatabaseConnection.getDatabaseType()).append('/').append(
								currentVersion);
						URL url = new URL("https://www.update-server.example/license/migrate/" + licenseNumber + add.toString());
						HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
						EbicsHttpEngineImpl.applySslSettings(conn);
						conn.setUseCaches(false);
						InputStream in = conn.getInputStream();
						byte[] all = Streams.readAll(in);
						in.close();
						String string = new String(all).trim();
						if ("WARN_NOT_PAYED".equals(string)) {
							warnNotPayed = true;
						} else if ("BLOCK_NOT_PAYED".equals(string)) {
							blockNotPayed = true;
						} else if ("MAINTENANCE_HINT".equals(string)) {
							maintenanceHint = true;
						}

						// answer format: <updatesExist>;<nextVersion>;<download path>
						int pos = string.indexOf(';');
						if (pos > 0) {
							int pos2 = string.indexOf(';', pos + 1);
							if (pos2 > 0) {
								nextVersion = string.substring(pos + 1, pos2);
								downloadURL = "https://www.update-server.example/" + string.substring(pos2 + 1);
							} else {
								nextVersion = string.substring(pos + 1);
							}
							string = string.substring(0, pos);
						}

						updatesExist = Boolean.valueOf(string) &&
								!nextVersion.equals(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.NOT_AGAIN_VERSION));
					} catch (Exception e) {
						Activator.getDefault().getLog().log(
								new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0, "Error checking the license server", e));
						updatesExist = null;
					}
				} else {
					updatesExist = Boolean.FALSE;
				}
			}
		});
		return Boolean.TRUE.equals(updatesExist);
	}

	/**
	 * Show warnings
	 */
	public static void showWarnings() {
		if (warnNotPayed) {
			MessageDialog.openWarning(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					Messages.getString("AutomaticUpdate.warnNotPayed.title"),
					Messages.getString("AutomaticUpdate.warnNotPayed.message"));
		}
		if (blockNotPayed) {
			MessageDialog.openError(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					Messages.getString("AutomaticUpdate.blockNotPayed.title"),
					Messages.getString("AutomaticUpdate.blockNotPayed.message"));
			System.exit(0);
		}
		if (maintenanceHint) {
			MessageDialog.openError(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					Messages.getString("AutomaticUpdate.maintenanceHint.title"),
					Messages.getString("AutomaticUpdate.maintenanceHint.message"));
		}
	}

	/**
	 * Show the changelog
	 */
	private static void showChangelog() {
		// create browser
		IWorkbenchBrowserSupport browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
		try {
			String url = "https://www.update-server.example/change.html?from=" + currentVersion;
			if (nextVersion != null) {
				url += "&to=" + nextVersion;
			}
			URL info = new URL(url);

			// open url in browser
			IWebBrowser browser = browserSupport.createBrowser(nextVersion);
			browser.openURL(info);
		} catch (Exception e1) {
			StatusManager.getManager().handle(
					new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error opening browser", e1));
		}
	}

	/**
	 * The dialog that tells us that there are updates
	 */
	public static class UpdateMessageDialog extends MessageDialog {

		/**
		 * Create the message text
		 *
		 * @param startup True if we are starting
		 * @return The message text
		 */
		private static String getMessage(boolean startup) {
			if (nextVersion == null) {
				return Messages.getString("AutomaticUpdate.autoUpdate.message");
			}

			StringBuilder b = new StringBuilder();
			b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageIntroWithVersion", nextVersion));
			b.append("\n\n");
			if (Util.isMultiUserVersion()) {
				b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageMultiUser"));
			} else {
				b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageSingleUser"));
			}
			if (startup) {
				b.append("\n\n");
				b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageStartup"));
			}
			b.append("\n\n");
			b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageQuestion"));
			return b.toString();
		}

		/**
		 * Creates a new update message dialog
		 *
		 * @param shell   Shell
		 * @param startup If we are starting
		 */
		public UpdateMessageDialog(Shell shell, boolean startup) {
			super(shell, Messages.getString("AutomaticUpdate.autoUpdate.title"), null, getMessage(startup), MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, Messages.getString("AutomaticUpdate.autoUpdate.changelog") }, 0);
		}

		@Override
		protected void buttonPressed(int buttonId) {
			if (buttonId == 0 || buttonId == 1) {
				super.buttonPressed(buttonId);
			} else {
				showChangelog();
			}
		}
	}

	/**
	 * The dialog that tells us that there are updates. (but this only with a toggle to not annoy the user)
	 */
	private static class UpdateMessageDialogWithToggle extends MessageDialogWithToggle {

		/**
		 * Create the message
		 *
		 * @return the message
		 */
		private static String getMessage() {
			StringBuilder b = new StringBuilder();
			if (nextVersion == null) {
				b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageIntro")); //$NON-NLS-1$
			} else {
				b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageIntroWithVersion", nextVersion)); //$NON-NLS-1$
			}
			b.append("\n\n");
			b.append(Messages.getString("AutomaticUpdate.autoUpdate.messageNoPermission")); //$NON-NLS-1$
			return b.toString();
		}

		/**
		 * Create a new message dialog with a toggle
		 *
		 * @param shell Shell
		 */
		public UpdateMessageDialogWithToggle(Shell shell) {
			super(shell, Messages.getString("AutomaticUpdate.autoUpdate.title"), null, getMessage(), MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL, Messages.getString("AutomaticUpdate.autoUpdate.changelog") }, 0, Messages.getString("AutomaticUpdate.autoUpdate.notAgainVersion"), false); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		protected void buttonPressed(int buttonId) {
			if (buttonId == 0) {
				super.buttonPressed(buttonId);
			} else {
				showChangelog();
			}
		}
	}
}
