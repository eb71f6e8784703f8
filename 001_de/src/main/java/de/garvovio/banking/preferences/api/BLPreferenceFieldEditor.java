/*
 * Builds one editor row for a database-backed preference, picking a check box, read-only combo,
 * radio group or spinner from the preference's data type, and keeps the value as a string. Loading
 * copies the stored string into originalValue and the widget; selection events turn the widget
 * state back into a string in currentValue and fire a value-change event. Storing writes
 * currentValue only when it differs from originalValue, logs the change and makes it the new
 * original. Admin-only preferences are neither reset nor saved for non-admin users. Most methods
 * branch on which widget field is non-null, in the order check box, combo, radio, spinner.
 */
package de.garvovio.banking.preferences.api;

import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.DatabasePreferenceConstant.DataType;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Util;

import java.util.Locale;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * An editor for database preferences.
 * </p>
 */
public class BLPreferenceFieldEditor extends FieldEditor implements SelectionListener {

	/**
	 * The preference edited here: its type picks the widget, and its id keys the store and the
	 * change events.
	 */
	private final DatabasePreferenceConstant preference;

	/**
	 * The checkbox control, or <code>null</code> if none.
	 */
	protected Button checkBox;

	/**
	 * The combo control.
	 */
	private Combo combo;

	/**
	 * The composite in which radio buttons are created
	 */
	private Composite radioGroup;

	/**
	 * The radio button controls.
	 */
	private Button[] radioButtons;

	/**
	 * The spinner control.
	 */
	private Spinner spinner;

	/**
	 * The label control.
	 */
	private Text label;

	/**
	 * The original value of this preference
	 */
	private String originalValue;

	/**
	 * The current value of this preference
	 */
	private String currentValue;

	/**
	 * Decoration image that setTooltipText places beside the control, fetched once here from the
	 * shared registry.
	 */
	private Image contentProposalImage;

	public BLPreferenceFieldEditor(final DatabasePreferenceConstant preference,
			final Composite parent) {
		contentProposalImage = FieldDecorationRegistry.getDefault()
				.getFieldDecoration("DEC_CONTENT_PROPOSAL").getImage(); //$NON-NLS-1$
		// Must be assigned before createControl, which lays out the widgets through doFillIntoGrid
		// and so reads this field.
		this.preference = preference;
		init(preference.getId(), preference.getLabel(Locale.getDefault()));
		this.createControl(parent);
	}

	/*
	 * (non-Javadoc) Fills this field editor's basic controls into the given parent.
	 */
	@Override
	protected void doFillIntoGrid(final Composite parent, final int numColumns) {

		Control control = null;

		// Controls are editable when the preference is not admin-only, or when the user is an
		// admin.
		final boolean enabled = !preference.isOnlyConfigurableByAdmin()
				|| Util.isAdminUser();
		Text text = null;
		if (preference.getType() == DataType.BOOLEAN) {
			checkBox = new Button(parent, SWT.CHECK);
			checkBox.addSelectionListener(this);
			checkBox.setText(preference.getLabel(Locale.getDefault()));
			checkBox.setEnabled(enabled);
			control = checkBox;
		}
		else if (preference.getType() == DataType.ENUM_COMBO) {
			// Combo, radio and spinner rows get the read-only label in front of the control; the
			// check box carries its own label text.
			text = getTextControl(parent);
			text.setEnabled(enabled);

			combo = new Combo(parent, SWT.READ_ONLY);
			final String[][] values = preference.getSelectableOptions(Locale
					.getDefault());
			for (int i = 0; ((values != null) && (i < values.length)); i++) {
				// Each option's first entry is the shown text and its second the stored value;
				// adding at index i keeps combo positions equal to option positions, which doLoad
				// and doLoadDefault rely on.
				combo.add(values[i][0], i);
			}
			combo.addSelectionListener(this);
			combo.setEnabled(enabled);
			control = combo;
		}
		else if (preference.getType() == DataType.ENUM_RADIO) {
			// The label spans the full width, so the radio group sits on its own row below it.
			final GridData gd = new GridData();
			gd.horizontalSpan = numColumns;
			gd.horizontalAlignment = GridData.FILL;
			final Text textControl = getTextControl(parent);
			textControl.setLayoutData(gd);
			textControl.setEnabled(enabled);
			radioGroup = new Composite(parent, SWT.NULL);
			control = radioGroup;
			final String[][] values = preference.getSelectableOptions(Locale
					.getDefault());
			if (values != null) {
				final GridLayout layout = new GridLayout();
				layout.marginWidth = 0;
				layout.marginHeight = 0;
				layout.horizontalSpacing = 8;
				// One column per option keeps all radio buttons in a single row.
				layout.numColumns = values.length;
				radioGroup.setLayout(layout);
				radioButtons = new Button[values.length];
				for (int i = 0; i < values.length; i++) {
					radioButtons[i] = new Button(radioGroup, SWT.RADIO
							| SWT.LEFT);
					radioButtons[i].setText(values[i][0]);
					// The stored value is kept as widget data and read back by doLoad,
					// doLoadDefault, widgetSelected and setTooltipText.
					radioButtons[i].setData(values[i][1]);
					radioButtons[i].setFont(parent.getFont());
					radioButtons[i].addSelectionListener(this);
					radioButtons[i].setEnabled(enabled);
				}
			}
		}
		else if ((preference.getType() == DataType.INTEGER)
				|| (preference.getType() == DataType.LONG)) {
			text = getTextControl(parent);
			text.setEnabled(enabled);
			spinner = new Spinner(parent, SWT.BORDER);
			// Range 0 to Integer.MAX_VALUE; LONG preferences use the same int spinner.
			spinner.setMinimum(0);
			spinner.setMaximum(Integer.MAX_VALUE);
			spinner.addSelectionListener(this);
			spinner.setEnabled(enabled);
			control = spinner;
		}
		else {
			// Nothing to fill in with;
			return;
		}
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		// With a label, the control takes the remaining columns, e.g. 3 columns give the label
		// span 1 and the control span 2; a check box, or a radio group whose label already spans
		// the full width, takes all 3.
		int numControlSpan = numColumns;
		if (text != null) {
			text.setLayoutData(gd);
			numControlSpan--;
		}
		gd = new GridData();
		gd.horizontalSpan = numControlSpan;
		control.setLayoutData(gd);
		control.setFont(parent.getFont());
	}

