package de.garvovio.gui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;

/**
 * SWT helper methods
 */
public class Util {

	private Util() {
	}

	/**
	 * Sets the text of the button and widens it if the text needs more room.
	 */
	public static void updateButtonText(Button button, String text) {
		button.setText(text);
		Object layoutData = button.getLayoutData();
		if (layoutData instanceof GridData) {
			GridData gridData = (GridData) layoutData;
			gridData.widthHint = Math.max(gridData.widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		}
		button.getParent().layout();
	}
}
