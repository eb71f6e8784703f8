/*
 * Views call checkPermissionForView with their parent before building content. It asks the
 * subclass about the current user, and on denial it adds a no-permission label to the parent and
 * records false for later hasPermissionForView calls.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.User;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Base class for views that have only access if the correct permissions are
 * available.
 */
public abstract class BLViewWithPermissionCheck extends BLViewPart {

	protected abstract boolean hasPermission(User currentUser);

	/**
	 * Starts true, so hasPermissionForView reports true until checkPermissionForView has run.
	 */
	private boolean hasPermissionForView = true;

	protected boolean checkPermissionForView(Composite parent) {
		User currentUser = Util.getCurrentUser();
		if (hasPermission(currentUser)) {
			hasPermissionForView = true;
		} else {
			Label linfo = new Label(parent, SWT.NONE);
			linfo.setText(GeneralTexts.DEFAULT.YOU_HAVE_NO_PERM_FOR_THIS_VIEW);
			hasPermissionForView = false;
		}
		return hasPermissionForView;
	}

	protected boolean hasPermissionForView() {
		return hasPermissionForView;
	}

}
