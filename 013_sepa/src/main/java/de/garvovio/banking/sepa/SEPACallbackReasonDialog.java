/*
 * Dialog that asks the user for a SEPA callback reason and up to 105 characters of extra text.
 * createDialogArea builds one radio button per reason. Each button's listener writes its code into
 * callbackReasonCode, and the standard reason writes null. A text field's listener mirrors its
 * content into additionalCallbackInfo, so callers can read both values through the getters after
 * the dialog has closed. The two reasons AC03 and AM09 are offered only when isCreditCallback is
 * true. Within this class the cancel flag changes only through setHasCancelled, which callers
 * invoke and then query with hasCancelled.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.sepa.api.SepaApiMessages;
import de.garvovio.format.sepa.SEPACallbackGenerator;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SEPACallbackReasonDialog extends Dialog {

	/**
	 * Read in createDialogArea to decide whether the credit-only reasons AC03 and AM09 get radio
	 * buttons.
	 */
	private final boolean isCreditCallback;
	private final String title;
	/**
	 * Within this class it is set only by setHasCancelled; the dialog's own buttons leave it
	 * untouched.
	 */
	private boolean hasCancelled = false;
	/**
	 * Null means the standard reason; it starts as null, which matches the standard button being
	 * preselected.
	 */
	private SEPACallbackGenerator.CallbackReasonCode callbackReasonCode;
	/**
	 * Stays null until the user edits the text field; after that it holds the field's full text,
	 * which may be empty.
	 */
	private String additionalCallbackInfo;

	public SEPACallbackReasonDialog(Shell shell, boolean isCreditCallback, boolean useSecondTitle, String kind) {
		super(shell);
		this.isCreditCallback = isCreditCallback;
		// The flag selects one of two message keys, and the resolved pattern is formatted with
		// kind as argument 0.
		String titlekey = useSecondTitle ? "callback.reason.dialog.title2" : "callback.reason.dialog.title";
		this.title = MessageFormat.format(SepaApiMessages.getString(Locale.getDefault(), titlekey), kind);
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The base dialog area uses a GridLayout, so the cast holds; one column stacks the labels,
		// the buttons and the text field vertically.
		Composite area = (Composite)super.createDialogArea(parent);
		((GridLayout)area.getLayout()).numColumns = 1;
		// The shell does not exist yet in the constructor, so the precomputed title is applied
		// here.
		getShell().setText(this.title);
		
		new Label(area, SWT.NONE).setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.dialog.reason"));
		
		// Kept in its own variable so it can be preselected at the end; the other reason buttons
		// reuse btn.
		Button standardBtn = new Button(area, SWT.RADIO);
		standardBtn.setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.standard"));
		standardBtn.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				callbackReasonCode = null;
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A default selection is handled like a normal selection, and every reason button
				// below follows the same pattern.
				widgetSelected(e);
			}
		});
		
		Button btn = new Button(area, SWT.RADIO);
		btn.setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.doubleSubmission"));
		btn.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				callbackReasonCode = SEPACallbackGenerator.CallbackReasonCode.DUPL;
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		btn = new Button(area, SWT.RADIO);
		btn.setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.technicalProblem"));
		btn.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				callbackReasonCode = SEPACallbackGenerator.CallbackReasonCode.TECH;
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		if (this.isCreditCallback) {
			// Reasons only available for credit callbacks
			btn = new Button(area, SWT.RADIO);
			btn.setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.invalidCreditorIban"));
			btn.addSelectionListener(new SelectionListener(){
				@Override
				public void widgetSelected(SelectionEvent e) {
					callbackReasonCode = SEPACallbackGenerator.CallbackReasonCode.AC03;
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});
			
			btn = new Button(area, SWT.RADIO);
			btn.setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.wrongAmount"));
			btn.addSelectionListener(new SelectionListener(){
				@Override
				public void widgetSelected(SelectionEvent e) {
					callbackReasonCode = SEPACallbackGenerator.CallbackReasonCode.AM09;
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});
			
		}
		
		new Label(area, SWT.NONE).setText(SepaApiMessages.getString(Locale.getDefault(), "callback.reason.dialog.additionalInfo"));
		// Final because the modify listener reads it.
		final Text text = new Text(area, SWT.NONE);

		// Text field wide enough for 105 characters of the dialog font
		GC gc = new GC(area);
	    gc.setFont(JFaceResources.getDialogFont());
	    // Converts 105 average characters of the dialog font into pixels, so the dialog opens wide
	    // enough for the maximum input.
	    int width = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 105);
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false); 
		layoutData.widthHint = width;
		text.setLayoutData(layoutData);
		text.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e) {
				// The text is copied on every change because the widget is disposed when the
				// dialog closes, while the getter is read afterwards.
				additionalCallbackInfo = text.getText();
			}
		});
		// Matches the width hint, so input is capped at 105 characters.
		text.setTextLimit(105);
		
		// Called after all children exist, so every label, button and the text field gets the
		// dialog font.
		applyDialogFont(area);
		// In SWT a programmatic setSelection sends no selection event, so callbackReasonCode keeps
		// its initial null, which already stands for the standard reason.
		standardBtn.setSelection(true);
		// Focus goes to the text field so the user can start typing at once.
		text.setFocus();
		
		return area;
	}

	/**
	 * Meant to be read after the dialog closes; null means the standard reason was chosen.
	 */
	public SEPACallbackGenerator.CallbackReasonCode getCallbackReasonCode() {
		return this.callbackReasonCode;
	}
	
	/**
	 * Null if the text field was never edited.
	 */
	public String getAdditionalCallbackInfo() {
		return this.additionalCallbackInfo;
	}
	
	public void setHasCancelled() {
		this.hasCancelled = true;
	}
	
	public boolean hasCancelled() {
		return this.hasCancelled;
	}
	
}
