package de.garvovio.banking.yubikey;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * An invisible field editor, only here to show the help on the page,
 * as a FieldEditorPreferencePage is not meant to be used without any FieldEditor.
 */
public class InvisibleFieldEditor extends FieldEditor {

	private Label myLabel = null;
	
	public InvisibleFieldEditor(Composite parent) {
		// This property name is never read or written, because load, default and store below do
		// nothing.
		super("no-property-at-all", "no label", parent);
	}

	/*
	 * @see org.eclipse.jface.preference.FieldEditor#adjustForNumColumns(int)
	 */
	protected void adjustForNumColumns(int numColumns) {
	    // Does nothing when called before doFillIntoGrid has created the label.
	    if (myLabel != null) {
	        ((GridData) myLabel.getLayoutData()).horizontalSpan = numColumns;
	    }
	}
		
	/*
	 * @see org.eclipse.jface.preference.FieldEditor#doFillIntoGrid(org.eclipse.swt.widgets.Composite,
	 *      int)
	 */
	protected void doFillIntoGrid(Composite parent, int numColumns) {
	    // An empty label whose only job is to occupy one full-width row of the grid.
	    myLabel = new Label(parent, SWT.NONE);
	    GridData gd = new GridData();
	    gd.horizontalSpan = numColumns;
	    myLabel.setLayoutData(gd);
	    Dialog.applyDialogFont(myLabel);
	}

	/**
	 * Valid only after doFillIntoGrid, since myLabel is null until then.
	 */
	public void setEnabled(boolean enabled, Composite parent) {
		myLabel.setEnabled(enabled);
	}
	
	@Override
	protected void doLoad() {}
	
	@Override
	protected void doLoadDefault() {}
	
	@Override
	protected void doStore() {}
	
	@Override
	public int getNumberOfControls() { return 1; }
}
