/*
 * Handles FUL order files: signing information is read through a BinaryGenerator, while the detail
 * tray is borrowed from other registered display-file handlers. createTray asks each non-FUL
 * extension in turn and falls back to a tray that only shows a message when none of them yields
 * one.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.BinaryGenerator;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class FULDisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public SigningInfo getSigningInfo(InputStream in)
	        throws DisplayFileException, KnownFormatException {
		// Every failure, of any exception type, is wrapped in a DisplayFileException that keeps
		// the cause.
		try {
			BinaryGenerator ptk2Gen = new BinaryGenerator();
			DisplayMessage dm = ptk2Gen.getMessage(in);

			return new SigningInfo(dm);
		} catch(Exception e) {
			throw new DisplayFileException("Error generating the display file" + " of FUL file!", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public DialogTray createTray(InputStream in) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] toolboxes;

		// Reads every handler registered under the banking extension point of the application
		// plug-in.
		toolboxes = registry.getConfigurationElementsFor(
		        "de.garvovio.banking.application", "banking"); //$NON-NLS-1$ //$NON-NLS-2$

		for(IConfigurationElement element : toolboxes) {
			// Elements registered for the FUL order type are skipped, so only handlers of other
			// formats are tried.
			if(!"FUL".equals(element.getAttribute("orderType"))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					// Each candidate gets the same input stream; the first non-null tray wins, and
					// a handler that cannot be instantiated is logged and passed over.
					DisplayFileHandler dfh = (DisplayFileHandler) element
					        .createExecutableExtension("class"); //$NON-NLS-1$
					DialogTray tray = dfh.createTray(in);
					if(tray != null) {
						return tray;
					}
				} catch(CoreException e) {
					Activator.getDefault().getLog().log(e.getStatus());
				}
			}
		}
		return new NoDetailsDialogTray();
	}

	/**
	 * Fallback tray holding one wrapping label, 300 pixels wide by hint, that states no details
	 * can be shown for the unknown format.
	 */
	private class NoDetailsDialogTray extends DialogTray {

		@Override
		protected Control createContents(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);

			Label label = new Label(composite, SWT.WRAP);
			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			gd.widthHint = 300;
			label.setLayoutData(gd);
			label.setText(Messages.getString("FULDisplayFileHandler.noDetailsDueToUnknownFormat")); //$NON-NLS-1$

			return composite;
		}
	}
}
