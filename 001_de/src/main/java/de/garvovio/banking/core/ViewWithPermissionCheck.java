package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.User;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * Base class used for view with a permission check. 
 * Call {@link #checkPermissionForView(Composite)} in {@link #createPartControl(Composite)} 
 * before you create any UI that requires the permission.
 * Use {@link #hasPermissionForView()} on code places which requires the permission.
 */
public abstract class ViewWithPermissionCheck extends ViewPart {

	/**
	 * Starts as true, so hasPermissionForView reports true until checkPermissionForView runs.
	 */
	private boolean hasPermissionForView = true;

	/**
	 * Check if the user has the permission to open this view.
	 * @param parent The parent composite used for the no permission label.
	 * @return true if the user has the permission, false otherwise.
	 */
	protected boolean checkPermissionForView(Composite parent) {
		if (hasPermission(Util.getCurrentUser())) {
			this.hasPermissionForView = true;
		} else {
			// Shown in place of the view's content when permission is denied. Callers should build
			// no further permission-dependent UI after a false result.
			Label lblAttention = new Label(parent, SWT.NONE);
			lblAttention.setText(GeneralTexts.DEFAULT.YOU_HAVE_NO_PERM_FOR_THIS_VIEW);
			this.hasPermissionForView = false;
		}
		return this.hasPermissionForView;
	}

	/**
	 * Check if the user has the permission to open this view.
	 * @param user The current user.
	 * @return true if the user has the permission, false otherwise.
	 */
	protected abstract boolean hasPermission(User user);

	/**
	 * @return true if the user has the permission to open this view or 
	 * {@link #checkPermissionForView(Composite)} was not executed.
	 */
	protected boolean hasPermissionForView() {
		return this.hasPermissionForView;
	}
}
