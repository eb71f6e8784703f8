/*
 * Lists a tray's payments in a resizable dialog and moves the tray to the payment the user
 * selects. The constructor records each entry's starting index. Header clicks sort the caller's
 * list in place and refresh the viewer, while the map still yields the starting index that the
 * post-selection listener passes to tray.setPosition. Every sortable column keeps its own
 * direction flag. The label provider turns column indexes 0 to 6 into cell text, and the two VOP
 * columns exist only when the four-argument constructor asks for them.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * A dialog showing all payments of an {@link SEPAPaymentTray}.
 * Selecting a payment moves the tray to that payment's position.
 * Depending on the constructor argument, the table may also show columns for the most recent VOP Status.
 */
public class SEPAPaymentTable extends TitleAreaDialog {

	/**
	 * Created in createDialogArea and null before that. The sort handlers refresh it after each
	 * reorder.
	 */
	private TableViewer viewer;
	/**
	 * This is the caller's list itself, not a copy. It is both the viewer input and the target of
	 * every Collections.sort call, so the caller sees the new order too.
	 */
	private final List<SEPAPaymentTableData> payments;
	/**
	 * SEPAPaymentTableData does not override equals or hashCode, so keys match by identity and
	 * each instance keeps its own starting index, even when two entries hold equal data.
	 */
	private final Map<SEPAPaymentTableData, Integer> paymentPositionMap = new HashMap<SEPAPaymentTableData, Integer>();
	private final SEPAPaymentTray tray;
	/**
	 * All flags start false, so the first click on a column sorts it descending, and each further
	 * click on the same column flips the direction.
	 */
	private boolean sortAccountAscending = false;
	private boolean sortRecipientAscending = false;
	private boolean sortRecipientIbanAscending = false;
	private boolean sortAmountAscending = false;
	private boolean sortPurposeAscending = false;
	private boolean sortVopResultAscending = false;
	private boolean sortVopNameAscending = false;
	/**
	 * Set only by the constructor. It decides whether columns 5 and 6 are created.
	 */
	private boolean showVopColumns = false;

