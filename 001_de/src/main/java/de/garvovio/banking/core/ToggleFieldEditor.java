package de.garvovio.banking.core;

import de.garvovio.banking.api.DatabasePreferenceConstant;

import java.util.Locale;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Check box for a preference that holds one of two texts: checked stores the first, unchecked the
 * second.
 */
public class ToggleFieldEditor extends FieldEditor {

	private final String checkedValue;
	private final String uncheckedValue;
	private Button checkBox;

	/**
	 * @param preference the preference
	 * @param checkedValue the value stored while the box is checked
	 * @param uncheckedValue the value stored while the box is not checked
	 * @param labelText the text of the box, <code>null</code> for the label of the preference
	 * @param parent the parent of the box
	 */
	public ToggleFieldEditor(DatabasePreferenceConstant preference, String checkedValue, String uncheckedValue,
			String labelText, Composite parent) {
		this.checkedValue = checkedValue;
		this.uncheckedValue = uncheckedValue;
		init(preference.getId(), labelText != null ? labelText : preference.getLabel(Locale.getDefault()));
		createControl(parent);
	}

	@Override
	protected void adjustForNumColumns(int numColumns) {
		((GridData) checkBox.getLayoutData()).horizontalSpan = numColumns;
	}

	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		checkBox = new Button(parent, SWT.CHECK);
		checkBox.setText(getLabelText());
		checkBox.setFont(parent.getFont());
		GridData gd = new GridData();
		gd.horizontalSpan = numColumns;
		checkBox.setLayoutData(gd);
	}

	@Override
	protected void doLoad() {
		checkBox.setSelection(checkedValue.equals(getPreferenceStore().getString(getPreferenceName())));
	}

	@Override
	protected void doLoadDefault() {
		checkBox.setSelection(checkedValue.equals(getPreferenceStore().getDefaultString(getPreferenceName())));
	}

	@Override
	protected void doStore() {
		getPreferenceStore().setValue(getPreferenceName(), checkBox.getSelection() ? checkedValue : uncheckedValue);
	}

	@Override
	public int getNumberOfControls() {
		return 1;
	}
}