	/*
	 * @see FieldEditor.adjustForNumColumns
	 */
	@Override
	protected void adjustForNumColumns(final int numColumns) {
		// Mirrors doFillIntoGrid: label one column and control the rest, except with a radio
		// group, where label and group each span every column and stack.
		int numForControl = numColumns;
		if (label != null) {
			GridData gd = (GridData) label.getLayoutData();
			if (gd == null) {
				gd = new GridData();
				label.setLayoutData(gd);
			}
			if (radioGroup == null) {
				gd.horizontalSpan = 1;
				numForControl--;
			}
			else {
				gd.horizontalSpan = numColumns;
			}
		}
		if (checkBox != null) {
			final GridData gd = (GridData) checkBox.getLayoutData();
			gd.horizontalSpan = numForControl;
		}
		else if (combo != null) {
			final GridData gd = (GridData) combo.getLayoutData();
			gd.horizontalSpan = numForControl;
		}
		else if (radioGroup != null) {
			final GridData gd = (GridData) radioGroup.getLayoutData();
			gd.horizontalSpan = numColumns;
		}
		else if (spinner != null) {
			final GridData gd = (GridData) spinner.getLayoutData();
			gd.horizontalSpan = numForControl;
		}
	}

	/**
	 * Returns this field editor's text control.
	 * <p>
	 * The control is created if it does not yet exist
	 * </p>
	 *
	 * @param parent
	 *            the parent
	 * @return the text control
	 */
	public Text getTextControl(final Composite parent) {
		if (label == null) {
			label = new Text(parent, SWT.LEFT | SWT.READ_ONLY);
			label.setFont(parent.getFont());
			label.setEditable(false);
			final String text = getLabelText();
			if (text != null) {
				label.setText(text);
			}
			// Clearing the field on dispose makes the next call create a new label instead of
			// returning a disposed one.
			label.addDisposeListener(e -> label = null);
		}
		else {
			// An existing label must already belong to this parent; checkParent asserts it.
			checkParent(label, parent);
		}
		return label;
	}

	/*
	 * (non-Javadoc) Loads this field editor's value from the preference store.
	 */
	@Override
	protected void doLoad() {
		// Only originalValue is refreshed; a pending currentValue is left as it was.
		originalValue = getPreferenceStore().getString(preference.getId());
		if (checkBox != null) {
			checkBox.setSelection(Boolean.valueOf(originalValue));
		}
		else if (combo != null) {
			final String[][] values = preference.getSelectableOptions(Locale
					.getDefault());
			for (int i = 0; ((values != null) && (i < values.length)); i++) {
				// A stored value matching no option leaves the combo selection unchanged.
				if (values[i][1].equals(originalValue)) {
					combo.select(i);
					break;
				}
			}
		}
		else if (radioButtons != null) {
			boolean found = false;
			for (final Button radioButton : radioButtons) {
				if (radioButton.getData().equals(originalValue)) {
					radioButton.setSelection(true);
					found = true;
				}
				else {
					radioButton.setSelection(false);
				}
			}
			// select the first radio button if no other is selectable
			if (!found && (radioButtons.length > 0)) {
				// With no matching option the first button is chosen and also recorded as
				// currentValue, so doStore sees it as a change and writes it.
				radioButtons[0].setSelection(true);
				currentValue = (String) radioButtons[0].getData();
			}
		}
		else if (spinner != null) {
			spinner.setSelection(Integer.valueOf(originalValue));
		}
	}

