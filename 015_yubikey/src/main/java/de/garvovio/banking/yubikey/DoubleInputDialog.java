package de.garvovio.banking.yubikey;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Input dialog with a second text field that has its own message and validator. OK is enabled only
 * while neither input reports an error.
 */
public class DoubleInputDialog extends InputDialog {

	private final IInputValidator validator2;
	private final String dialogMessage2;
	
	// The second input text widget
	private Text text2;

	// The text widget used to display error messages of the second input
	private Text errorMessageText2;
	private String errorMessage2 = "";
	
	private String value2 = "";
	
	/**
	 * Remembers whether the first input shows an error, so validating the second input cannot
	 * re-enable OK over it.
	 */
	private boolean superHasError = false;
	
	private boolean password = false;
	  
	public DoubleInputDialog(boolean password, Shell parentShell, String dialogTitle,
			String dialogMessage, String initialValue,
			IInputValidator validator, String dialogMessage2,
			String initialValue2, IInputValidator validator2) {

		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
		this.password = password;
		this.dialogMessage2 = dialogMessage2;
		this.validator2 = validator2;
		if (initialValue2 == null) {
			value2 = "";
		} else {
			value2 = initialValue2;
		}
	}
	  
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		if (dialogMessage2 != null && !dialogMessage2.isEmpty()) {
	      //create explanation label for the input field
	      Label label = new Label(composite, SWT.WRAP);
	      label.setText(dialogMessage2);
	      GridData data = new GridData(GridData.GRAB_HORIZONTAL
	          | GridData.GRAB_VERTICAL
	          | GridData.HORIZONTAL_ALIGN_FILL
	          | GridData.VERTICAL_ALIGN_CENTER);
	      label.setLayoutData(data);
	      label.setFont(parent.getFont());
	    }

	    // create new input field
	    text2 = new Text(composite, getInputTextStyle());
	    GridData data = new GridData(GridData.GRAB_HORIZONTAL
	        | GridData.HORIZONTAL_ALIGN_FILL);
	    text2.setLayoutData(data);
	    text2.addModifyListener(new ModifyListener() {
	    	public void modifyText(ModifyEvent event) {
	        	validateInput();
	        }
	    });

	    // create label for input error messages
	    errorMessageText2 = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
	    errorMessageText2.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
	        | GridData.HORIZONTAL_ALIGN_FILL));

	    // set the color of the errorMessageText2 composite to that of the parents
	    errorMessageText2.setBackground(errorMessageText2.getDisplay().getSystemColor(
	    		SWT.COLOR_WIDGET_BACKGROUND));
	    
	    // put errorMessage2 into text
	    setErrorMessage2(errorMessage2);

	    // finally apply the font
	    applyDialogFont(composite);
	    
		// Pressing Enter in the first field while OK is disabled moves focus to the second field,
		// so the user can complete it.
		getText().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
			    if (e.keyCode == SWT.CR) {
			      Button ok = getButton(Dialog.OK);
			      if (ok != null) {
			        // check for disabled OK
			        if (!ok.isEnabled()) {
			          text2.setFocus();
			        }
			      }
			    }
			  }
			});
		
		// The same in reverse: Enter in the second field returns focus to the first while OK is
		// disabled.
		text2.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
			    if (e.keyCode == SWT.CR) {
			      Button ok = getButton(Dialog.OK);
			      if (ok != null) {
			        // check for disabled OK
			        if (!ok.isEnabled()) {
			          getText().setFocus();
			        }
			      }
			    }
			  }
			});
		
	    return composite;

	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == OK) {
			// Read before super.buttonPressed closes the dialog and disposes text2. Any other
			// button leaves null, as getValue does for the first input.
			value2 = text2.getText();
	    } else {
	      value2 = null;
	    }
		super.buttonPressed(buttonId);
	}
	
	@Override
	public void setErrorMessage(String errorMessage) {
		super.setErrorMessage(errorMessage);
		// Whitespace-only messages count as no error, the same rule setErrorMessage2 applies.
		superHasError = errorMessage != null && 
				StringConverter.removeWhiteSpaces(errorMessage).length() > 0;
	}
	
  /**
   * Sets the error message text of the second input. Used to display errors to the user.
   * 
   * @param errorMessage2
   *            the error message
   */

  public void setErrorMessage2(String errorMessage2) {
	  this.errorMessage2 = errorMessage2;
    // Before createDialogArea the widget does not exist yet; the message is only stored and is
    // shown once the area is built.
    if (errorMessageText2 != null && !errorMessageText2.isDisposed()) {
    	// A null message shows a blank two-line text.
    	errorMessageText2.setText(errorMessage2 == null ? " \n " : //$NON-NLS-1$
    		errorMessage2);
      // Disable the error message text control if there is no error, or
      // no error text (empty or whitespace only). Hide it also.
      boolean hasError = errorMessage2 != null
          && (StringConverter
              .removeWhiteSpaces(errorMessage2)).length() > 0;
      errorMessageText2.setEnabled(hasError);
      errorMessageText2.setVisible(hasError);
      errorMessageText2.getParent().update();
      // Access the ok button by id
      Control button = getButton(IDialogConstants.OK_ID);
      if (button != null) {
        // Only a null message enables OK. A blank "" keeps OK disabled even though nothing is
        // visible.
        button.setEnabled(errorMessage2 == null && !superHasError);
      }
    }
  }

  /**
   * Validates both inputs and sets the error messages accordingly.
   */
  @Override
  protected void validateInput() {
	// Runs first so superHasError is current before setErrorMessage2 decides the OK state.
	super.validateInput();
    String errorMessage = null;
    if (validator2 != null) {
      errorMessage = validator2.isValid(text2.getText());
    }
    // important not to treat "" (blank error) the same as null (no error)
    setErrorMessage2(errorMessage);
  }
	  
  /**
   * Returns the string typed into the second input field.
   * 
   * @return the second input string
   */
  public String getValue2() {
    return value2;
  }
  
  @Override
  protected int getInputTextStyle() {
	// The flag applies to both inputs, because text2 is created with this style too.
	if (password) {
		return super.getInputTextStyle() | SWT.PASSWORD;
	}
    return super.getInputTextStyle();
  }
}