	/**
	 * The account, recipient and IBAN comparators call compareTo on the raw values and expect them
	 * to be non-null. The purpose and VOP comparators instead map null to an empty string.
	 */
	protected static final Comparator<SEPAPaymentTableData> ACCOUNT_COMPARATOR = new Comparator<SEPAPaymentTableData>() {
		@Override
		public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
			return o1.getOriginatorAccount().compareTo(o2.getOriginatorAccount());
		}
	};

	protected static final Comparator<SEPAPaymentTableData> RECIPIENT_COMPARATOR = new Comparator<SEPAPaymentTableData>() {
		@Override
		public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
			return o1.getPaymentData().getRecipient().compareTo(o2.getPaymentData().getRecipient());
		}
	};

	protected static final Comparator<SEPAPaymentTableData> RECIPIENT_IBAN_COMPARATOR = new Comparator<SEPAPaymentTableData>() {
		@Override
		public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
			return o1.getPaymentData().getRecipientIban().compareTo(o2.getPaymentData().getRecipientIban());
		}
	};

	/**
	 * Not static, because the non-salary branch asks the tray for a comparison amount. With
	 * displaySalaries true, the raw amounts are compared; otherwise tray.getAmountForComparison
	 * supplies both values.
	 */
	private final Comparator<SEPAPaymentTableData> getAmountComparator(final boolean displaySalaries) {
		return new Comparator<SEPAPaymentTableData>() {
			@Override
			public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
				if (displaySalaries) {
					return o1.getPaymentData().getAmount().compareTo(o2.getPaymentData().getAmount());
				} else {
					return tray.getAmountForComparison(o1.getPaymentData()).compareTo(tray.getAmountForComparison(o2.getPaymentData()));
				}
			}
		};
	}

	/**
	 * A null purpose sorts as an empty string, so it comes first when ascending and last when
	 * descending.
	 */
	protected static final Comparator<SEPAPaymentTableData> PURPOSE_COMPARATOR = new Comparator<SEPAPaymentTableData>() {
		@Override
		public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
			return checkNull(o1.getPaymentData().getPurpose()).compareTo(checkNull(o2.getPaymentData().getPurpose()));
		}
	};

	protected static final Comparator<SEPAPaymentTableData> VOP_RESULT_COMPARATOR = new Comparator<SEPAPaymentTableData>() {
		@Override
		public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
			return checkNull(o1.getPaymentData().getVopResult()).compareTo(checkNull(o2.getPaymentData().getVopResult()));
		}
	};

	protected static final Comparator<SEPAPaymentTableData> VOP_NAME_COMPARATOR = new Comparator<SEPAPaymentTableData>() {
		@Override
		public int compare(SEPAPaymentTableData o1, SEPAPaymentTableData o2) {
			return checkNull(o1.getPaymentData().getVopName()).compareTo(checkNull(o2.getPaymentData().getVopName()));
		}
	};

	private static String checkNull(String str) {
		return str == null ? "" : str; //$NON-NLS-1$
	}

	/**
	 * Same as the four-argument constructor with the VOP columns hidden.
	 */
	public SEPAPaymentTable(Shell parentShell, List<SEPAPaymentTableData> payments, SEPAPaymentTray tray) {
		this(parentShell, payments, tray, false);
	}

	/**
	 * @param showVopColumns If this is {@code true}, the table will show information from the most recent VOP status in separate columns.
	 * The VOP data shown in the table is NOT updated automatically.
	 */
	public SEPAPaymentTable(Shell parentShell, List<SEPAPaymentTableData> payments, SEPAPaymentTray tray, boolean showVopColumns) {
		super(parentShell);
		this.payments = payments;
		this.tray = tray;
		this.showVopColumns = showVopColumns;
		// Indexes follow the list order at construction, starting at 0. For [a, b, c] the map
		// holds a→0, b→1, c→2. After a sort to [c, a, b], selecting c still sets the tray position
		// to 2.
		int pos = 0;
		for (SEPAPaymentTableData data : payments) {
			paymentPositionMap.put(data, pos++);
		}
	}

	@Override
	public void create() {
		// The shell and title area exist only after super.create(), so the texts are set
		// afterwards.
		super.create();
		getShell().setText(GeneralTexts.DEFAULT.PAYMENT);
		setTitle(Messages.getString("PaymentTable.title")); //$NON-NLS-1$
		setMessage(Messages.getString("PaymentTable.message"), IMessageProvider.INFORMATION); //$NON-NLS-1$
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite inner = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		inner.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		inner.setLayoutData(gd);

		viewer = new TableViewer(inner, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new SEPAPaymentLabelProvider());
		// A post-selection listener fires once the selection settles rather than on every keyboard
		// step. An empty selection has a null first element, fails the instanceof test and leaves
		// the tray unchanged.
		viewer.addPostSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.getFirstElement() instanceof SEPAPaymentTableData) {
					tray.setPosition(paymentPositionMap.get((SEPAPaymentTableData) selection.getFirstElement()));
				}
			}
		});
		final Table table = viewer.getTable();
		// Columns are created in the order the label provider's indexes expect: account 0,
		// recipient 1, IBAN 2, amount 3, purpose 4, VOP 5 and 6. Changing this order would show
		// text under the wrong header.
		final TableColumn accountColumn = createColumn(table, GeneralTexts.DEFAULT.ORIGINATOR_ACCOUNT, 200, SWT.LEFT);
		accountColumn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A click and a default selection share the same sort step.
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// The flag is read before it is toggled. false sorts with the reversed comparator
				// and a DOWN arrow, then becomes true, so the next click sorts ascending with an
				// UP arrow.
				if (sortAccountAscending) {
					table.setSortDirection(SWT.UP);
					Collections.sort(payments, ACCOUNT_COMPARATOR);
				} else {
					table.setSortDirection(SWT.DOWN);
					Collections.sort(payments, Collections.reverseOrder(ACCOUNT_COMPARATOR));
				}
				// Flags are per column, so sorting by another column keeps this column's next
				// direction.
				sortAccountAscending = !sortAccountAscending;
				table.setSortColumn(accountColumn);
				// The viewer holds the same list object, so refresh reads the new order without
				// setting the input again.
				viewer.refresh();
			}
		});

		// The header says recipient for credit trays and payer otherwise. Sorting uses
		// getRecipient in both cases.
		final TableColumn recipientColumn = createColumn(table, tray.containsCredits() ? GeneralTexts.DEFAULT.RECIPIENT : GeneralTexts.DEFAULT.PAYER, 200, SWT.LEFT);
		recipientColumn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortRecipientAscending) {
					table.setSortDirection(SWT.UP);
					Collections.sort(payments, RECIPIENT_COMPARATOR);
				} else {
					table.setSortDirection(SWT.DOWN);
					Collections.sort(payments, Collections.reverseOrder(RECIPIENT_COMPARATOR));
				}
				sortRecipientAscending = !sortRecipientAscending;
				table.setSortColumn(recipientColumn);
				viewer.refresh();
			}
		});

		// Cells show the IBAN through IbanUtil.formatIBAN, but sorting compares the unformatted
		// getRecipientIban value.
		final TableColumn recipientIbanColumn = createColumn(table, tray.containsCredits() ? GeneralTexts.DEFAULT.RECIPIENT_ACCOUNT : GeneralTexts.DEFAULT.PAYER_ACCOUNT_LONG, 200, SWT.LEFT);
		recipientIbanColumn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortRecipientIbanAscending) {
					table.setSortDirection(SWT.UP);
					Collections.sort(payments, RECIPIENT_IBAN_COMPARATOR);
				} else {
					table.setSortDirection(SWT.DOWN);
					Collections.sort(payments, Collections.reverseOrder(RECIPIENT_IBAN_COMPARATOR));
				}
				sortRecipientIbanAscending = !sortRecipientIbanAscending;
				table.setSortColumn(recipientIbanColumn);
				viewer.refresh();
			}
		});

		// The salary flag is read once here, so sorting keeps that choice while the dialog is
		// open. The label provider, by contrast, asks tray.displaySalaries() for every amount
		// cell.
		final Comparator<SEPAPaymentTableData> amountComparator = getAmountComparator(tray.displaySalaries());
		final TableColumn amountColumn = createColumn(table, GeneralTexts.DEFAULT.AMOUNT, 100, SWT.RIGHT);
		amountColumn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortAmountAscending) {
					table.setSortDirection(SWT.UP);
					Collections.sort(payments, amountComparator);
				} else {
					table.setSortDirection(SWT.DOWN);
					Collections.sort(payments, Collections.reverseOrder(amountComparator));
				}
				sortAmountAscending = !sortAmountAscending;
				table.setSortColumn(amountColumn);
				viewer.refresh();
			}
		});

		final TableColumn purposeColumn = createColumn(table, GeneralTexts.DEFAULT.PURPOSE, 200, SWT.LEFT);
		purposeColumn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortPurposeAscending) {
					table.setSortDirection(SWT.UP);
					Collections.sort(payments, PURPOSE_COMPARATOR);
				} else {
					table.setSortDirection(SWT.DOWN);
					Collections.sort(payments, Collections.reverseOrder(PURPOSE_COMPARATOR));
				}
				sortPurposeAscending = !sortPurposeAscending;
				table.setSortColumn(purposeColumn);
				viewer.refresh();
			}
		});

		// The VOP columns are added last so that they get indexes 5 and 6. Without them, the table
		// has five columns.
		if (showVopColumns) {
			final TableColumn vopResultColumn = createColumn(table, BankingApiMessages.getString("GeneralMessages.vopResult"), 200, SWT.LEFT); //$NON-NLS-1$
			vopResultColumn.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					widgetDefaultSelected(e);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					if (sortVopResultAscending) {
						table.setSortDirection(SWT.UP);
						Collections.sort(payments, VOP_RESULT_COMPARATOR);
					} else {
						table.setSortDirection(SWT.DOWN);
						Collections.sort(payments, Collections.reverseOrder(VOP_RESULT_COMPARATOR));
					}
					sortVopResultAscending = !sortVopResultAscending;
					table.setSortColumn(vopResultColumn);
					viewer.refresh();
				}
			});
			// Sorting uses the raw getVopName value. Null sorts as an empty string.
			final TableColumn vopNameColumn = createColumn(table, BankingApiMessages.getString("GeneralMessages.vopName"), 200, SWT.LEFT); //$NON-NLS-1$
			vopNameColumn.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					widgetDefaultSelected(e);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					if (sortVopNameAscending) {
						table.setSortDirection(SWT.UP);
						Collections.sort(payments, VOP_NAME_COMPARATOR);
					} else {
						table.setSortDirection(SWT.DOWN);
						Collections.sort(payments, Collections.reverseOrder(VOP_NAME_COMPARATOR));
					}
					sortVopNameAscending = !sortVopNameAscending;
					table.setSortColumn(vopNameColumn);
					viewer.refresh();
				}
			});
		}

		table.setHeaderVisible(true);
		// The table spans both cells of the two-column inner grid and grows in both directions.
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		// The input is set after all columns exist, so the label provider is asked for every
		// column of every row.
		viewer.setInput(payments);
		applyDialogFont(inner);

		inner.layout();

		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button is created, so there is no cancel.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected void setShellStyle(int newShellStyle) {
		// Resize and maximize are added to whatever style the base dialog passes in.
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
	}

	/**
	 * Moving a column by drag changes only its on-screen order. columnIndex in the label provider
	 * stays the creation index.
	 */
	private TableColumn createColumn(Table parent, String text, int width, int align) {
		TableColumn column = new TableColumn(parent, align);
		column.setResizable(true);
		column.setMoveable(true);
		column.setText(text);
		column.setWidth(width);

		return column;
	}

	/**
	 * Gives text only: getColumnImage returns null, so no cell shows an icon.
	 */
	private class SEPAPaymentLabelProvider extends BLLabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof SEPAPaymentTableData) {
				SEPAPaymentTableData data = (SEPAPaymentTableData) element;
				switch (columnIndex) {
				case 0:
					return data.getOriginatorAccount();
				case 1:
					return data.getPaymentData().getRecipient();
				case 2:
					return IbanUtil.formatIBAN(data.getPaymentData().getRecipientIban());
				case 3:
					// The amount cell is left blank for salary payments unless the tray displays
					// salaries. Salary status is judged from the payment category and the purpose
					// code.
					if (!tray.displaySalaries() && SEPAUtil.isSalaryPayment(data.getPaymentData().getPaymentCategory(), data.getPaymentData().getPurposeCode())) {
						return ""; //$NON-NLS-1$
					}
					return PaymentUtils.formatAmount(data.getPaymentData().getAmount(), data.getPaymentData().getCurrency());
				case 4:
					return data.getPaymentData().getPurpose();
				case 5:
					// The short description uses the JVM default locale, while
					// VOP_RESULT_COMPARATOR sorts on the raw getVopResult value rather than on
					// this text.
					return Util.getShortVopResultDescription(data.getPaymentData().getVopResult(), Locale.getDefault());
				case 6:
					return data.getPaymentData().getVopName();
				default:
					break;
				}
			}
			// Elements of another type, or indexes outside 0 to 6, give an empty cell.
			return ""; //$NON-NLS-1$
		}

	}

}
