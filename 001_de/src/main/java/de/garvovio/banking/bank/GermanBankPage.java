/*
 * Builds the German variant of the new-bank-access wizard page on top of BaseBankPage, supplying
 * the known bank list, icons, ID entry fields, key length ranges and EBICS hash defaults. Each ID
 * field stores its trimmed text into a field of the base page on every change and calls checkData
 * once that value passes its check, so the page completes only after every checked value is valid.
 * setHashValuesAndVersion fills the hash fields for a given EBICS version, and setFixedKeys and
 * unsetFixedKeys lock and release the signature and key length controls as a pair.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.api.BankIcons;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.KnownBanks;
import de.garvovio.banking.core.Bank;
import de.garvovio.ebics.SignatureVersion;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The page of the wizard for creating a new bank access (German access).
 */
public class GermanBankPage extends BaseBankPage {

	/**
	 * Constructor of this class.
	 * 
	 * @param bank The bank of this page.
	 */
	public GermanBankPage(final Bank bank) {
		super("bank", bank, false);
	}

	/**
	 * Constructor of this class.
	 * 
	 * @param onlyIPhone Only handle the iPhone version.
	 */
	public GermanBankPage(final boolean onlyIPhone) {
		super("bank", onlyIPhone);
	}

	@Override
	public List<KnownBanks.KnownBank> getDefaultBanks() {
		return KnownBanks.getBanks();
	}

	@Override
	public BankIcons getBankIcons() {
		return GERMAN_BANK_ICONS;
	}