	/*
	 * (non-Javadoc) Loads this field editor's default value.
	 */
	@Override
	protected void doLoadDefault() {
		// Restoring defaults does nothing for an admin-only preference when the user is not an
		// admin.
		if (preference.isOnlyConfigurableByAdmin() && !Util.isAdminUser()) {
			return;
		}
		// Compares against the pending value if there is one, else the loaded one; e.g. loaded
		// "true", untouched, default "false": the check box is cleared and a change from "true" to
		// "false" fires. With no old value only currentValue is set.
		final String oldValue = currentValue == null ? originalValue
				: currentValue;
		currentValue = preference.getDefaultValue();
		if ((oldValue != null) && !oldValue.equals(currentValue)) {
			if (checkBox != null) {
				checkBox.setSelection(Boolean.valueOf(currentValue));
			}
			else if (combo != null) {
				final String[][] values = preference
						.getSelectableOptions(Locale.getDefault());
				for (int i = 0; ((values != null) && (i < values.length)); i++) {
					if (values[i][1].equals(currentValue)) {
						combo.select(i);
						break;
					}
				}
			}
			else if (radioButtons != null) {
				boolean found = false;
				for (final Button buttonValue : radioButtons) {
					if (buttonValue.getData().equals(currentValue)) {
						buttonValue.setSelection(true);
						found = true;
					}
					else {
						buttonValue.setSelection(false);
					}
				}
				// select the first radio button if no other is selectable
				if (!found && (radioButtons.length > 0)) {
					radioButtons[0].setSelection(true);
					currentValue = (String) radioButtons[0].getData();
				}
			}
			else if (spinner != null) {
				spinner.setSelection(Integer.valueOf(currentValue));
			}
			fireValueChanged(preference.getId(), oldValue, currentValue);
		}
	}

	/*
	 * (non-Javadoc) Saves this field editor's value to the preference store.
	 */
	@Override
	protected void doStore() {
		// Nothing is written for a locked admin-only preference, when nothing is pending, or when
		// the pending value equals the loaded one.
		if ((preference.isOnlyConfigurableByAdmin() && !Util.isAdminUser())
				|| (currentValue == null)
				|| currentValue.equals(originalValue)) {
			return;
		}

		// The database store takes the preference object; any other store is keyed by the id
		// string.
		if (getPreferenceStore() instanceof EclipseDatabasePreferenceStore) {
			((EclipseDatabasePreferenceStore) getPreferenceStore()).setValue(
					preference, currentValue);
		}
		else {
			getPreferenceStore().setValue(preference.getId(), currentValue);
		}

		// Logs the current user, the preference and the old and new strings.
		final AdminLogger logger = new AdminLogger(Activator.getBLLogger());
		logger.logPreferenceModifiedDetail(Application.CURRENT_USER,
				preference, originalValue, currentValue);

		// The saved value becomes the new baseline, so storing again without further edits writes
		// nothing.
		originalValue = currentValue;
	}

	/*
	 * (non-Javadoc) Returns the number of basic elements.
	 */
	@Override
	public int getNumberOfControls() {
		// A check box is one control; other types count label plus control, matching the spans in
		// doFillIntoGrid.
		if (preference.getType() == DataType.BOOLEAN) {
			return 1;
		}
		return 2;
	}

