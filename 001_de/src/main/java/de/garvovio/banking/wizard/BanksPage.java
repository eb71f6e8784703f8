/*
 * Wizard page where the user types a user id for each bank not yet in use; each entry becomes a
 * BankUser with shared signature settings. setBanks must be called before the header is built,
 * because the table and the userIds map are filled from that array. The page is its own cell
 * modifier, so edits in the user column update userIds and the page's completeness. A license can
 * prefill and lock the first bank's id and supply the order number. Fixed keys can pin the
 * signature controls and make this the final page.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.bank.ChangeSignatureVersionPage;
import de.garvovio.banking.bank.PropertiesKeys;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.license.UnsignedJarLicense;

import java.util.HashMap;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * The wizard page that collects the user ids for multiple banks.
 *
 */
public class BanksPage extends ChangeSignatureVersionPage implements LicensePage.LicenseUpdate, PasswordPage.SignatureVersionUpdate, ICellModifier {

	/**
	 * Column properties; only USER, at index 2, has a cell editor and can be changed.
	 */
	private static final String[] COLUMNS = { "NAME", "CUSTOMER", "USER" };

	/**
	 * Unique key of the bank whose user id a license may supply.
	 */
	private static final String FIRSTBANK = "0";

	private Bank[] banks;

	/**
	 * User id typed or prefilled for each bank; a null or empty value means no user for that bank.
	 */
	private final HashMap<Bank, String> userIds = new HashMap<Bank, String>();

	private TableViewer viewer;

	/**
	 * Set when the license supplied the first bank's user id, after which that cell can no longer
	 * be edited.
	 */
	private boolean lockFirstBank = false;

	/**
	 * True while keys are fixed; the page then ends the wizard.
	 */
	private boolean lastPage = false;

	/**
	 * The signature version and the three key lengths below stay unset until prepareFinish copies
	 * them from the controls.
	 */
	private SignatureVersion signatureVersion;

	private int sigLength;

	private int authLength;

	private int encrLength;

	private String orderNumber = null;

	protected BanksPage(String pageName) {
		// The superclass receives the bank chosen by getMostRestrictiveBank; the page name is not
		// passed on.
		super(getMostRestrictiveBank());
	}

