/*
 * Extends the JFace input dialog with a combo box placed above the superclass's controls,
 * optionally headed by a wrapping label. The options and initial text are loaded when the dialog
 * area is built. Every edit of the combo copies its text into comboValue and re-runs validation,
 * so getComboValue still has the value after the dialog's widgets are disposed.
 */
package de.garvovio.banking.core;

import java.util.Collection;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class InputDialogWithCombo extends InputDialog {

	private Combo combo;
	private String comboValue;
	private final String comboLabel;
	private final int comboStyle;
	private final Collection<String> comboOptions;
	private final String initialComboValue;
	
	public InputDialogWithCombo(Shell parentShell, String dialogTitle,
			String dialogMessage, String initialValue,
			IInputValidator validator, String comboLabel, int comboStyle, Collection<String> options, String initialComboValue) {
		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
		this.comboLabel = comboLabel;
		this.comboStyle = comboStyle;
		this.comboOptions = options;
		this.initialComboValue = initialComboValue;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		Label l = null;
		if (comboLabel != null) {
			l = new Label(composite, SWT.WRAP);
			l.setText(comboLabel);
			GridData data = new GridData(GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL
					| GridData.HORIZONTAL_ALIGN_FILL
					| GridData.VERTICAL_ALIGN_CENTER);
			data.widthHint = convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH);
			l.setLayoutData(data);
			l.setFont(parent.getFont());
		}
		
		combo = new Combo(composite, comboStyle);
		combo.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL));
		// Runs on typing and on choosing an option; validateInput re-checks the main text field,
		// so the OK state is refreshed whenever the combo changes.
		combo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				comboValue = combo.getText();
				validateInput();
			}
		});
		for (String opt : comboOptions) {
			combo.add(opt);
		}
		// Puts the combo ahead of the first control the superclass created, so it shows at the
		// top; the label is then moved just above the combo.
		combo.moveAbove(composite.getChildren()[0]);
		if (l != null) {
			l.moveAbove(combo);
		}
		combo.setText(initialComboValue);
		// Read back directly rather than through the modify listener, so comboValue holds the
		// initial text even if the user never edits the combo.
		comboValue = combo.getText();
		return composite;
	}
	
	public String getComboValue() {
		return this.comboValue;
	}
}
