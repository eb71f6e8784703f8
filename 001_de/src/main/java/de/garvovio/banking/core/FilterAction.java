/*
 * Base for actions that open a filter dialog, shown with the registered filter.png image. A toggle
 * action is a check box: checking it opens the dialog and unchecking it calls deactivateFilter,
 * while a plain action always opens the dialog. Subclasses call checkFilter to show the filter
 * state on their own check mark or, for a plain action, on the toggle action linked through
 * setFilterToggleAction.
 */
package de.garvovio.banking.core;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.JFaceResources;

public abstract class FilterAction extends Action {

	private boolean isToggleAction;
	private FilterAction filterToggleAction;
	
	protected FilterAction(String filterTitle, boolean isToggleAction) {
		super(filterTitle, isToggleAction ? IAction.AS_CHECK_BOX : IAction.AS_UNSPECIFIED);
		setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("filter.png"));
		this.isToggleAction = isToggleAction;
	}
	
	protected void setFilterToggleAction(FilterAction filterToggleAction) {
		this.filterToggleAction = filterToggleAction;
	}
	
	protected FilterAction getFilterToggleAction() {
		return filterToggleAction;
	}

	@Override
	public void run() {
		if (isToggleAction) {
			if (isChecked()) {
				openFilterDialog();
			} else {
				deactivateFilter();
			}
		} else {
			openFilterDialog();
		}
	}
	
	protected void checkFilter(boolean check) {
		if (isToggleAction) {
			setChecked(check);
		} else if (filterToggleAction != null) {
			filterToggleAction.setChecked(check);
		}
	}
	
	protected abstract void openFilterDialog();
	
	protected abstract void deactivateFilter();
}
