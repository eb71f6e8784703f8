/*
 * Menu entry with a check box bound to one boolean preference in the database store.
 */
package de.garvovio.gui.swt;

import java.util.Locale;

import org.eclipse.jface.action.Action;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.DatabasePreferenceStore;

/**
 * Menu entry with a check box that shows and switches a boolean preference
 */
public class PrefereceCheckboxMenu extends Action {

	private final DatabasePreferenceStore store;
	private final DatabasePreferenceConstant preference;

	public PrefereceCheckboxMenu(DatabasePreferenceStore store, DatabasePreferenceConstant preference) {
		super(preference.getLabel(Locale.getDefault()), AS_CHECK_BOX);
		this.store = store;
		this.preference = preference;
		// The box starts with the value stored now.
		setChecked(store.getBoolean(preference));
	}

	@Override
	public void run() {
		// The menu has already flipped the check state when run is called, so the new state is
		// written as is.
		store.setValue(preference, isChecked());
	}
}
