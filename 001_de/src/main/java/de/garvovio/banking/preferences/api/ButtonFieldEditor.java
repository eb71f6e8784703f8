package de.garvovio.banking.preferences.api;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A field editor which presents itself as a push button and stores no preference value.
 */
public abstract class ButtonFieldEditor extends FieldEditor {

	/**
	 * The button created for this field editor.
	 */
	private Button myButton;

	/**
	 * Creates a button field editor with the given label.
	 */
	public ButtonFieldEditor(final String labelText, final Composite parent) {
		// This fixed key is never read or written, because load and store do nothing.
		super("no-property-at-all", labelText, parent); //$NON-NLS-1$
	}

	/*
	 * @see FieldEditor.adjustForNumColumns
	 */
	@Override
	protected void adjustForNumColumns(final int numColumns) {
		((GridData) myButton.getLayoutData()).horizontalSpan = numColumns;
	}

	/*
	 * @see FieldEditor.doFillIntoGrid
	 */
	@Override
	protected void doFillIntoGrid(final Composite parent, final int numColumns) {
		// The button spans all columns, and adjustForNumColumns relies on this GridData existing.
		myButton = new Button(parent, SWT.PUSH);
		myButton.setText(getLabelText());
		final GridData gd = new GridData();
		gd.horizontalSpan = numColumns;
		myButton.setLayoutData(gd);
		myButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				buttonPressed();
			}
		});

		// This gives the button the dialog font used by the rest of the page.
		Dialog.applyDialogFont(myButton);
	}

	/*
	 * @see FieldEditor.doLoad
	 */
	@Override
	protected void doLoad() {
		// no value to load
	}

	/*
	 * @see FieldEditor.doLoadDefault
	 */
	@Override
	protected void doLoadDefault() {
		// no value to load
	}

	/*
	 * @see FieldEditor.doStore
	 */
	@Override
	protected void doStore() {
		// no value to store
	}

	/**
	 * Returns the number of basic elements.
	 *
	 * @return 1
	 */
	@Override
	public int getNumberOfControls() {
		// The button shows its own label, so no separate label column is needed.
		return 1;
	}

	/*
	 * @see FieldEditor.setEnabled
	 */
	@Override
	public void setEnabled(final boolean enabled, final Composite parent) {
		myButton.setEnabled(enabled);
	}

	/**
	 * The clients entry point for defining the behavior when the button is pressed. Subclasses implement this method.
	 */
	protected abstract void buttonPressed();

}
