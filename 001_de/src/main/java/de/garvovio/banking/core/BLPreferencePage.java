/*
 * Base for field-editor preference pages that check a permission while being constructed. Without
 * permission, the description is replaced by a no-permission text, and once the controls exist the
 * Apply and defaults buttons are hidden. Subclasses read the result through hasPermission, and the
 * store-based constructor also binds the page to its preference store.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Base PreferencePage feature for preferences dialog.
 */
public abstract class BLPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	protected abstract boolean checkPermission();

	protected EclipseDatabasePreferenceStore store;
	private boolean hasPermission = true;

	protected BLPreferencePage(EclipseDatabasePreferenceStore store, String description) {
		this(GRID, description);
		this.setPreferenceStore(store);
		this.store = store;
	}

	/**
	 * checkPermission runs inside the constructor before subclass field initializers, so
	 * implementations must not depend on subclass instance state.
	 */
	protected BLPreferencePage(int style, String description) {
		super(style);
		hasPermission = checkPermission();
		if (hasPermission) {
			if (description != null) {
				setDescription(description);
			}
		} else {
			setDescription(GeneralTexts.DEFAULT.YOU_HAVE_NO_PERM_FOR_THIS_PAGE);
		}
	}

	protected boolean hasPermission() {
		return hasPermission;
	}

	/**
	 * Null makes BLPreferenceDialog fall back to a general page on a mode switch; subclasses
	 * return the id of their user or system counterpart.
	 */
	public String getOppositePageId() {
		return null;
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

	public void init(IWorkbench workbench) {
	}

}
