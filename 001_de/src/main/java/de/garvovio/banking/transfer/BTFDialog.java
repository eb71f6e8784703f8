/*
 * Lets the user assemble a BTF key from combos and text fields and checks it as they type. Each
 * widget's modify listener writes its part into the shared CacheKeyCodec and then calls
 * updateBtfString. That method runs checkBtf, formats the key through BtfFormatter, shows either
 * the result or the error, and enables OK only for a valid key. OK starts disabled in
 * createButtonsForButtonBar, and after the dialog closes getBtfString yields the last key that
 * passed, or an empty string if none did.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.BtfScope;
import de.garvovio.ebics.BtfServiceOption;
import de.garvovio.ebics.CacheKeyCodec;
import de.garvovio.ebics.ContainerFlag;
import de.garvovio.ebics.FileFormat2;
import de.garvovio.ebics.OrderType3;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BTFDialog extends MessageDialog {
	/**
	 * Last successfully formatted key; a later failed edit leaves it unchanged, so it can differ
	 * from what the widgets show while OK is disabled.
	 */
	private String btfString;

	/**
	 * Holds one value per widget; checkBtf and the formatter read from here, not from the widgets.
	 */
	private final CacheKeyCodec btf;

	private Combo serviceNameCombo;

	private Combo serviceOptionCombo;

	private Combo scopeCombo;

	private Combo messageNameCombo;

	private Text variantTF;

	private Text versionTF;

	private Text formatTF;

	private Combo containerCombo;

	private Label btfStringLabel;

	private StyledText errorMessageLabel = null;

	/**
	 * Chooses whether the service list offers upload-capable or download-capable order types.
	 */
	private final boolean isSendDialog;
	private final Locale locale;

	public BTFDialog(Shell shell, boolean isSendDialog) {
		// The buttons are OK and Cancel, with OK at index 0 as the default.
		super(shell, Messages.getString("BTFDialog.title"), null, Messages
				.getString("BTFDialog.description"), MessageDialog.INFORMATION,
				new String[] { IDialogConstants.OK_LABEL,
						IDialogConstants.CANCEL_LABEL }, 0);

		this.isSendDialog = isSendDialog;
		this.btf = new CacheKeyCodec();
		btfString = "";
		this.locale=Locale.getDefault();
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		area.setLayout(new GridLayout(2, false));

		new Label(area, SWT.NONE).setText(BankingApiMessages.getString(locale,
				"Btf.serviceName"));
		serviceNameCombo = new Combo(area, SWT.DROP_DOWN);
		serviceNameCombo.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, true, false, 1, 1));
		// Only the text before the first space reaches the codec, so a listed entry's description
		// is dropped; see removeDescription.
		serviceNameCombo.addModifyListener(event -> {
		    btf.setPrefix(removeDescription(serviceNameCombo.getText()));
		    updateBtfString();
		});
	
		OrderType3[] serviceTypes = OrderType3.values();
		for (OrderType3 serviceType : serviceTypes) {
			String label = OrderType3.getDisplayName(serviceType, Locale
					.getDefault());
			// Send dialogs list only types with canUpload and other dialogs only those with
			// canDownload, so a type allowing both appears in either.
			if (isSendDialog) {
				if (serviceType.canUpload()) {
					serviceNameCombo.add(label);
				}
			} else {
				if (serviceType.canDownload()) {
						serviceNameCombo.add(label);
				}
			}
		}

		new Label(area, SWT.NONE).setText(BankingApiMessages.getString(locale,
				"Btf.serviceOption"));
		serviceOptionCombo = new Combo(area, SWT.DROP_DOWN);
		serviceOptionCombo.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, true, false, 1, 1));
		serviceOptionCombo.addModifyListener(event -> {
		    btf.setPlusValue(removeDescription(serviceOptionCombo.getText()));
		    updateBtfString();
		});
		// The leading empty entry lets the user clear the service option; checkBtf does not
		// require it, and empty text is then stored in the codec.
		serviceOptionCombo.add("");
		BtfServiceOption[] serviceOptions = BtfServiceOption.values();
		for (BtfServiceOption serviceOption : serviceOptions) {
			String label = BtfServiceOption.getDisplayName(serviceOption, Locale
					.getDefault());
			serviceOptionCombo.add(label);
		}

		new Label(area, SWT.NONE).setText(BankingApiMessages.getString(locale,
				"Btf.scope"));
		scopeCombo = new Combo(area, SWT.DROP_DOWN);
		scopeCombo.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, true, false, 1, 1));
		scopeCombo.addModifyListener(event -> {
		    btf.setGlbValue(removeDescription(scopeCombo.getText()));
		    updateBtfString();
		});
		scopeCombo.add("");
		BtfScope[] scopes = BtfScope.values();
		for (BtfScope scope : scopes) {
			scopeCombo.add(BtfScope.getText(scope, Locale.getDefault()));
		}

		new Label(area, SWT.NONE).setText(BankingApiMessages.getString(locale,
				"Btf.messageName"));

		Composite messageNamGroup = new Composite(area, SWT.NONE);
		messageNamGroup.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, true, false, 1, 1));
		// Seven columns hold the message combo plus three label and field pairs on one row.
		messageNamGroup.setLayout(new GridLayout(7, false));

		messageNameCombo = new Combo(messageNamGroup, SWT.DROP_DOWN);
		messageNameCombo.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, true, false, 1, 1));
		messageNameCombo.addModifyListener(event -> {
		    // The message name is stored as typed, without removeDescription, as are the variant,
		    // version and format fields below.
		    btf.setMainValue(messageNameCombo.getText());
		    updateBtfString();
		});
		for (FileFormat2 formatType : FileFormat2.values()) {
			messageNameCombo.add(formatType.getMessageName());
		}

		new Label(messageNamGroup, SWT.NONE).setText(BankingApiMessages
				.getString(locale, "Btf.variant"));
		variantTF = new Text(messageNamGroup, SWT.BORDER);
		variantTF.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING,
				true, false, 1, 1));
		variantTF.addModifyListener(event -> {
		    btf.setOpenValue(variantTF.getText());
		    updateBtfString();
		});

		new Label(messageNamGroup, SWT.NONE).setText(BankingApiMessages
				.getString(locale, "Btf.version"));
		versionTF = new Text(messageNamGroup, SWT.BORDER);
		versionTF.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING,
				true, false, 1, 1));
		versionTF.addModifyListener(event -> {
		    btf.setCommaValue(versionTF.getText());
		    updateBtfString();
		});

		new Label(messageNamGroup, SWT.NONE).setText(BankingApiMessages
				.getString(locale, "GeneralMessages.format"));
		formatTF = new Text(messageNamGroup, SWT.BORDER);
		formatTF.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING,
				true, false, 1, 1));
		formatTF.addModifyListener(event -> {
		    btf.setStarValue(formatTF.getText());
		    updateBtfString();
		});

		new Label(area, SWT.NONE).setText(BankingApiMessages.getString(locale,
				"Btf.containerType"));
		// Read-only, so only the empty entry or a listed container label can be chosen; the other
		// combos also accept free text.
		containerCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
		containerCombo.addModifyListener(event -> {
		    btf.setClosingValue(removeDescription(containerCombo.getText()));
		    updateBtfString();
		});
		containerCombo.add("");
		ContainerFlag[] containers = ContainerFlag.values();
		for (ContainerFlag container : containers) {
			String label = ContainerFlag.getLabel(container, Locale
					.getDefault());
			containerCombo.add(label);
		}

		// An empty label spanning both columns acts as a spacer above the key display.
		new Label(area, SWT.NONE).setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, false, false, 2, 1));

		btfStringLabel = new Label(area, SWT.NONE);
		btfStringLabel.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, false, false, 2, 1));

		// Read-only wrapping text, red on the dialog background, shows the validation message set
		// by updateBtfString.
		errorMessageLabel = new StyledText(area, SWT.READ_ONLY | SWT.WRAP);
		errorMessageLabel.setLayoutData(new GridData(GridData.FILL,
				0, true, false, 2, 1));
		errorMessageLabel.setBackground(area.getBackground());
		errorMessageLabel.setForeground(errorMessageLabel.getDisplay()
				.getSystemColor(SWT.COLOR_RED));
		applyDialogFont(area);

		return area;
	}

	/**
	 * Returns the part before the first space when that space is at index 2 or later; for example
	 * "ABC Upload" gives "ABC", while "A B", " X", text without a space and the empty string come
	 * back unchanged.
	 */
	private String removeDescription(String string) {
		int index = string.indexOf(' ');
		if (index > 1) {
			string = string.substring(0, index);
		}
		return string;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button okButton = getButton(IDialogConstants.OK_ID);
		// OK stays disabled until the first edit produces a key that passes checkBtf.
		okButton.setEnabled(false);
	}

	/**
	 * Needs both labels and the OK button, which exist only once createCustomArea and the button
	 * bar have been built.
	 */
	private void updateBtfString() {
		try {
			checkBtf();
		    this.btfString = BtfFormatter.format(btf.toBlock());
		    this.btfStringLabel.setText(MessageFormat.format(Messages.getString("BTFDialog.technicalRepresentation"), btfString));
		    this.errorMessageLabel.setText("");
		    Button okButton = getButton(IDialogConstants.OK_ID);
		    okButton.setEnabled(true);
		} catch (Exception ex) {
			// Any Exception, from checkBtf or from formatting, is shown; when it has no message,
			// its toString is used instead.
			String message = ex.getMessage();
			if (message != null) {
				this.errorMessageLabel.setText(message);
			} else {
				this.errorMessageLabel.setText(ex.toString());
			}

			// The key display is cleared and OK is disabled, but btfString keeps its previous
			// value.
			this.btfStringLabel.setText("");
		    Button okButton = getButton(IDialogConstants.OK_ID);
		    okButton.setEnabled(false);
		}
	}

	/**
	 * Requires a non-blank service name of at least three characters after trimming, and a
	 * non-blank message name. For example, the service entry "AB Info" reduces to "AB" and fails
	 * the length rule. The IOException messages become the text of the error label.
	 */
	private void checkBtf() throws Exception {
	    String serviceName = btf.getPrefix();
	    if (serviceName==null||serviceName.trim().length()==0) {
	    	throw new IOException(Messages.getString("BTFDialog.serviceName.mandatory"));
	    }
	    serviceName = serviceName.trim();
	    if (serviceName.length()<3) {
			throw new IOException(Messages.getString("BTFDialog.serviceName.invalid"));
	    }
	    String messageName = btf.getMainValue();
	    if (messageName==null||messageName.trim().length()==0) {
			throw new IOException(Messages.getString("BTFDialog.messageName.mandatory"));
	    }
		return;
	}

	public String getBtfString() {
		return btfString;
	}
}
