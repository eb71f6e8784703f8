/*
 * Shows an information dialog at workbench startup and records in the preference store when the
 * user ticks the toggle to stop showing it. earlyStartup checks the conditions and hands the
 * dialog to the display thread. The dialog's custom area renders each localized text as an SWT
 * Link, so embedded anchors open in the workbench browser.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.net.URL;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * This class displays the VoP information dialog on application start unless the user
 * chose to hide it.
 */
public class VopStartupInfo implements IStartup {

	@Override
	public void earlyStartup() {
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		
		// The dialog appears only if all four conditions hold: the hide preference is unset, the
		// user is not a local user, VopUtil allows it and the client is not a VEU client.
		if (!store.getBoolean(PreferenceConstants.HIDE_VOP_HINT) && !Util.isLocalUser() && VopUtil.showVopInfoOnLogin() && !Util.isVEUClient()) {
			// Eclipse calls earlyStartup on a background thread, so the dialog is created
			// asynchronously on the display thread.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					String header = BankingApiMessages.getString("VoP.info.header"); //$NON-NLS-1$

					// The message argument is empty because all text goes into the custom area;
					// the toggle starts unchecked and OK is the only button and the default.
					final MessageDialogWithToggle dlg = new MessageDialogWithToggle(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					                                                                header,
					                                                null,
					                                                "",
					                                                MessageDialogWithToggle.INFORMATION,
					                                                new String[] { IDialogConstants.OK_LABEL },
					                                                0,
					                                                GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN,
					                                                false) {

						@Override
						protected Point getInitialSize() {
							return new Point(1200, 350);
						}

						@Override
						protected boolean isResizable() {
							return true;
						}

						@Override
						protected Control createCustomArea(Composite parent) {
							Composite composite = new Composite(parent, SWT.NONE);
							composite.setLayout(new GridLayout(1, false));
							composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

							// Each entry becomes its own wrapping Link; the last one has the
							// further-information address inserted into its message pattern by
							// MessageFormat.
							String[] texts = new String[] { 
									BankingApiMessages.getString("VoP.info.lead", 5),
									" • " + BankingApiMessages.getString("Vop.info.bullet1"),
									" • " + BankingApiMessages.getString("Vop.info.bullet2"),
									" • " + BankingApiMessages.getString("Vop.info.bullet3"),
									" • " + BankingApiMessages.getString("Vop.info.bullet4.desktop"),
									" • " + BankingApiMessages.getString("Vop.info.bullet5"),
									" • " + MessageFormat.format(BankingApiMessages.getString("Vop.info.furtherInfos.desktop"), "https://www.vendor.example/change.html")};

							for (String text : texts) {
								Link lnkText = new Link(composite, SWT.WRAP);
								lnkText.setText(text);
								lnkText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

								// event.text carries the clicked link target. A string that is not
								// a valid URL, or a failure of the browser, is reported as an
								// error status instead of propagating.
								lnkText.addListener(SWT.Selection, event -> {
										IWorkbenchBrowserSupport browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
										try {
											URL url = new URL(event.text);
											browserSupport.createBrowser(null).openURL(url);
										} catch (Exception ex) {
											StatusManager.getManager().handle(new Status(IStatus.ERROR, "de.garvovio.banking.application", "Error opening browser", ex));
										}
									});
							}

							return composite;
						}
					};
					// open blocks until the dialog closes, so the toggle state read next is the
					// user's final choice.
					dlg.open();

					// Only a ticked toggle writes the preference; leaving it unticked keeps the
					// dialog showing on later starts.
					if (dlg.getToggleState()) {
						store.setValue(PreferenceConstants.HIDE_VOP_HINT, true);
					}
				}
			});
		}
	}
}
