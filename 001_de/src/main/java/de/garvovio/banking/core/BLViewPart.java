/*
 * Base view with helpers: gaining focus clears the status line, the content description falls back
 * to a stored default, and error dialogs are queued on the UI thread.
 */
package de.garvovio.banking.core;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * Baseclass for views. Offers a set of handy methods.
 */
public abstract class BLViewPart extends ViewPart {

	private String defaultContentDescription;

	@Override
	public void setFocus() {
		fillStatusLine(null);
	}

	public void fillStatusLine(String message) {
		IStatusLineManager statusLineManager = getViewSite().getActionBars().getStatusLineManager();
		statusLineManager.setMessage(message);
	}

	/**
	 * Null selects the stored default, or the empty string if none was set, so
	 * setContentDescription never receives null.
	 */
	public void setBLContentDescription(String contentDescription) {
		if (contentDescription != null) {
			setContentDescription(contentDescription);
		} else {
			setContentDescription(defaultContentDescription != null ? defaultContentDescription : ""); //$NON-NLS-1$
		}
	}

	public void setDefaultContentDescription(String defaultContentDescription) {
		this.defaultContentDescription = defaultContentDescription;
	}

	/**
	 * asyncExec queues the dialog on the display thread, so callers on background threads can use
	 * it; the method returns before the dialog opens.
	 */
	protected void openErrorMessageDialog(final String title, final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(getSite().getShell(), title, message);
			}
		});
	}

}
