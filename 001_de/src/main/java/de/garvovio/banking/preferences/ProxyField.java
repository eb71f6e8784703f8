/*
 * Edits the manual proxy host and port as one field editor. The host text and port spinner sit in
 * a single four-column composite that spans the page grid. doLoad reads host, port and the
 * manual-proxy flag from the application's preference store, and setEnabled greys out or enables
 * the controls. doStore writes both values under their own constants, so the preference name set
 * in doFillIntoGrid is not the key for the port. The controls exist only after the constructor's
 * createControl call has run doFillIntoGrid.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.application.Activator;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * A field editor for the manual proxy settings, consisting of a host text
 * field and a port spinner.
 */
public class ProxyField extends FieldEditor {

    /**
     * Wrapper holding all four controls; the field editor reports it as its only control, and
     * adjustForNumColumns resizes its span.
     */
    private Composite composite;
    
    private Label hostLabel;
    private Text host;
    
    private Label portLabel;
    private Spinner port;

	/**
	 * Creates a proxy field editor.
	 * 
	 * @param parent
	 *            the parent composite
	 */
	public ProxyField(Composite parent) {
		// JFace createControl builds the parent's grid and calls doFillIntoGrid, so every control
		// field is set once the constructor returns.
		createControl(parent);
	}

	protected void doFillIntoGrid(Composite parent, int numColumns) {
		
        composite = new Composite(parent, SWT.NONE);
        // Four columns give host label, host text, port label and port spinner one row, with no
        // inner margins, so it lines up with other editors.
        GridLayout gl = new GridLayout(4, false);
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        composite.setLayout(gl);
        GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        gd.horizontalSpan = numColumns;
        composite.setLayoutData(gd);
		
        hostLabel = new Label(composite, SWT.NONE);
        hostLabel.setText(PreferenceConstants.MANUELL_PROXY_HOST.getLabel(Locale.getDefault()));
        hostLabel.setFont(parent.getFont());
        
        host = new Text(composite, SWT.BORDER);
        host.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        
        portLabel = new Label(composite, SWT.NONE);
        portLabel.setText(PreferenceConstants.MANUELL_PROXY_PORT.getLabel(Locale.getDefault()));
        portLabel.setFont(parent.getFont());
        
        port = new Spinner(composite, SWT.BORDER);
        // The spinner is limited to the TCP port range 0 to 65535 and shows 80 until doLoad or
        // doLoadDefault sets the stored value.
        port.setMinimum(0);
        port.setMaximum(65535);
        port.setSelection(80);
        
        // FieldEditor needs a preference name; the host id is used here although doStore saves
        // host and port under separate keys.
        setPreferenceName(PreferenceConstants.MANUELL_PROXY_HOST.getId());
		 
		Dialog.applyDialogFont(parent);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditor#adjustForNumColumns(int)
	 */
	protected void adjustForNumColumns(int numColumns) {
		GridData gridData = (GridData)composite.getLayoutData();
		gridData.horizontalSpan = numColumns;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditor#doLoad()
	 */
	protected void doLoad() {
		final EclipseDatabasePreferenceStore store = getPreferenceStore();
		
		String h = store.getString(PreferenceConstants.MANUELL_PROXY_HOST);
		// A null host leaves the text field as it was instead of passing null to setText.
		if (h != null)
			host.setText(h);
		int p = store.getInt(PreferenceConstants.MANUELL_PROXY_PORT);
		port.setSelection(p);
		
		boolean useProxy = store.getBoolean(PreferenceConstants.MANUELL_PROXY);
		// The controls are editable only when the manual-proxy flag is stored as true; otherwise
		// they load their values but stay grey.
		setEnabled(useProxy, composite);
	}
	
	/**
	 * Loads the default host and port values into the controls.
	 */
	protected void doLoadDefault() {
		
		host.setText(PreferenceConstants.MANUELL_PROXY_HOST.getDefaultValue());

		// The default port is kept as a string, so it must be a decimal integer or parseInt throws
		// NumberFormatException.
		int p = Integer.parseInt(PreferenceConstants.MANUELL_PROXY_PORT.getDefaultValue());
		port.setSelection(p);
	}

	/**
	 * Stores the value of the controls in the preference store.
	 */
	protected void doStore() {
		final EclipseDatabasePreferenceStore store = getPreferenceStore();
		store.setValue(PreferenceConstants.MANUELL_PROXY_HOST, host.getText());
		store.setValue(PreferenceConstants.MANUELL_PROXY_PORT, port.getSelection());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditor#getNumberOfControls()
	 */
	public int getNumberOfControls() {
		// One control, because the composite alone takes up all the columns of the page grid.
		return 1;
	}

	public EclipseDatabasePreferenceStore getPreferenceStore() {
		return Activator.getDefault().getPreferenceStore();
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditor#setEnabled(boolean, org.eclipse.swt.widgets.Composite)
	 */
	public void setEnabled(boolean enabled, Composite parent) {
		// The parent argument only supplies the display for the colours; the base class always
		// gets the own composite.
		super.setEnabled(enabled, composite);
		Color color;
		if (enabled)
			color = parent.getDisplay().getSystemColor(SWT.COLOR_BLACK);
		else
			color = parent.getDisplay().getSystemColor(SWT.COLOR_GRAY);

		// Null checks let this run before doFillIntoGrid has created the controls.
		if (hostLabel != null)
			hostLabel.setForeground(color);
		if (host != null)
			host.setEnabled(enabled);
		
		if (portLabel != null)
			portLabel.setForeground(color);
		if (port != null)
			port.setEnabled(enabled);
	}
}
