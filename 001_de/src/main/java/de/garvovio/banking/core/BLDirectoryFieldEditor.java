/*
 * Preference field editor for a directory path stored under a database preference constant. It
 * draws a label, a text field and a browse button inside one nested composite. It loads and stores
 * the text through an EclipseDatabasePreferenceStore. The boolean value of the same preference
 * decides whether the controls are enabled.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class BLDirectoryFieldEditor extends FieldEditor {
    private Composite composite;

    private Label importLabel;

    private Text directoryText;

    /**
     * Text of the field before the last setStringValue call.
     */
    protected String oldValue;

    private Button button;

    /**
     * The database preference constant this editor works on.
     */
    private final DatabasePreferenceConstant preference;

    /**
     * Initialize the field editor for the given preference constant.
     * @param preference The preference constant for this field editor.
     * @param parent The parent composite for this field editor.
     */
    public BLDirectoryFieldEditor(DatabasePreferenceConstant preference, Composite parent) {
        // Must be assigned before createControl, which calls doFillIntoGrid, and that method reads
        // the label and id from it.
        this.preference = preference;
        createControl(parent);
    }

    protected void doFillIntoGrid(Composite parent, int numColumns) {
        composite = new Composite(parent, SWT.NONE);
        // Three columns inside the nested composite hold the label, text and button, while the
        // composite spans every column of the page grid.
        GridLayout layout = new GridLayout(3, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);
        GridData layoutData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        layoutData.horizontalSpan = numColumns;
        composite.setLayoutData(layoutData);

        importLabel = new Label(composite, SWT.NONE);
        importLabel.setText(preference.getLabel(Locale.getDefault()));
        importLabel.setFont(parent.getFont());

        directoryText = new Text(composite, SWT.BORDER);
        directoryText.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        button = new Button(composite, SWT.PUSH);
        button.setText(GeneralTexts.DEFAULT.BROWSE);
        button.addSelectionListener(SelectionListener.widgetSelectedAdapter(ev -> {
                // changePressed returns null when the dialog is cancelled, which leaves the text
                // unchanged.
                String filterPath = changePressed();
                if (filterPath != null) {
                    setStringValue(filterPath);
                }
            }
        ));
        
        String key = preference.getId();
        // The preference id doubles as the FieldEditor preference name.
        setPreferenceName(key);
        Dialog.applyDialogFont(parent);
    }

    private String changePressed() {
        DirectoryDialog directoryDialog = new DirectoryDialog(composite.getShell(), SWT.OPEN | SWT.SHEET);
        return directoryDialog.open();
    }

    protected void adjustForNumColumns(int numColumns) {
    	GridData gridData = ((GridData)composite.getLayoutData());
        gridData.horizontalSpan = numColumns;
    }

	public EclipseDatabasePreferenceStore getEclipsePreferenceStore() {
		// Falls back to the plug-in store when the page store is not the database variant,
		// including when no store has been assigned.
		if (super.getPreferenceStore() instanceof EclipseDatabasePreferenceStore) {
			return (EclipseDatabasePreferenceStore) super.getPreferenceStore();
		} else {
			return Activator.getDefault().getPreferenceStore();
		}
	}
    
    protected void doLoad() {
        EclipseDatabasePreferenceStore store = getEclipsePreferenceStore();
        String value = store.getString(preference);
        if (value != null) {
            directoryText.setText(value);
        }
        // The same preference, read as a boolean, decides whether the controls are enabled.
        setEnabled(store.getBoolean(preference), composite);
    }

    protected void doLoadDefault() {
        directoryText.setText(preference.getDefaultValue());
    }

    public int getNumberOfControls() {
        // One control is reported because the label, text and button all sit in the single
        // composite that spans the row.
        return 1;
    }

    protected void doStore() {
        EclipseDatabasePreferenceStore store = getEclipsePreferenceStore();
        store.setValue(preference, directoryText.getText());
    }

    /**
     * Sets the text of the directory field, if it has been created.
     *
     * @param value the new value, or <code>null</code> meaning the empty string
     */
    public void setStringValue(String value) {
        // Does nothing before doFillIntoGrid has created the text field; a null value is stored as
        // empty text.
        if (directoryText != null) {
            if (value == null) {
                value = ""; //$NON-NLS-1$
            }
            oldValue = directoryText.getText();
            if (!oldValue.equals(value)) {
                directoryText.setText(value);
            }
        }
    }

}
