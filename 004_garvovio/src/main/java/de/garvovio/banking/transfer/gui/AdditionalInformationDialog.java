/*
 * Shows a block of free text in a scrollable, read-only text box and, through the base class,
 * prints it as a monospaced PDF paragraph. A checkbox added to the button bar starts as the
 * inverse of the SHOW_ADDITIONAL_INFORMATION preference. On OK its inverse is written back, so
 * ticking the box turns the preference off.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFElement;
import de.garvovio.pdf.PDFException;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Creates a scrolled text dialog for showing additional information.
 * 
 */
public final class AdditionalInformationDialog extends AbstractProtocolDialog {

	/**
	 * The display font - should be monospace just for construction purpose
	 */
	private final static BLFont DISPLAY = BLFont.COURIER_SMALL;

	/**
	 * The contents of the additional information
	 */
	private final String additionalInfo;

	/**
	 * checkbox button to prevent opening the dialog again
	 */
	private Button dontShowMessagesCheckBox;

	public AdditionalInformationDialog(Shell parentShell, String title, String additionalInfo) {
		super(parentShell, title);
		this.additionalInfo = additionalInfo;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The client composite fills the scrolled area when it is larger, and setMinSize below
		// makes the scroll bars appear once the text needs more room than is visible.
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL	| SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));

		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite client = new Composite(sc, SWT.NONE);
		client.setLayout(new GridLayout(1, false));
		sc.setContent(client);

		Text text = new Text(client, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		text.setFont(JFaceResources.getTextFont());
		// SWT's Text rejects a null string, so additionalInfo must not be null.
		text.setText(additionalInfo);

		// The minimum size is the client's preferred size, measured after the text is set so that
		// it includes the full content.
		sc.setMinSize(client.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		getShell().setText(getTitle());
		return sc;
	}

	@Override
	protected PDFElement<?> buildPrintProtocolContent() throws PDFException {
		return PDFCreator.getInstance().createParagraph(additionalInfo, DISPLAY);
	}

	@Override
	protected void prepareButtonBar(Composite parent) {
		((GridLayout) parent.getLayout()).numColumns++;
		((GridLayout) parent.getLayout()).makeColumnsEqualWidth = false;

		dontShowMessagesCheckBox = new Button(parent, SWT.CHECK);
		dontShowMessagesCheckBox.setText(Messages.getString("ProtocolAction.dontShowPTKagain"));
		dontShowMessagesCheckBox.setFont(JFaceResources.getDialogFont());
		dontShowMessagesCheckBox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Checked means do not show again, so it is the inverse of the stored preference: a stored
		// value of true leaves the box unchecked.
		dontShowMessagesCheckBox.setSelection(!Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_ADDITIONAL_INFORMATION));
	}

	@Override
	protected void handleOKPressed() {
		// The null check covers an OK press that comes before the button bar, and so the checkbox,
		// has been created.
		if (dontShowMessagesCheckBox != null) {
			Activator.getDefault().getPreferenceStore().setValue(
					PreferenceConstants.SHOW_ADDITIONAL_INFORMATION,
					!dontShowMessagesCheckBox.getSelection());
		}
	}
}
