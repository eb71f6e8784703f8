/*
 * Abstract SWT composite that builds labelled rows for bank, order type and file type, and reports
 * every user change to the owning TransferPage. Each row is a label followed by a control that
 * spans two grid columns. Subclasses call the create methods to build the rows and must do so
 * before calling the matching select or set method, because those methods use the combo fields the
 * create methods assign. Subclasses also turn the text shown in a combo into the value passed to
 * the page, through getOrderType(String) and getFileType(String).
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.BTFDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class TransferComposite extends Composite {
	private final TransferPage transferPage;
	/**
	 * Bank list shown in the bank combo. A combo index is used directly as an index into this
	 * array.
	 */
	private final Bank[] banks;

	private Combo bankCombo;
	private Combo orderTypeCombo;
	private Combo fileTypeCombo;

	protected TransferComposite(Composite parent, int style, TransferPage transferPage, Bank[] banks) {
		super(parent, style);
		this.transferPage = transferPage;
		this.banks = banks;
	}


	protected void createBankCombo() {
		Label label = new Label(this, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.bank")); //$NON-NLS-1$

		bankCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);

		// Items are added in array order, so combo item i always stands for banks[i].
		for (int i = 0; i < banks.length; i++) {
			bankCombo.add(banks[i].getName());
		}
		GridData bankData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		bankCombo.setLayoutData(bankData);

		// Only the selection index is passed on; the page decides how to react to the new bank.
		bankCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				bankHasChanged(bankCombo.getSelectionIndex());
			}});
	}

	protected void selectBank(int idx) {
		bankCombo.select(idx);
	}

	/**
	 * Both index 0 and "no selection" (-1) return banks[0]. Any other index returns banks[index].
	 * With an empty banks array this throws ArrayIndexOutOfBoundsException.
	 */
	protected Bank getSelectedBank() {
		if (bankCombo.getSelectionIndex() > 0) {
			return banks[bankCombo.getSelectionIndex()];
		}
		return banks[0];
	}

	private void bankHasChanged(int idx) {
		transferPage.bankHasChanged(TransferComposite.this, idx);
	}

	protected void createOrderTypeCombo() {
		Label label = new Label(this, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.orderType")); //$NON-NLS-1$

		// The combo is not read-only, so users can type an order type. The modify listener covers
		// typed text and the selection listener covers picks from the list.
		orderTypeCombo = new Combo(this, SWT.DROP_DOWN);
		GridData orderTypeData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		orderTypeData.widthHint = 200;
		orderTypeCombo.setLayoutData(orderTypeData);
		orderTypeCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				orderTypeHasChanged(getOrderType(orderTypeCombo.getText().trim()));
			}});
		orderTypeCombo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				orderTypeHasChanged(getOrderType(orderTypeCombo.getText().trim()));
			} });
	}

	/**
	 * Without the BTF button this falls back to the plain row. With it, the combo and a push
	 * button share a nested two-column composite, which fills the row's two-column span.
	 */
	protected void createOrderTypeCombo(boolean showEnterBtf, final boolean isSendDialog) {
		if (!showEnterBtf) {
			createOrderTypeCombo();
			return;
		}
		
		Label label = new Label(this, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.orderType")); //$NON-NLS-1$

		Composite otComposite = new Composite(this, SWT.NONE);
		GridData orderTypeData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		otComposite.setLayoutData(orderTypeData);
		otComposite.setLayout(new GridLayout(2, false));
		orderTypeCombo = new Combo(otComposite, SWT.DROP_DOWN);
		GridData orderTypeData2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		orderTypeData2.widthHint = 200;
		orderTypeCombo.setLayoutData(orderTypeData2);
		orderTypeCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				orderTypeHasChanged(getOrderType(orderTypeCombo.getText().trim()));
			}});
		orderTypeCombo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				orderTypeHasChanged(getOrderType(orderTypeCombo.getText().trim()));
			} });

		Button btfEnter = new Button(otComposite, SWT.PUSH);
		btfEnter.setText(BankingApiMessages.getString("Btf.enter"));
		btfEnter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The dialog opens modally. On OK, setText on the combo raises a modify event, so
				// the page learns of the new order type through the listener above.
				BTFDialog btfDialog = new BTFDialog(getShell(), isSendDialog);
				int answer = btfDialog.open();
				if (answer == Dialog.OK) {
					orderTypeCombo.setText(btfDialog.getBtfString());
				}
				}});
		
	}
	
	
	protected void setOrderTypes(String[] items) {
		orderTypeCombo.setItems(items);
	}

	/**
	 * Selects the first item that contains orderType anywhere in its text. For example, "ABC"
	 * matches "ABC - text" and also "XABC". An empty orderType matches the first item.
	 */
	protected void selectOrderType(String orderType) {
		String[] items = orderTypeCombo.getItems();

		for (int i = 0; i < items.length; i++) {
			if (isLastSelectedItem(items[i], orderType)) {
				orderTypeCombo.select(i);
				break;
			}
		}
		// No item matched, so the first entry is used as the fallback.
		if (orderTypeCombo.getSelectionIndex() < 0) {
			orderTypeCombo.select(0);
		}

		// A programmatic select does not send a selection event, so the page is notified directly,
		// even when nothing changed.
		orderTypeHasChanged(getOrderType(orderTypeCombo.getText().trim()));
	}

	private boolean isLastSelectedItem(String item, String lastOrderType) {
		return item.contains(lastOrderType);
	}

	/**
	 * Reads the page's stored order type and returns "" instead of null.
	 */
	protected String getOrderType() {
		String orderType = transferPage.getOrderType();
		return orderType != null ? orderType : "";
	}

	/**
	 * Maps the trimmed combo text to the order type value passed to the page.
	 */
	protected abstract String getOrderType(String msg);

	private void orderTypeHasChanged(String orderType) {
		transferPage.orderTypeHasChanged(orderType);
	}

	protected void createFileTypeCombo(final String[] items) {
		Label label = new Label(this, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.fileType")); //$NON-NLS-1$

		fileTypeCombo = new Combo(this, SWT.DROP_DOWN);

		GridData dirData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		dirData.widthHint = 200;
		fileTypeCombo.setLayoutData(dirData);
		fileTypeCombo.setItems(items);
		fileTypeCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				fileTypeHasChanged(getFileType(fileTypeCombo.getText().trim()));
			} });
		fileTypeCombo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				fileTypeHasChanged(getFileType(fileTypeCombo.getText().trim()));
			}});
	}
	protected abstract String getFileType(String msg);

	/**
	 * Unlike selectOrderType, this matches on a prefix and has no fallback. If nothing matches,
	 * the selection stays as it was, and the current combo text is still reported to the page.
	 */
	protected void selectFileType(String currentFileType) {
		String[] items = fileTypeCombo.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].startsWith(currentFileType)) {
				fileTypeCombo.select(i);
				break;
			}
		}
		fileTypeHasChanged(getFileType(fileTypeCombo.getText().trim()));
	}

	/**
	 * Does nothing when the file type row was never created or has no items. It does not notify
	 * the page.
	 */
	protected void selectFirstFileType() {
		if (null != fileTypeCombo && fileTypeCombo.getItems().length > 0) {
			fileTypeCombo.select(0);
		}
	}

	private void fileTypeHasChanged(String fileType) {
		transferPage.fileTypeHasChanged(fileType);
	}

}