	@Override
	protected void createIdsLabels(final Composite parent) {
		// create the host ID
		final Label lblHostId = new Label(parent, SWT.NONE);
		lblHostId.setText(BankingApiMessages.getString("GeneralMessages.hostID"));
		this.hostIdTF = new Text(parent, SWT.BORDER);
		// Entry is limited to 35 characters; the customer and user ID fields below use the same
		// limit.
		this.hostIdTF.setTextLimit(35);
		this.hostIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.hostIdTF.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				// Trimming keeps leading or trailing spaces out of the stored host ID and out of
				// its validity check.
				hostId = hostIdTF.getText().trim();
				if (isHostIdValid()) {
					checkData();
				}
			}
		});

		// create the customer ID
		final Label lblCustomerId = new Label(parent, SWT.NONE);
		lblCustomerId.setText(BankingApiMessages.getString("GeneralMessages.customerID"));
		this.customerIdTF = new Text(parent, SWT.BORDER);
		this.customerIdTF.setTextLimit(35);
		this.customerIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.customerIdTF.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(final VerifyEvent e) {
				// Each typed or pasted insertion is handed to isInsertionValid with
				// USER_ID_CUSTOMER_ID_PATTERN; the user ID field below uses the same check.
				isInsertionValid(e, USER_ID_CUSTOMER_ID_PATTERN, true);
			}
		});
		this.customerIdTF.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				customerId = customerIdTF.getText().trim();
				// checkData runs only when this field is valid; otherwise the page's current error
				// and completion state are left untouched here.
				if (isCustomerIdValid()) {
					checkData();
				}
			}
		});

		// create the user ID
		final Label lblUserId = new Label(parent, SWT.NONE);
		lblUserId.setText(BankingApiMessages.getString("GeneralMessages.userID"));
		this.userIdTF = new Text(parent, SWT.BORDER);
		this.userIdTF.setTextLimit(35);
		this.userIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.userIdTF.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(final VerifyEvent e) {
				isInsertionValid(e, USER_ID_CUSTOMER_ID_PATTERN, true);
			}
		});
		this.userIdTF.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				userId = userIdTF.getText().trim();
				if (isUserIdValid()) {
					checkData();
				}
			}
		});
	}

	@Override
	protected final void updateKeyLengthSpinners() {
		// The signature spinner has its own, narrower range, set by updateSigKeyLengthSpinner.
		this.updateSigKeyLengthSpinner();

		// set authentication key length and default value
		this.authKeyLength.setValues(2048, 2048, 16384, 0, 128, 1024);
		this.authKeyLength.setEnabled(true);

		// set encryption key length and default value
		this.encrKeyLength.setValues(2048, 2048, 16384, 0, 128, 1024);
		this.encrKeyLength.setEnabled(true);
	}

	@Override
	protected void updateSigKeyLengthSpinner() {
		// Signature keys stop at 4096 bits, a quarter of the authentication and encryption
		// maximum.
		this.sigKeyLength.setValues(2048, 2048, 4096, 0, 128, 1024);
		this.sigKeyLength.setEnabled(true);
	}

	@Override
	protected void setHashValuesAndVersion(final String ebicsVersion, final String encHash, final String authHash,
			final String encHashLegacy, final String authHashLegacy, final String encHash23, final String authHash23) {
		// Each known version picks one of three hash pairs: 3.0 the current ones, 2.4 and 2.5 the
		// legacy ones, 2.3 its own; for example EBICS_2_4's version string puts encHashLegacy and
		// authHashLegacy into the fields.
		if (PropertiesKeys.EbicsVersion.EBICS_3_0.getVersionString().equals(ebicsVersion)) {
			this.ebicsVersion = ebicsVersion;
			this.encHashTF.setText(encHash);
			this.authHashTF.setText(authHash);
		} else if ((PropertiesKeys.EbicsVersion.EBICS_2_4.getVersionString().equals(ebicsVersion))
				|| (PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString().equals(ebicsVersion))) {
			this.ebicsVersion = ebicsVersion;
			this.encHashTF.setText(encHashLegacy);
			this.authHashTF.setText(authHashLegacy);
		} else if (PropertiesKeys.EbicsVersion.EBICS_2_3.getVersionString().equals(ebicsVersion)) {
			this.ebicsVersion = ebicsVersion;
			this.encHashTF.setText(encHash23);
			this.authHashTF.setText(authHash23);
		} else {
			// Any other version, including null since equals(null) is false, falls back to
			// EBICS_DEFAULT_VERSION, and the hash pair is then chosen for that default.
			this.ebicsVersion = EBICS_DEFAULT_VERSION.getVersionString();
			if (PropertiesKeys.EbicsVersion.EBICS_2_5.getVersionString().equals(this.ebicsVersion)) {
				this.encHashTF.setText(encHashLegacy);
				this.authHashTF.setText(authHashLegacy);
			} else {
				this.encHashTF.setText(encHash);
				this.authHashTF.setText(authHash);
			}
		}
		// The combo, hash labels and signature versions are synced only while the combo is
		// enabled; when it is disabled only ebicsVersion and the hash fields change.
		if (this.ebicsVersionCombo.getEnabled()) {
			this.ebicsVersionCombo.select(this.ebicsVersionCombo.indexOf(this.ebicsVersion));
			this.setHashLabels();
			this.initializeSignatureVersionCombo();
		}
	}

	@Override
	public void checkData() {
		// All seven checks must pass; if any fails nothing is changed here, so an earlier error
		// message and completion state remain.
		if (this.isNameValid() && this.isUrlValid() && this.isEncHashValid() && this.isAuthHashValid()
				&& this.isHostIdValid() && this.isCustomerIdValid() && this.isUserIdValid()) {
			this.setFocusOnFirstInvalidElement(false);
			this.setErrorMessage(null);
			// Completion is set to wasVisible rather than true, so a false wasVisible keeps the
			// page incomplete even with valid data.
			this.setPageComplete(wasVisible);
		}
	}

	/**
	 * Returns true if this is a French bank page.
	 * 
	 * @return True for French page and false for German page.
	 */
	@Override
	protected boolean isFrenchBankPage() {
		return false;
	}

	@Override
	public boolean setFixedKeys(final SignatureVersion signatureVersion, final int keyLength, final int authLength,
			final int encrLength) {
		// A005 selects index 0 and A006 index 1; any other version keeps the current selection,
		// but the combo is still disabled.
		if (SignatureVersion.VERSION_A005.equals(signatureVersion)) {
			this.signatureVersionCombo.select(0);
		} else if (SignatureVersion.VERSION_A006.equals(signatureVersion)) {
			this.signatureVersionCombo.select(1);
		}
		this.signatureVersionCombo.setEnabled(false);
		// Setting minimum and maximum to keyLength pins the spinner, e.g. keyLength 3072 leaves
		// 3072 as the only value; the authentication and encryption spinners only get a new
		// selection.
		this.sigKeyLength.setMinimum(keyLength);
		this.sigKeyLength.setMaximum(keyLength);
		this.sigKeyLength.setSelection(keyLength);
		this.sigKeyLength.setEnabled(false);
		this.authKeyLength.setSelection(authLength);
		this.authKeyLength.setEnabled(false);
		this.encrKeyLength.setSelection(encrLength);
		this.encrKeyLength.setEnabled(false);
		// lastPage stays true until unsetFixedKeys clears it; the method always reports success.
		this.lastPage = true;
		return true;
	}

	@Override
	public void unsetFixedKeys() {
		// Re-enables all five controls, including the EBICS version combo, which setFixedKeys does
		// not disable.
		this.ebicsVersionCombo.setEnabled(true);
		this.signatureVersionCombo.setEnabled(true);
		this.sigKeyLength.setEnabled(true);
		this.authKeyLength.setEnabled(true);
		this.encrKeyLength.setEnabled(true);
		this.lastPage = false;
	}
}
