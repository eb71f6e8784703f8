/*
 * Edits three linked database preferences in one row: a flag in a check box, a period in a spinner
 * and a unit chosen by index in a read-only combo, with a fixed read-only label before the
 * spinner. Each value has a primitive original loaded from the store and a boxed current value
 * that stays null until a selection or a defaults reset sets it. Selection events seed all three
 * current values, update the one whose widget fired and fire a change under that preference's id;
 * storing writes only values differing from their originals and then adopts them. Resetting and
 * storing are skipped unless check box, spinner and combo are all enabled.
 */
package de.garvovio.banking.preferences.api;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.core.Util;

import java.util.Locale;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * This {@link FieldEditor} combines a check box, a spinner and a combo. It is used to display the periodic cleanup parameters of a
 * cleanable module.
 */
public final class CleanupParametersFieldEditor extends FieldEditor implements
		SelectionListener {

	/**
	 * The activation preference also names this whole editor through init.
	 */
	private final DatabasePreferenceConstant activatePreference;

	private final DatabasePreferenceConstant periodPreference;

	/**
	 * Stored as an int index into the unit options, the same index the combo selects.
	 */
	private final DatabasePreferenceConstant unitPreference;

	private Button checkBox;

	private Text label;

	private Spinner spinner;

	private Combo combo;

	private boolean originalActive;

	/**
	 * Boxed current values are null until set; null means the original still stands.
	 */
	private Boolean currentlyActive;

	private int originalPeriod;

	private Integer currentPeriod;

	private int originalUnit;

	private Integer currentUnit;

	/**
	 * Constructor for the {@link CleanupParametersFieldEditor}.
	 *
	 * @param activatePreference
	 *            The preference whether periodic cleanup is activated
	 * @param periodPreference
	 *            The period of the periodic cleanup
	 * @param unitPreference
	 *            The unit of the periodic cleanup
	 * @param parent
	 *            The parent {@link Composite} of this preference
	 * @param preferenceStore
	 *            the preference store
	 */
	public CleanupParametersFieldEditor(
			final DatabasePreferenceConstant activatePreference,
			final DatabasePreferenceConstant periodPreference,
			final DatabasePreferenceConstant unitPreference,
			final Composite parent,
			final EclipseDatabasePreferenceStore preferenceStore) {
		this.activatePreference = activatePreference;
		this.periodPreference = periodPreference;
		this.unitPreference = unitPreference;
		// getPreferenceStore casts to the database store type, so the store given here fixes that
		// type.
		setPreferenceStore(preferenceStore);
		init(activatePreference.getId(), activatePreference
				.getLabel(Locale.getDefault()));
		this.createControl(parent);

	}

	@Override
	protected void doFillIntoGrid(final Composite parent,
			final int numberOfColumns) {
		checkBox = new Button(parent, SWT.CHECK);
		checkBox.addSelectionListener(this);
		checkBox.setText(activatePreference.getLabel(Locale.getDefault()));
		checkBox.setFont(parent.getFont());
		label = new Text(parent, SWT.READ_ONLY);
		label.setText(Messages.getString("CleanupParametersFieldEditor.olderThan")); //$NON-NLS-1$
		label.setFont(parent.getFont());
		label.setEditable(false);
		spinner = new Spinner(parent, SWT.BORDER);
		spinner.setLayoutData(new GridData(GridData.FILL,
				GridData.CENTER, true, false));
		spinner.setMinimum(0);
		spinner.setMaximum(Integer.MAX_VALUE);
		spinner.addSelectionListener(this);
		spinner.setFont(parent.getFont());
		combo = new Combo(parent, SWT.READ_ONLY);
		combo.addSelectionListener(this);
		combo.setFont(parent.getFont());
		final String[][] values = unitPreference.getSelectableOptions(Locale
				.getDefault());
		for (int i = 0; ((values != null) && (i < values.length)); i++) {
			// Option i goes to position i, so the combo's selection index equals the stored unit
			// value.
			combo.add(values[i][0], i);
		}
		// The activation preference's admin restriction locks all four controls for non-admins.
		this
				.setEnabled(!activatePreference.isOnlyConfigurableByAdmin()
						|| Util.isAdminUser(), parent);
	}

	@Override
	protected void adjustForNumColumns(final int numColumns) {
		if (combo != null) {
			GridData gd = (GridData) combo.getLayoutData();
			if (gd == null) {
				gd = new GridData();
				combo.setLayoutData(gd);
			}
			// The combo is last and absorbs spare columns: 6 columns with 4 controls give span 3,
			// while 4 or fewer keep span 1.
			if (numColumns <= getNumberOfControls()) {
				gd.horizontalSpan = 1;
			}
			else {
				gd.horizontalSpan = (numColumns - getNumberOfControls()) + 1;
			}
		}
	}

	@Override
	protected void doLoad() {
		// Uses the database store's overloads that take the preference objects.
		originalActive = getPreferenceStore().getBoolean(activatePreference);
		originalPeriod = getPreferenceStore().getInt(periodPreference);
		originalUnit = getPreferenceStore().getInt(unitPreference);
		if (checkBox != null) {
			checkBox.setSelection(originalActive);
		}
		if (spinner != null) {
			spinner.setSelection(originalPeriod);
		}
		if (combo != null) {
			// The stored unit is used directly as the combo index.
			combo.select(originalUnit);
		}
	}

	@Override
	protected void doLoadDefault() {
		// A disabled editor keeps its current values on a defaults reset.
		if (!this.isEnabled()) {
			return;
		}
		// Starts from pending values where present; e.g. original period 30 untouched and default
		// 90 give oldPeriod 30, the spinner moves to 90 and one change fires under the period id.
		final boolean oldActive = currentlyActive == null ? originalActive
				: currentlyActive;
		final int oldPeriod = currentPeriod == null ? originalPeriod
				: currentPeriod;
		final int oldUnit = currentUnit == null ? originalUnit : currentUnit;
		currentlyActive = Boolean.valueOf(activatePreference.getDefaultValue());
		currentPeriod = Integer.valueOf(periodPreference.getDefaultValue());
		currentUnit = Integer.valueOf(unitPreference.getDefaultValue());
		// When all three defaults equal the old values, widgets stay as they are and nothing
		// fires, though the current values are now set.
		if ((oldActive == currentlyActive) && (oldPeriod == currentPeriod)
				&& (oldUnit == currentUnit)) {
			return;
		}
		if (checkBox != null) {
			checkBox.setSelection(currentlyActive);
		}
		if (spinner != null) {
			spinner.setSelection(currentPeriod);
		}
		if (combo != null) {
			combo.select(currentUnit);
		}
		if (oldActive != currentlyActive) {
			fireValueChanged(activatePreference.getId(), oldActive,
					currentlyActive);
		}
		if (oldPeriod != currentPeriod) {
			fireValueChanged(periodPreference.getId(), oldPeriod, currentPeriod);
		}
		if (oldUnit != currentUnit) {
			fireValueChanged(unitPreference.getId(), oldUnit, currentUnit);
		}
	}

	/**
	 * @see org.eclipse.jface.preference.FieldEditor#store()
	 */
	@Override
	public void store() {
		// Returns before doStore when disabled or when no store is set.
		if (!this.isEnabled()) {
			return;
		}
		if (getPreferenceStore() == null) {
			return;
		}
		doStore();
	}

	@Override
	protected void doStore() {
		if (!this.isEnabled()) {
			return;
		}
		// Each value is written on its own, only if set and different from its original, which it
		// then replaces.
		if ((currentlyActive != null) && (currentlyActive != originalActive)) {
			getPreferenceStore().setValue(activatePreference, currentlyActive.booleanValue());
			originalActive = currentlyActive.booleanValue();
		}
		if ((currentPeriod != null) && (currentPeriod != originalPeriod)) {
			getPreferenceStore().setValue(periodPreference, currentPeriod.intValue());
			originalPeriod = currentPeriod.intValue();
		}
		if ((currentUnit != null) && (currentUnit != originalUnit)) {
			getPreferenceStore().setValue(unitPreference, currentUnit.intValue());
			originalUnit = currentUnit.intValue();
		}
	}

	/*
	 * @see FieldEditor.getNumberOfControls
	 */
	@Override
	public int getNumberOfControls() {
		// Check box, label, spinner and combo.
		return 4;
	}

	/*
	 * @see FieldEditor.setEnabled
	 */
	@Override
	public void setEnabled(final boolean enabled, final Composite parent) {
		if (checkBox != null) {
			checkBox.setEnabled(enabled);
		}
		if (label != null) {
			label.setEnabled(enabled);
		}
		if (spinner != null) {
			spinner.setEnabled(enabled);
		}
		if (combo != null) {
			combo.setEnabled(enabled);
		}
	}

	/**
	 * Returns the preference store of this field editor.
	 *
	 * @return the database preference store
	 */
	@Override
	public EclipseDatabasePreferenceStore getPreferenceStore() {
		// Relies on the constructor having set a database store.
		return (EclipseDatabasePreferenceStore) super.getPreferenceStore();
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(final SelectionEvent e) {
		if (!isEnabled()) {
			return;
		}
		// Seeding all three from the originals gives the comparisons below, and a later doStore, a
		// complete set of values.
		if (currentlyActive == null) {
			currentlyActive = Boolean.valueOf(originalActive);
		}
		if (currentPeriod == null) {
			currentPeriod = Integer.valueOf(originalPeriod);
		}
		if (currentUnit == null) {
			currentUnit = Integer.valueOf(originalUnit);
		}
		// Only the widget that fired is examined; an event carrying an unchanged value fires
		// nothing.
		if ((e.getSource() == checkBox)
				&& (checkBox.getSelection() != currentlyActive)) {
			final Boolean oldActive = currentlyActive;
			currentlyActive = checkBox.getSelection();
			setPresentsDefaultValue(false);
			fireValueChanged(activatePreference.getId(), oldActive,
					currentlyActive);
		}
		else if ((e.getSource() == spinner)
				&& (spinner.getSelection() != currentPeriod)) {
			final Integer oldPeriod = currentPeriod;
			currentPeriod = Integer.valueOf(spinner.getSelection());
			setPresentsDefaultValue(false);
			fireValueChanged(periodPreference.getId(), oldPeriod, currentPeriod);
		}
		else if ((e.getSource() == combo)
				&& (combo.getSelectionIndex() != currentUnit)) {
			final Integer oldUnit = currentUnit;
			// The combo's selection index is kept as the unit value.
			currentUnit = Integer.valueOf(combo.getSelectionIndex());
			setPresentsDefaultValue(false);
			fireValueChanged(unitPreference.getId(), oldUnit, currentUnit);
		}

	}

	/**
	 * Method declared on SelectionListener.
	 */
	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		widgetSelected(e);
	}

	/**
	 * Returns whether all controls of this field editor are enabled.
	 *
	 * @return <code>true</code> if check box, spinner and combo are enabled
	 */
	public boolean isEnabled() {
		// The label is not consulted; all three input controls must be enabled.
		return (checkBox != null) && checkBox.isEnabled() && (spinner != null)
				&& spinner.isEnabled() && (combo != null)
				&& combo.isEnabled();
	}

}
