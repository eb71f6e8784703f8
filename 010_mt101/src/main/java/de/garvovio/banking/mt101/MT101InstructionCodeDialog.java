/*
 * Dialog for choosing or editing an MT101 instruction code (field 23E) and its optional additional
 * information. One constructor edits an existing field, and only that field's code is offered. The
 * other adds a new field, offering only the codes allowed alongside a given list. Listeners keep
 * the text field's enabled state, the additionalInfo value and the OK button consistent. After the
 * dialog closes, the caller reads the result with getNewInstruction or writes it back with
 * saveModifiedInstruction.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.InstructionCode;
import de.garvovio.format.swift.mt101.MT101PaymentData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MT101InstructionCodeDialog extends Dialog
{
	private Combo instructionCodeCombo;
	private Text additionalInfoTF;
	/**
	 * Starts empty; null is the marker for text that fails the SWIFT pattern, and it blocks OK.
	 */
	private String additionalInfo = "";
	private InstructionCode instructionCode;
	private Label msg;
	private String description;

	/**
	 * Fixed at construction: either the single code being edited, or the codes allowed with the
	 * existing ones.
	 */
	private final String[] selectableInstructionCodes;
	private final Field23E f23E;
	
	public MT101InstructionCodeDialog(Shell parentShell, List<Field23E> f23Es)
	{
		this(parentShell, null, f23Es);
	}

	public MT101InstructionCodeDialog(Shell parentShell, Field23E f23E)
	{
		this(parentShell, f23E, null);
	}

	/**
	 * Exactly one of f23E and f23Es is non-null through the public constructors; when f23E is null
	 * the list must not be null.
	 */
	private MT101InstructionCodeDialog(Shell parentShell, Field23E f23E,
	                                   List<Field23E> f23Es)
	{
		super(parentShell);
		
		this.f23E = f23E;
		if (f23E != null)
		{
			instructionCode = f23E.getInstructionCode();
			selectableInstructionCodes =
				new String[] {instructionCode.toString()};
		}
		else
		{
			// Get all instruction codes that can be combined with those 
			// in f23Es
			Set<String> codes = new HashSet<String>();
			// The set collapses duplicate codes before the allowed combinations are asked for.
			for (Field23E fc : f23Es)
				codes.add(fc.getInstructionCode().toString());
			selectableInstructionCodes =
				InstructionCode.getAllowedMT101Codes(codes).toArray(new String[0]);
		}
	}

	@Override
    protected Control createDialogArea(Composite parent)
    {
	    Composite container = (Composite) super.createDialogArea(parent);
	    ((GridLayout)container.getLayout()).numColumns = 2;
	    
		if (f23E != null)
		{
			getShell().setText(Messages.getString("MT101InstructionCodeDialog.title2"));
			description = Messages.getString("MT101InstructionCodeDialog.description2");
		}
		else
		{
			getShell().setText(Messages.getString("MT101InstructionCodeDialog.title"));
			description = Messages.getString("MT101InstructionCodeDialog.description");
		}
		msg = new Label(container, SWT.WRAP);
		msg.setText(description);
		// The description spans both columns so it wraps over the full width.
		msg.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		Label label = new Label(container, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.INSTRUCTION_CODE);
		instructionCodeCombo = new Combo(container, SWT.BORDER | SWT.READ_ONLY);
		instructionCodeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		instructionCodeCombo.setItems(selectableInstructionCodes);
		
		label = new Label(container, SWT.NONE);
		label.setText(GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION_SINGULAR);
		additionalInfoTF = new Text(container, SWT.BORDER);
		// Caps the additional information at 30 characters.
		additionalInfoTF.setTextLimit(30);
		additionalInfoTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// In edit mode the only code is preselected, and existing information is loaded only when
		// the code allows it.
		if (f23E != null)
		{
			InstructionCode code = f23E.getInstructionCode();
			instructionCodeCombo.setText(code.toString());
			if (code.isAdditionalInfoAllowed())
			{
				additionalInfo = f23E.getAdditionalInformation();
				if (additionalInfo != null)
				additionalInfoTF.setText(additionalInfo);
			}
			additionalInfoTF.setEnabled(code.isAdditionalInfoAllowed());
		}
		else
			additionalInfoTF.setEnabled(false);

		// Typed characters outside the SWIFT set are rejected before they reach the field.
		additionalInfoTF.addVerifyListener(new VerifyListener()
		{
			@Override
			public void verifyText(VerifyEvent e)
			{
				// Only allow valid SWIFT characters
				e.doit = Util.isCharacterValid(e.character, MT101PaymentData.SWIFT);
			}
		});
		
		instructionCodeCombo.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent event)
			{
				// The code is re-read from the combo text; clearing the field below fires the
				// modify listener, which recomputes additionalInfo before checkData runs.
				instructionCode = InstructionCode.getInstance(instructionCodeCombo.getText());
				if (instructionCode != null &&
				    instructionCode.isAdditionalInfoAllowed())
					additionalInfoTF.setEnabled(true);
				else
				{
					additionalInfoTF.setText("");
					additionalInfoTF.setEnabled(false);
				}
				checkData();
			}
		});

		additionalInfoTF.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				additionalInfo = additionalInfoTF.getText();
				// Text such as pasted input that does not fully match the SWIFT pattern is turned
				// into null, so checkData can block OK.
				if (!MT101PaymentData.SWIFT.matcher(additionalInfo).matches())
				    additionalInfo = null;
			    checkData();
			}
		});

		applyDialogFont(container);
	    return container;
    }

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
	    super.createButtonsForButtonBar(parent);
	    // OK stays disabled until a code selection or text edit calls checkData.
	    getButton(OK).setEnabled(false);
    }

	private void checkData()
	{
		if (additionalInfo == null)
		{
			getButton(OK).setEnabled(false);
			msg.setText(Messages.getString("MT101InstructionCodeDialog.invalidChars"));
		}
		else
		{
			getButton(OK).setEnabled(true);
			msg.setText(description);
		}
	}
	
	public Field23E getNewInstruction()
	{
		if (instructionCode != null)
		{
			Field23E newF23E = new Field23E(instructionCode);
			// The information is trimmed and set only when it is non-blank, for example "  ABC "
			// becomes "ABC" and "   " is dropped.
			if (additionalInfo != null && additionalInfo.trim().length() > 0)
				newF23E.setAdditionalInformation(additionalInfo.trim());
			return newF23E;
		}
		// Null when no code was ever chosen, possible only in add mode.
		return null;
	}

	public void saveModifiedInstruction()
	{
		// Changes the passed-in field in place; it does nothing when the text was invalid.
		if (f23E != null && additionalInfo != null)
		    f23E.setAdditionalInformation(additionalInfo.trim());
	}
}