	/*
	 * (non-Javadoc) Sets whether this field editor is enabled.
	 *
	 * @param enabled true if enabling, and false if disabling
	 */
	@Override
	public void setEnabled(boolean enabled, final Composite parent) {
		// The admin lock overrides the requested state, so callers cannot enable a locked
		// preference.
		if (preference.isOnlyConfigurableByAdmin() && !Util.isAdminUser()) {
			enabled = false;
		}
		if (label != null) {
			label.setEnabled(enabled);
		}
		if (checkBox != null) {
			checkBox.setEnabled(enabled);
		}
		else if (combo != null) {
			combo.setEnabled(enabled);
		}
		else if (radioButtons != null) {
			for (final Button radioButton : radioButtons) {
				radioButton.setEnabled(enabled);
			}
		}
		else if (spinner != null) {
			spinner.setEnabled(enabled);
		}
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(final SelectionEvent e) {
		// When the editor is disabled or nothing is pending, the comparison below starts from the
		// loaded value.
		if (!isEnabled() || (currentValue == null)) {
			currentValue = originalValue;
		}
		Object newValue = null;
		if (checkBox != null) {
			// Check box and spinner values are compared in typed form and turned back into strings
			// through String.valueOf, e.g. spinner 5 becomes "5".
			if (Boolean.valueOf(currentValue) != checkBox.getSelection()) {
				newValue = checkBox.getSelection();
			}
		}
		else if (combo != null) {
			String newComboValue = null;
			final String[][] values = preference.getSelectableOptions(Locale
					.getDefault());
			for (int i = 0; ((values != null) && (i < values.length)); i++) {
				// Maps the combo's visible text back to the option's stored value; unknown text
				// yields null.
				if (values[i][0].equals(combo.getText())) {
					newComboValue = values[i][1];
					break;
				}
			}
			// Either branch yields a change only for a non-null value differing from currentValue;
			// a null result leaves newValue null and nothing fires.
			if ((currentValue == null) && (newComboValue != null)) {
				newValue = newComboValue;
			}
			else if ((currentValue != null)
					&& !currentValue.equals(newComboValue)) {
				newValue = newComboValue;
			}
		}
		else if (radioButtons != null) {
			// SWT also sends an event for the radio losing its selection; its data equals
			// currentValue, so only the newly selected button produces a change.
			String newRadioValue = (String) e.widget.getData();
			if ((currentValue == null) && (newRadioValue != null)) {
				newValue = newRadioValue;
			}
			else if ((currentValue != null)
					&& !currentValue.equals(newRadioValue)) {
				newValue = newRadioValue;
			}
		}
		else if (spinner != null) {
			if (Integer.valueOf(currentValue) != spinner.getSelection()) {
				newValue = spinner.getSelection();
			}
		}
		if (newValue != null) {
			// A real change marks the editor as no longer showing the default before firing the
			// old and new strings.
			setPresentsDefaultValue(false);
			final String oldValue = currentValue;
			currentValue = String.valueOf(newValue);
			fireValueChanged(preference.getId(), oldValue, currentValue);
		}
	}

	/*
	 * (non-Javadoc) Method declared on SelectionListener.
	 */
	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		widgetSelected(e);
	}

	/**
	 * Pending value after a user edit or a defaults reset, otherwise the loaded one.
	 */
	public String getValue() {
		return currentValue == null ? originalValue : currentValue;
	}

	public boolean getBooleanValue() {
		return Boolean.valueOf(getValue());
	}

	public int getIntValue() {
		return Integer.valueOf(getValue());
	}

	/**
	 * A radio group counts as enabled if any button is; with no widget created the editor reports
	 * disabled. widgetSelected uses this to decide whether a pending value is kept.
	 */
	public boolean isEnabled() {
		if (checkBox != null) {
			return checkBox.isEnabled();
		}
		else if (combo != null) {
			return combo.isEnabled();
		}
		else if (radioButtons != null) {
			boolean enabled = false;
			for (final Button radioButton : radioButtons) {
				if (radioButton.isEnabled()) {
					enabled = true;
					break;
				}
			}
			return enabled;
		}
		else if (spinner != null) {
			return spinner.isEnabled();
		}
		return false;
	}

	public Spinner getSpinner() {
		return spinner;
	}

	/**
	 * Sets the tooltip and adds a decoration with the content-proposal image; for radios only the
	 * button whose stored value equals value gets them.
	 */
	public void setTooltipText(final String tooltipText, final String value) {
		ControlDecoration decorator = null;
		if (checkBox != null) {
			decorator = new ControlDecoration(checkBox, SWT.RIGHT | SWT.TOP);
			checkBox.setToolTipText(tooltipText);
		}
		else if (combo != null) {
			decorator = new ControlDecoration(combo, SWT.LEFT | SWT.TOP);
			combo.setToolTipText(tooltipText);
		}
		else if (radioButtons != null) {
			final String[][] values = preference.getSelectableOptions(Locale
					.getDefault());
			for (int i = 0; i < values.length; i++) {
				if (values[i][1].equals(value)) {
					radioButtons[i].setToolTipText(tooltipText);
					decorator = new ControlDecoration(radioButtons[i], SWT.LEFT
							| SWT.TOP);
					break;
				}
			}
		}
		else if (spinner != null) {
			decorator = new ControlDecoration(spinner, SWT.LEFT | SWT.TOP);
			spinner.setToolTipText(tooltipText);
		}
		decorator.setImage(contentProposalImage);
		decorator.setDescriptionText(tooltipText);
	}

}
