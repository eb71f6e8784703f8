package de.garvovio.banking.mt940.ui;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.dialogs.PropertyDialogAction;

/**
 * Opens the property pages of the account selected in the statement or DTI account view. The view
 * must have set its viewer as the site's selection provider before the action is created.
 */
public class AccountPropertiesAction extends PropertyDialogAction {

	public AccountPropertiesAction(final IViewPart view) {
		super(view.getSite(), view.getSite().getSelectionProvider());
	}
}