	/**
	 * The first French bank is returned at once. Otherwise the result is the last bank on protocol
	 * H005 or newer, and with neither, the first bank. For A (H004), B (H005) and C (H005) the
	 * result is C. The fallback assumes at least one bank exists.
	 */
	private static Bank getMostRestrictiveBank() {
		Bank mostRestrictive = null;

		for (Bank bank : Bank.getBanks()) {
			if (bank.isFrenchBank()) {
				return bank;
			} else if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersionAsString())) {
				mostRestrictive = bank;
			}

		}

		if (mostRestrictive == null) {
			// fall back to the first bank
			return Bank.getBanks()[0];
		} else {
			return mostRestrictive;
		}
	}

	@Override
	protected Composite createHeader(Composite parent) {
		getShell().setText(Messages.getString("UserSetupWizard.banks.title"));
		setTitle(Messages.getString("UserSetupWizard.banks.title"));
		setDescription(Messages.getString("UserSetupWizard.banks.description"));

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));

		setControl(container);

		viewer = new TableViewer(container, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.BORDER);
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The page starts incomplete if any bank is still unused, and each bank's stored user id
		// seeds the map.
		for (Bank bank : banks) {
			if (bank.isNotUsed()) {
				setPageComplete(false);
			}
			userIds.put(bank, bank.getUserId());
		}

		BanksLabelProvider labelProvider = new BanksLabelProvider(viewer, userIds);
		viewer.setLabelProvider(labelProvider);
		// The label provider reads names and customer ids from the bank and user ids from the
		// shared map.
		labelProvider.createColumns(null);
		viewer.setColumnProperties(COLUMNS);
		viewer.setCellModifier(this);
		// Only the third column gets a text editor, matching canModify.
		viewer.setCellEditors(new CellEditor[] { null, null, new TextCellEditor(viewer.getTable()) });
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.getTable().setHeaderVisible(true);
		viewer.setInput(banks);

		Composite signatureVersionComposite = new Composite(container, SWT.NONE);
		signatureVersionComposite.setLayout(new GridLayout(3, false));
		signatureVersionComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		return signatureVersionComposite;
	}

	public void setBanks(Bank[] availableBanks) {
		this.banks = availableBanks;
	}

	@Override
	public boolean canModify(Object element, String property) {
		// A cell is editable only in the user column of an unused bank, and not for bank 0 once
		// the license has locked it.
		if (property.equals(COLUMNS[2])) {
			Bank bank = (Bank) element;
			if (bank.isNotUsed()) {
				if (lockFirstBank && bank.getUniqueKey().equals(FIRSTBANK)) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Object getValue(Object element, String property) {
		if (property.equals(COLUMNS[2])) {
			// A missing id is shown as an empty string so the text editor never receives null.
			String uId = userIds.get(element);
			if (uId == null) {
				return "";
			} else {
				return uId;
			}
		}
		return null;
	}

	@Override
	public void modify(Object element, String property, Object value) {
		if (property.equals(COLUMNS[2])) {
			// JFace passes the table item here rather than the bank, so the bank is taken from the
			// item's data.
			TableItem item = (TableItem) element;
			item.setText(2, (String) value);
			Bank bank = (Bank) item.getData();
			userIds.put(bank, (String) value);

			// The page is complete once any unused bank has a non-empty user id; clearing the last
			// one makes it incomplete again.
			for (Bank newBank : userIds.keySet()) {
				if (newBank.isNotUsed()) {
					String userId = userIds.get(newBank);
					if ((userId != null) && (userId.length() > 0)) {
						setPageComplete(true);
						return;
					}
				}
			}
			setPageComplete(false);
		}
	}

	/**
	 * @param bank
	 *            the bank we want the user for
	 * @return the user or null if no user is selected for this bank
	 */
	public BankUser getBankUser(Bank bank) {
		// A null or empty id means no user for this bank. Otherwise the bank's existing user, or a
		// new one, is filled with the shared settings. prepareFinish must have run, since the
		// signature version is read here.
		String bankUser = userIds.get(bank);
		if ((bankUser == null) || (bankUser.length() == 0)) {
			return null;
		} else {
			BankUser user = bank.getBankUser();
			if (user == null) {
				user = new BankUser();
			}
			user.setAuthKeyLength(authLength);
			user.setBank(bank.getBankSettings());
			user.setDefaultUser(userIds.get(bank));
			user.setEncrKeyLength(encrLength);
			user.setOrderNumber(orderNumber);
			user.setSignatureVersion(signatureVersion.getValue());
			user.setSigKeyLength(sigLength);
			user.setUser(Application.CURRENT_USER);
			user.setWithCerts(bank.isWithCerts());
			// Falls back to A000 when the license gave no order number.
			if (user.getOrderNumber() == null) {
				user.setOrderNumber("A000");
			}
			return user;
		}
	}

	@Override
	public void setLicense(UnsignedJarLicense license) {
		String uid = license.getProperty(PropertiesKeys.User.DEFAULT_USER.toString());
		// The licensed id goes to bank 0 only if its stored id is null. Then that cell is locked,
		// the page is marked complete and the row is redrawn.
		if (uid != null && uid.length() > 0) {
			// user id set at bank 0
			for (Bank bank : banks) {
				if (bank.getUniqueKey().equalsIgnoreCase(FIRSTBANK)) {
					String oldUid = userIds.get(bank);
					if (oldUid == null) {
						userIds.put(bank, uid);
						lockFirstBank = true;
						setPageComplete(true);
						viewer.refresh(bank);
					}
					break;
				}
			}
		}
		// The order number is always taken over, even when the license holds none.
		orderNumber = license.getProperty(PropertiesKeys.User.ORDER_NUMBER.toString());
	}

	@Override
	public boolean setFixedKeys(SignatureVersion signatureVersion, int sigKeyLength, int authKeyLength, int encKeyLength) {
		boolean found = false;
		// Selects the combo entry whose text equals the version value; with no match the selection
		// stays as it was.
		for (int i = 0; !found && i < signatureVersionCombo.getItemCount(); i++) {
			String item = signatureVersionCombo.getItem(i);
			if (item.equals(signatureVersion.getValue())) {
				signatureVersionCombo.select(i);
				found = true;
			}
		}
		signatureVersionCombo.setEnabled(false);
		sigKeyLengthTF.setEnabled(false);
		// Each spinner is set to the fixed length with that length as its minimum and is disabled,
		// so the user cannot change it.
		sigKeyLengthTF.setValues(sigKeyLength, sigKeyLength, sigKeyLength + 1, 0, 1, 1);
		encKeyLengthTF.setEnabled(false);
		encKeyLengthTF.setValues(encKeyLength, encKeyLength, encKeyLength + 1, 0, 1, 1);
		authKeyLengthTF.setEnabled(false);
		authKeyLengthTF.setValues(authKeyLength, authKeyLength, authKeyLength + 1, 0, 1, 1);
		lastPage = true;
		return true;
	}

	@Override
	public void unsetFixedKeys() {
		signatureVersionCombo.setEnabled(true);
		sigKeyLengthTF.setEnabled(true);
		authKeyLengthTF.setEnabled(true);
		encKeyLengthTF.setEnabled(true);
		lastPage = false;
		initialize();
	}

	@Override
	public IWizardPage getNextPage() {
		// Returning null ends the wizard at this page while keys are fixed.
		if (lastPage) {
			return null;
		} else {
			return super.getNextPage();
		}
	}

	@Override
	public void checkData() {
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// When the page is shown, the editor opens on the user cell of the first editable
			// bank, so typing can start at once.
			for (Bank bank : banks) {
				if (canModify(bank, COLUMNS[2])) {
					viewer.editElement(bank, 2);
					return;
				}
			}
		}
	}

	/**
	 * Takes over the signature version and key lengths from the controls.
	 */
	public void prepareFinish() {
		// Reads the spinners and the signature version once, before getBankUser builds the users.
		sigLength = sigKeyLengthTF.getSelection();
		authLength = authKeyLengthTF.getSelection();
		encrLength = encKeyLengthTF.getSelection();
		signatureVersion = getSignatureVersion();
	}
}
