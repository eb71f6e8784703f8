/*
 * Second MT101 wizard page. It can show an optional fee section, with a fee type combo and a fee
 * account combo, and it always shows an editable table of Field23E instruction codes. The
 * `instructions` list holds the state shared by initialize, the add, modify and delete buttons,
 * the double-click handler, setIsCounterValuePayment and saveData. Each change re-sorts that same
 * list in place and sets it again as the viewer input. saveData copies the list and the fee
 * settings back into the payment. setIsCounterValuePayment adds or removes the EQUI code from
 * outside the page, but only once the page reports itself initialized.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.FormSettings;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.mt101.MT101FeeType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.InstructionCode;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.iban.IbanUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class MT101PaymentPage2 extends PaymentPage<MT101Payment> {

	/**
	 * Fee widgets are created only when this is true, and every fee-related step in initialize and
	 * saveData is guarded by it.
	 */
	private final boolean withFeeTypeCombo;

	private Combo feeTypeCombo;
	
	private TableViewer tableViewer;
	private Button modifyButton;
	private Button deleteButton;
	
	/**
	 * Holds the instructions this page edits; after any sort it is also the table viewer's input
	 * object, and saveData turns it into the payment's instruction array.
	 */
	private final List<Field23E> instructions = new ArrayList<Field23E>();
	/**
	 * Rebuilt from the table selection on every selection change; delete removes these entries and
	 * modify edits the first one.
	 */
	private final List<Field23E> selectedInstructions = new ArrayList<Field23E>();

	/**
	 * Constructor. 
	 * 
	 * @param payment the payment
	 * @param newPayment see {@link PaymentPage#isNewPayment}
	 * @param withFeeTypeCombo indicates whether to show the fee type combo
	 */
	public MT101PaymentPage2(MT101Payment payment, boolean newPayment, boolean withFeeTypeCombo) {
		super("MT101PaymentPage2", "MT101PaymentPage1", payment, newPayment);
		this.withFeeTypeCombo = withFeeTypeCombo;
	}

	/**
	 * @see PaymentPage#getContextHelpId()
	 */
	@Override
	protected final String getContextHelpId() {
		return "de.garvovio.banking.mt101.payments_instruction_code";
	}

	/**
	 * Creates the GUI elements
	 */
	@Override
	protected final void createGUIElements(Composite container) {
		// The fee group is built only with the flag set; otherwise feeTypeCombo and the fee
		// account combo stay unset.
		if (withFeeTypeCombo) {
			Group feeInformationGroup = createGroup(container, null);
			
			new Label(feeInformationGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.feeType"));
			createFeeTypeCombo(feeInformationGroup);
			createFeeAccountLabel(feeInformationGroup);
			createFeeAccountCombo(feeInformationGroup);
		}
		
		// The table is always created, so tableViewer is available to initialize and
		// setIsCounterValuePayment whatever the fee flag is.
		createInstructionCodeTable(container);
	}

	/**
	 * Returns the list with available payment types
	 */
	@Override
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return null;
	}

	/**
	 * Returns the account type
	 */
	@Override
	protected PermissionsLoader.AccountType getAccountType() {
		return PermissionsLoader.AccountType.IBAN_OR_NAT_ACC_NUMBER_AND_BIC;
	}

	/**
	 * Returns the account name which shall be displayed
	 */
	@Override
	protected String getAccountDisplayName(Account account) {
		return null;
	}

	/**
	 * @see PaymentPage#initialize()
	 */
	@Override
	public void initialize() {
		// For a new payment nothing is loaded; the list stays empty and the table gets no input
		// until the first edit, but checkData still runs.
		if (!isNewPayment) {
			if (withFeeTypeCombo) {
				// Account items are refreshed from the payment's bank, receiver BIC and originator
				// account before the stored fee account is applied, so the stored value can match
				// an item.
				String[] feeAccounts = getFeeAccounts(payment.getBank(), payment.getReceiverBic(), payment.getOriginatorAccount());
				feeAccountCombo.setItems(feeAccounts);
				
				String feeAccount = payment.getFeeAccount();
				// A null or empty stored fee account leaves the combo text as it is after
				// setItems.
				if (feeAccount != null && feeAccount.length() > 0)
					feeAccountCombo.setText(feeAccount);
				
				setFeeType(payment.getFeeType());
			}
			
			Field23E[] existingInstructions = payment.getInstructionCodes();
			// A payment without instruction codes leaves the list empty rather than failing.
			if (existingInstructions != null)
				Collections.addAll(instructions, existingInstructions);
			
			// sortInstructions sorts the list in place and returns it, so the viewer displays the
			// very list that saveData later writes.
			tableViewer.setInput(sortInstructions(instructions));
		}
		checkData();
	}

	/**
	 * Returns a list with fee accounts
	 * 
	 * @param bank the bank
	 * @param receiverBic the receiver bic
	 * @param originatorAccount the originator account
	 * 
	 * @return the list with fee accounts
	 */
	private String[] getFeeAccounts(BankSettings bank, String receiverBic, String originatorAccount) {
		// The originator is checked as an IBAN so it is compared only against the same kind of
		// identifier below.
		boolean isIban = IbanUtil.checkIban(originatorAccount);

		List<String> feeAccounts = new ArrayList<String>();
		// The leading empty entry lets the user pick no fee account; saveData stores a blank
		// selection as null.
		feeAccounts.add("");
		List<Account> accounts = Account.findAccountsForBic(bank, receiverBic);
		for (Iterator<Account> listIter = accounts.iterator(); listIter.hasNext();) {
			Account acc = listIter.next();

			String iban = acc.getIban();
			String nationalAccountNumber = acc.getNationalAccountNumber();
			// An account's IBAN takes precedence over its national number; the originator's own
			// account is left out when both are the same IBAN.
			if (iban != null && iban.trim().length() > 0) {
				if (isIban && originatorAccount.equals(iban))
					continue;
				feeAccounts.add(iban);
			} else if (nationalAccountNumber != null && nationalAccountNumber.trim().length() > 0) {
				// A national number is added when the originator is an IBAN, since they cannot be
				// equal, or when it differs from the originator; e.g. originator "123" with
				// national number "123" is skipped, "456" is added.
				if (isIban || !originatorAccount.equals(nationalAccountNumber))
					feeAccounts.add(nationalAccountNumber);
			}
		}

		return feeAccounts.toArray(new String[0]);
	}
	
	/**
	 * @see PaymentPage#checkData()
	 */
	@Override
	public void checkData() {
		// Read-only pages return without touching the completion state; otherwise no input is
		// validated here and the page is always complete.
		if (isReadOnly)
			return;
		setPageComplete(true);
	}
	
	/**
	 * Speichert die Daten der Seite 
	 */
	@Override
	public void saveData() {
		MT101Payment mt101Payment = (MT101Payment)payment;
		if (withFeeTypeCombo) {
			// With the combo shown a fee type is always written; getFeeType supplies SHA when no
			// later entry is selected.
			mt101Payment.setFeeType(getFeeType());
			String feeAccount = feeAccountCombo.getText();
			// Whitespace-only text counts as no fee account and is stored as null.
			if (feeAccount != null && feeAccount.trim().length() > 0)
				mt101Payment.setFeeAccount(feeAccount);
			else
				mt101Payment.setFeeAccount(null);
		}
		
		// The payment receives a new array in the list's current order.
		mt101Payment.setInstructionCodes(instructions.toArray(new Field23E[0]));
	}
	
	/**
	 * Adds or removes the counter value instruction code
	 * 
	 * @param isCounterValuePayment indicates whether it is a counter value payment
	 */
	public void setIsCounterValuePayment(boolean isCounterValuePayment) {
		// Calls made before isInitialized() is true do nothing.
		if (isInitialized()) {
			if (isCounterValuePayment) {
				// EQUI is added only when it is absent, so repeated calls with true never
				// duplicate it.
				if (!containsInstructionCode(InstructionCode.EQUI, instructions)) {
					if (instructions.size() > 0) {
						// Remove forbidden instruction codes if any
						String[] forbiddenCodes = InstructionCode.getForbiddenMT101Codes("EQUI");
						if (forbiddenCodes != null && forbiddenCodes.length > 0) {
							removeForbiddenInstructionCodes(forbiddenCodes, instructions);
						}
					}
		
					instructions.add(new Field23E(InstructionCode.EQUI));
				}
			} else {
				// Removes the first EQUI entry; because of the guard above the list normally holds
				// at most one.
				removeInstructionCode(InstructionCode.EQUI, instructions);
			}
			tableViewer.setInput(sortInstructions(instructions));
		}
	}
	
	/**
	 * Returns whether the instruction code list contains a given instruction code
	 * @param code the instruction code to search for
	 * @param list the instruction code list
	 * 
	 * @return whether the instruction code list contains a given instruction code
	 */
	private boolean containsInstructionCode(InstructionCode code, List<Field23E> list) {
		// Linear scan comparing each entry's InstructionCode with equals; an empty list gives
		// false.
		for (Field23E f : list) {
			if (f.getInstructionCode().equals(code))
				return true;
		}
		return false;
	}

	/**
	 * Removes an instruction code from an instruction code list
	 * 
	 * @param code the instruction code to remove 
	 * @param list the instruction code list
	 */
	private void removeInstructionCode(InstructionCode code, List<Field23E> list) {
		// The match is remembered and removed after the loop, because removing inside the for-each
		// would throw ConcurrentModificationException.
		Field23E instructionToRemove = null;
		for (Field23E f : list) {
			if (f.getInstructionCode().equals(code)) {
				instructionToRemove = f;
				break;
			}
		}
		if (instructionToRemove != null)
			list.remove(instructionToRemove);
	}

	/**
	 * Removes forbidden instruction codes from an instruction code list
	 * 
	 * @param forbiddenCodes the list of forbidden instruction codes
	 * @param list the instruction code list
	 */
	private void removeForbiddenInstructionCodes(String[] forbiddenCodes, List<Field23E> list) {
		// Matches are collected first and removed in one removeAll after iteration, for the same
		// iteration-safety reason.
		List<Field23E> toRemove = new ArrayList<Field23E>();
		for (Field23E instruction : list) {
			// Codes are compared by their string form, since the forbidden codes arrive as
			// strings.
			String instructionCode = instruction.getInstructionCode().toString();
			for (String forbiddenCode : forbiddenCodes) {
				if (instructionCode.equals(forbiddenCode)) {
					toRemove.add(instruction);
					break;
				}
			}
		}
		if (toRemove.size() > 0)
			list.removeAll(toRemove);
	}
	
	/**
	 * Sorts a list of {@link Field23E} objects
	 * @param instructions the list of {@link Field23E} objects
	 * 
	 * @return the sorted list
	 */
	private List<Field23E> sortInstructions(List<Field23E> instructions) {
		// Sorts in place with the MT101 code ordering and returns the same list object, not a
		// copy.
		instructions.sort((arg0, arg1) -> InstructionCode.compareMT101Codes(arg0.getInstructionCode(), arg1.getInstructionCode()));
		return instructions;
	}
	
	
	
	
	
	
	
	
	
	
	
	private void createInstructionCodeTable(Composite parentContainer) {
		Group container = new Group(parentContainer, SWT.NONE);
		// The group spans two columns of the parent grid and grows in both directions, so the
		// table takes the remaining space.
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		container.setLayout(layout);
		container.setText(GeneralTexts.DEFAULT.INSTRUCTION_CODES);

		/*** Table ***/
		tableViewer = new TableViewer(container, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		tableViewer.setContentProvider(new ArrayContentProvider());
		FeeTableLabelProvider tableLabelProvider = new FeeTableLabelProvider();
		// Columns are created in the order instruction code, additional information, matching
		// indices 0 and 1 in getColumnText.
		tableLabelProvider.createColumns(tableViewer.getTable());
		tableViewer.setLabelProvider(tableLabelProvider);
		
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		
		ArrayList<Integer> columnWidth = new ArrayList<Integer>();
		if (columnWidth.size() == 0) {
			TableLayout layout2 = new TableLayout();
			int columnCount = table.getColumnCount();
			for (int index = 0; index < columnCount; index++) {
				// Each column gets an equal integer weight: with two columns 100/2 gives 50 each,
				// and with three it would give 33.
				layout2.addColumnData(new ColumnWeightData(100/columnCount));
			}
			table.setLayout(layout2);
		} else {
			int colNumber = 0;
			for (Iterator<Integer> iter = columnWidth.iterator(); iter.hasNext();) {
				Integer colWidth = iter.next();
				if (colWidth.intValue() == 0)
					colWidth = 50; 
				if (colNumber < table.getColumnCount()) {
					table.getColumn(colNumber++).setWidth(colWidth);
				}
			}
			while (colNumber < table.getColumnCount())
				table.getColumn(colNumber++).setWidth(50);
		}
		
		Composite tableButtonContainer = new Composite(container, SWT.NONE);
		tableButtonContainer.setLayout(new GridLayout(1, true));

		Button addButton = new Button(tableButtonContainer, SWT.PUSH);
		addButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		addButton.setText(GeneralTexts.DEFAULT.NEW);
		// In read-only mode the button is disabled and gets no listener.
		if (isReadOnly) {
			addButton.setEnabled(false);
		} else {
			addButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The dialog is handed the whole current list; on OK its new instruction is
					// appended and the list re-sorted.
					MT101InstructionCodeDialog instructionCodeDialog = new MT101InstructionCodeDialog(getShell(), instructions);
					if (instructionCodeDialog.open() == Dialog.OK) {
						instructions.add(instructionCodeDialog.getNewInstruction());
						tableViewer.setInput(sortInstructions(instructions));
						checkData();
					}
				}
			});
		}
		
		modifyButton = new Button(tableButtonContainer, SWT.PUSH);
		modifyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		modifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
		// Starts disabled; only the selection listener can enable it.
		modifyButton.setEnabled(false);
		if (isReadOnly) {
			modifyButton.setEnabled(false);
		} else {
			modifyButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Only reachable when exactly one entry is selected and its code allows
					// additional information, so index 0 is the entry to edit.
					MT101InstructionCodeDialog instructionCodeDialog = new MT101InstructionCodeDialog(getShell(), selectedInstructions.get(0));
					if (instructionCodeDialog.open() == Dialog.OK) {
						// No list element is replaced here; the list is only re-sorted and shown
						// again after the dialog saves.
						instructionCodeDialog.saveModifiedInstruction();
						tableViewer.setInput(sortInstructions(instructions));
						checkData();
					}
				}
			});
		}
		
		deleteButton = new Button(tableButtonContainer, SWT.PUSH);
		deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		deleteButton.setText(GeneralTexts.DEFAULT.DELETE);
		deleteButton.setEnabled(false);
		// The listener is attached even in read-only mode, but the button then stays disabled
		// because no selection listener is registered to enable it.
		deleteButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// removeAll drops every list element equal to any selected entry.
				instructions.removeAll(selectedInstructions);
				tableViewer.setInput(sortInstructions(instructions));
				checkData();
			}
		});
		
		if (!isReadOnly) {
			tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					// Cleared first so the selection list always mirrors only the current
					// selection.
					selectedInstructions.clear();
					
					IStructuredSelection structuredSelection = ((IStructuredSelection)event.getSelection());
					if (structuredSelection.size() == 0) {
						modifyButton.setEnabled(false);
						deleteButton.setEnabled(false);
					} else if (structuredSelection.size() > 0) {
						for (Iterator<?> iterator = structuredSelection.iterator(); iterator.hasNext();) {
							Object obj = iterator.next();
							// Non-Field23E elements in the selection are ignored and do not count
							// toward the button rules.
							if (obj instanceof Field23E)
								selectedInstructions.add((Field23E)obj);
						}
						int count = selectedInstructions.size();
						if (count == 1) {
							Field23E instruction = selectedInstructions.get(0);
							// Modify needs exactly one selected entry whose code allows additional
							// information; with two or more selected it stays disabled.
							modifyButton.setEnabled(!isReadOnly && instruction.getInstructionCode().isAdditionalInfoAllowed());
						} else {
							modifyButton.setEnabled(false);
						}
						// Delete is enabled for one or more collected entries.
						deleteButton.setEnabled(!isReadOnly && count >= 1);
					}
				}
			});
			tableViewer.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDoubleClick(MouseEvent e) {
					// Finds the row under the cursor; a double-click on empty table space gives
					// null.
					TableItem item = tableViewer.getTable().getItem(new Point(e.x, e.y));
					if (item == null) {
						// A double-click on empty space behaves like the New button.
						MT101InstructionCodeDialog instructionCodeDialog = new MT101InstructionCodeDialog(getShell(), instructions);
						if (instructionCodeDialog.open() == Dialog.OK) {
							instructions.add(instructionCodeDialog.getNewInstruction());
							tableViewer.setInput(sortInstructions(instructions));
							checkData();
						}
					} else {
						Object instruction = item.getData();
						// A double-click on a row opens the edit dialog only if that code allows
						// additional information; otherwise it does nothing.
						if (instruction instanceof Field23E && ((Field23E)instruction).getInstructionCode().isAdditionalInfoAllowed()) {
							MT101InstructionCodeDialog instructionCodeDialog = new MT101InstructionCodeDialog(getShell(), (Field23E)instruction);
							if (instructionCodeDialog.open() == Dialog.OK) {
								instructionCodeDialog.saveModifiedInstruction();
								tableViewer.setInput(sortInstructions(instructions));
								checkData();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Label provider for the instruction table. It supplies text for the two columns, gives no
	 * images or colors, and is registered as the selection listener of each column header.
	 */
	private static class FeeTableLabelProvider extends BLLabelProvider implements ITableColorProvider, ITableLabelProvider, SelectionListener {

		/**
		 * Each column is tagged with one of these values through setData.
		 */
		private enum COLUMNS { instructionCode, additionalInformation };

		public void createColumns(Table table) {
			addColumn(table, SWT.LEFT, GeneralTexts.DEFAULT.INSTRUCTION_CODE, COLUMNS.instructionCode);
			addColumn(table, SWT.LEFT, GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION_SINGULAR, COLUMNS.additionalInformation);
		}

		/**
		 * Every column is left-aligned as requested, resizable, movable, listened to by this
		 * provider and tagged with its COLUMNS value.
		 */
		private void addColumn(Table table, int alignment, String text, COLUMNS column) {
			TableColumn tableColumn = new TableColumn(table, alignment);
			tableColumn.setText(text);

			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(this);
			tableColumn.setData(column);

		}

		/**
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
		
		/**
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		@Override
		public void widgetSelected(SelectionEvent e) {
		}
		
		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			// Returning null gives JFace's default of no image.
			return null;
		}

		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			// Index 0 shows the code string and index 1 the additional information; other elements
			// or indices give null.
			if (element instanceof Field23E) {
				Field23E f = (Field23E) element;

				switch (columnIndex) {
				case 0: return f.getInstructionCode().toString();
				case 1: return f.getAdditionalInformation();
				default: break;
				}
			}
			return null;

		}

		/**
		 * @see org.eclipse.jface.viewers.ITableColorProvider#getForeground(java.lang.Object, int)
		 */
		@Override
		public Color getForeground(Object element, int columnIndex) {
			// Null keeps the table's default foreground color.
			return null;
		}

		/**
		 * @see org.eclipse.jface.viewers.ITableColorProvider#getBackground(java.lang.Object, int)
		 */
		@Override
		public Color getBackground(Object element, int columnIndex) {
			// Null keeps the table's default background color.
			return null;
		}
	}
	
	







	/**
	 * Creates the fee type combo
	 * 
	 * @param container the parent composite
	 */
	private void createFeeTypeCombo(Composite container) {
		// Read-only style restricts the combo to the listed descriptions.
		feeTypeCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Items are added in MT101FeeType.values() order, so a combo index equals the enum
		// position that setFeeType and getFeeType rely on.
		for (MT101FeeType feeType : MT101FeeType.values()) {
			feeTypeCombo.add(feeType.getDescription());
		}
		// The first entry is preselected, so a selection exists before any stored fee type is
		// applied.
		feeTypeCombo.select(0);
		
		if (isReadOnly) {
			feeTypeCombo.setEnabled(false);
		} else {
			feeTypeCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					// Selection changes re-run checkData, which keeps the page complete unless it
					// is read-only.
					checkData();
				}
			});
		}
		feeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	/**
	 * Enables / disables the fee type combo
	 * 
	 * @param enable indicates whether to enable the fee type combo
	 */
	private void enableFeeTypeCombo(boolean enable) {
		feeTypeCombo.setEnabled(enable);
	}
	
	/**
	 * Sets the fee type
	 * 
	 * @param feeType the fee type
	 */
	private void setFeeType(String feeType) {
		// The stored value is matched against each type's key, not its description; null or an
		// unknown key leaves the current selection.
		if (feeType != null) {
			for (int i = 0; i < MT101FeeType.values().length; i++) {
				if (feeType.equals(MT101FeeType.values()[i].getKey())) {
					feeTypeCombo.select(i);
					break;
				}
			}
		}
	}

	/**
	 * Returns the fee type
	 * 
	 * @return the fee type
	 */
	private String getFeeType() {
		int index = feeTypeCombo.getSelectionIndex();
		// Index 0 and -1 (no selection) both fall back to the SHA key; e.g. index 2 returns the
		// key of values()[2].
		if (index > 0) {
			return MT101FeeType.values()[index].getKey();
		} else {
			return MT101FeeType.SHA.getKey();
		}
	}
	
	/**
	 * Returns the account default originator
	 */
	@Override
	public PaymentOriginator getDefaultOriginator() {
		// The default originator is read from, and in the setter written to, the MT101 originator
		// of the page's account.
		return getAccount().getMt101Originator();
	}

	/**
	 * Sets the account default originator
	 */
	@Override
	public void setDefaultOriginator(PaymentOriginator defaultOriginator) {
		getAccount().setMt101Originator(defaultOriginator);
	}

	/**
	 * Returns the payment form settings type
	 */
	@Override
	protected FormSettings.Form getFormSettingsType() {
		// Identifies the MT101 payment form for stored form settings.
		return FormSettings.Form.MT101_PAYMENT;
	}

}
