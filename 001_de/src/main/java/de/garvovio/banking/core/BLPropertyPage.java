/*
 * Base for property pages whose subclasses call checkPermission(parent) while building their
 * contents; it records the result and adds a no-permission label, and createControl then hides the
 * Apply and defaults buttons.
 */
package de.garvovio.banking.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.PropertyPage;

public abstract class BLPropertyPage extends PropertyPage {

	protected abstract boolean checkPermission();

	private boolean hasPermission = true;

	/**
	 * JFace builds page contents inside super.createControl, so calling this from there makes the
	 * check below see the result; if it is never called, hasPermission stays true.
	 */
	protected boolean checkPermission(Composite parent) {
		hasPermission = checkPermission();
		if (!hasPermission) {
			Label linfo = new Label(parent, SWT.NONE);
			linfo.setText(GeneralTexts.DEFAULT.YOU_HAVE_NO_PERM_FOR_THIS_PAGE);
		}
		return hasPermission;
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		if (!hasPermission) {
			Button applyButton = getApplyButton();
			if (applyButton != null) {
				applyButton.setVisible(false);
			}
			Button defaultsButton = getDefaultsButton();
			if (defaultsButton != null) {
				defaultsButton.setVisible(false);
			}
		}
	}

}
