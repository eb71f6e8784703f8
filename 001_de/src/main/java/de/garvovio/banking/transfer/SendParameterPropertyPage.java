/*
 * Shows a bank's send parameters as an editable table on a property page. createContents loads the
 * rows for the bank that the page element adapts to and builds one column per field, each with a
 * label, a header sort and, for most, an editor. It then sorts by payment type and hands the list
 * to the viewer. Edits change the SendParameters objects in sendParametersList directly, so
 * sorting, refreshing, resetting to defaults and saving in performOk all work on that one shared
 * list. The schemes field holds the choices of the scheme combo editor that was opened last; its
 * value mapping and listener read them back.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.SendParameterUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SendParameterPropertyPage extends BLPropertyPage {

	protected TableViewer viewer;
	private BankSettings bank;
	private List<SendParameters> sendParametersList;
	/**
	 * Each flag gives the direction for the next click on its column and flips after every sort.
	 * Payment type starts false because the page first sorts ascending by payment type, so the
	 * first click on that header sorts descending.
	 */
	private boolean sortPaymentTypeAscending = false;
	private boolean sortOrderTypeAscending = true;
	private boolean sortBTFAscending = true;
	/**
	 * Scheme choices for the row whose scheme editor was opened last. The combo's selected index
	 * is a position in this array, so it must be loaded before getValue, setValue or the combo
	 * listener use it.
	 */
	private PaymentTransferType.Scheme schemes[] = null;
	
	private static final String CONTEXT_HELP = "de.garvovio.banking.application.jobs_send_parameters";

	protected boolean checkPermission() {
		return Util.isAdminUser();
	}
	
	/**
	 * Compares upper-cased localized payment names, so case does not change the order; a missing
	 * name counts as the empty string and sorts first in ascending order.
	 */
	private static final Comparator<SendParameters> PAYMENT_TYPE_COMPARATOR = new Comparator<SendParameters>() {
		public int compare(SendParameters s1, SendParameters s2) {
			return getPaymentTypeName(s1).toUpperCase().compareTo(getPaymentTypeName(s2).toUpperCase());
		}
	};

	/**
	 * Null order types are compared as empty strings, so such rows come first in ascending order
	 * and last in descending order, and compareTo never sees null.
	 */
	private static final Comparator<SendParameters> ORDER_TYPE_COMPARATOR = new Comparator<SendParameters>() {
		public int compare(SendParameters s1, SendParameters s2) {
			return checkForNull(s1.getOrderType()).compareTo(checkForNull(s2.getOrderType()));
		}
	};
	
	/**
	 * BTF values use the same null-as-empty rule as the order type comparator.
	 */
	private static final Comparator<SendParameters> BTF_COMPARATOR = new Comparator<SendParameters>() {
		public int compare(SendParameters s1, SendParameters s2) {
			return checkForNull(s1.getBtf()).compareTo(checkForNull(s2.getBtf()));
		}
	};

	/**
	 * Uses the same default-locale lookup as the payment type column, so the sort order matches
	 * the displayed text.
	 */
	private static String getPaymentTypeName(SendParameters s) {
		return checkForNull(PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), s.getPmtType()));
	}
	
	private static String checkForNull(String s) {
		if (s == null) {
			return "";
		}
		return s;
	}
	
	@Override
	protected Control createContents(final Composite parent) {
		// Context help is attached only when the workbench provides a help system.
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if(helpSystem != null) {
			helpSystem.setHelp(parent, CONTEXT_HELP);
		}
		
		// The page element must adapt to Bank. Its settings supply the rows and also the country
		// code used for the default scheme and the other defaults.
		bank = ((Bank) getElement().getAdapter(Bank.class)).getBankSettings();
		sendParametersList = Util.getSendParameters(bank);

		Composite composite = new Composite(parent, SWT.NONE);
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		composite.setLayout(tableColumnLayout);

		// ArrayContentProvider takes the list itself as input, so sorting sendParametersList and
		// calling refresh reorders the rows shown.
		viewer = new TableViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.VIRTUAL);
		viewer.setContentProvider(new ArrayContentProvider());
		
		final Table bankTable = viewer.getTable();
		
		// Payment type column
		final TableViewerColumn tColumn1 = createColumn(viewer, tableColumnLayout, GeneralTexts.DEFAULT.PAYMENT_TYPE, bankTable);
		tColumn1.setLabelProvider(new CellLabelProvider() {
			
			@Override
			public void update(ViewerCell cell) {
				Object o = cell.getElement();
				if (o instanceof SendParameters) {
					SendParameters s = (SendParameters) o;
					String name = PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), s.getPmtType());
					cell.setText(name);
				}
			}

		});

		// A header click sorts the backing list in the stored direction, shows the matching arrow
		// and then flips the flag. For example, after the initial ascending sort the flag is
		// false, so the first click sorts descending with SWT.DOWN and the second sorts ascending.
		tColumn1.getColumn().addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Plain and default selection both sort the same way.
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortPaymentTypeAscending) {
					bankTable.setSortDirection(SWT.UP);
					Collections.sort(sendParametersList, PAYMENT_TYPE_COMPARATOR);
				} else {
					bankTable.setSortDirection(SWT.DOWN);
					Collections.sort(sendParametersList, Collections.reverseOrder(PAYMENT_TYPE_COMPARATOR));
				}
				sortPaymentTypeAscending = !sortPaymentTypeAscending;
				bankTable.setSortColumn(tColumn1.getColumn());
				viewer.refresh();
			}

		});

		// Order type column
		final TableViewerColumn tColumn2 = createColumn(viewer, tableColumnLayout, GeneralTexts.DEFAULT.ORDER_TYPE, bankTable);
		tColumn2.setLabelProvider(new CellLabelProvider() {
			
			@Override
			public void update(ViewerCell cell) {
				Object o = cell.getElement();
				if (o instanceof SendParameters) {
					SendParameters s = (SendParameters) o;
					cell.setText(s.getOrderType());
				}
			}

		});

		tColumn2.getColumn().addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortOrderTypeAscending) {
					bankTable.setSortDirection(SWT.UP);
					Collections.sort(sendParametersList, ORDER_TYPE_COMPARATOR);
				} else {
					bankTable.setSortDirection(SWT.DOWN);
					Collections.sort(sendParametersList, Collections.reverseOrder(ORDER_TYPE_COMPARATOR));
				}
				sortOrderTypeAscending = !sortOrderTypeAscending;
				bankTable.setSortColumn(tColumn2.getColumn());
				viewer.refresh();
			}

		});
		// Order type is editable on every row. The number 1 passed to the listener makes
		// MyCellEditorListener write the order type.
		tColumn2.setEditingSupport(new EditingSupport(viewer) {

			protected void setValue(Object element, Object value) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					s.setOrderType((String)value);
				}
			}

			protected Object getValue(Object element) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					return s.getOrderType();
				}
				return "";
			}

			protected CellEditor getCellEditor(Object element) {
				TextCellEditor cellEditor = new TextCellEditor(bankTable);
				cellEditor.addListener(new MyCellEditorListener(cellEditor, element, 1));
				return cellEditor;
			}

			protected boolean canEdit(Object element) {
				return true;
			}

		});

		// Order type VOP column
		final TableViewerColumn tColumn3 = createColumn(viewer, tableColumnLayout, GeneralTexts.DEFAULT.ORDER_TYPE_VOP, bankTable);
		tColumn3.setLabelProvider(new CellLabelProvider() {
			
			@Override
			public void update(ViewerCell cell) {
				Object o = cell.getElement();
				if (o instanceof SendParameters) {
					SendParameters s = (SendParameters) o;
					cell.setText(s.getOrderTypeVop());
				}
			}

		});

		tColumn3.getColumn().addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortOrderTypeAscending) {
					bankTable.setSortDirection(SWT.UP);
					Collections.sort(sendParametersList, ORDER_TYPE_COMPARATOR);
				} else {
					bankTable.setSortDirection(SWT.DOWN);
					Collections.sort(sendParametersList, Collections.reverseOrder(ORDER_TYPE_COMPARATOR));
				}
				sortOrderTypeAscending = !sortOrderTypeAscending;
				bankTable.setSortColumn(tColumn3.getColumn());
				viewer.refresh();
			}

		});
		// The VOP order type editor passes 2 to the listener, which selects the VOP order type
		// setter.
		tColumn3.setEditingSupport(new EditingSupport(viewer) {

			protected void setValue(Object element, Object value) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					s.setOrderTypeVop((String)value);
				}
			}

			protected Object getValue(Object element) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					return s.getOrderTypeVop();
				}
				return "";
			}

			protected CellEditor getCellEditor(Object element) {
				TextCellEditor cellEditor = new TextCellEditor(bankTable);
				cellEditor.addListener(new MyCellEditorListener(cellEditor, element, 2));
				return cellEditor;
			}

			// Only rows whose payment type is set and supports VOP can edit this column; all other
			// rows are read-only here.
			protected boolean canEdit(Object element) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					PaymentTransferType.PmtType type = s.getPmtType();
					if (type != null && type.supportsVop()) {
						return true;
					}
				}
				return false;
			}

		});

		// BTF column
		final TableViewerColumn tColumn4 = createColumn(viewer, tableColumnLayout, "BTF", bankTable);
		tColumn4.setLabelProvider(new CellLabelProvider() {
			
			@Override
			public void update(ViewerCell cell) {
				Object o = cell.getElement();
				if (o instanceof SendParameters) {
					SendParameters s = (SendParameters) o;
					cell.setText(s.getBtf());
				}
			}

		});

		tColumn4.getColumn().addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortBTFAscending) {
					bankTable.setSortDirection(SWT.UP);
					Collections.sort(sendParametersList, BTF_COMPARATOR);
				} else {
					bankTable.setSortDirection(SWT.DOWN);
					Collections.sort(sendParametersList, Collections.reverseOrder(BTF_COMPARATOR));
				}
				sortBTFAscending = !sortBTFAscending;
				bankTable.setSortColumn(tColumn4.getColumn());
				viewer.refresh();
			}

		});
		// The BTF editor passes 3, which makes the listener write the BTF field.
		tColumn4.setEditingSupport(new EditingSupport(viewer) {

			protected void setValue(Object element, Object value) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					s.setBtf((String)value);
				}
			}

			protected Object getValue(Object element) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					return s.getBtf();
				}
				return "";
			}

			protected CellEditor getCellEditor(Object element) {
				TextCellEditor cellEditor = new TextCellEditor(bankTable);
				cellEditor.addListener(new MyCellEditorListener(cellEditor, element, 3));
				return cellEditor;
			}

			protected boolean canEdit(Object element) {
				return true;
			}

		});
		
		// BTF VOP column
		final TableViewerColumn tColumn5 = createColumn(viewer, tableColumnLayout, GeneralTexts.DEFAULT.BTF_VOP, bankTable);
		tColumn5.setLabelProvider(new CellLabelProvider() {
			
			@Override
			public void update(ViewerCell cell) {
				Object o = cell.getElement();
				if (o instanceof SendParameters) {
					SendParameters s = (SendParameters) o;
					cell.setText(s.getBtfVop());
				}
			}

		});

		tColumn5.getColumn().addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (sortBTFAscending) {
					bankTable.setSortDirection(SWT.UP);
					Collections.sort(sendParametersList, BTF_COMPARATOR);
				} else {
					bankTable.setSortDirection(SWT.DOWN);
					Collections.sort(sendParametersList, Collections.reverseOrder(BTF_COMPARATOR));
				}
				sortBTFAscending = !sortBTFAscending;
				bankTable.setSortColumn(tColumn5.getColumn());
				viewer.refresh();
			}

		});
		// The VOP BTF editor passes 4 and uses the same VOP check as the VOP order type column.
		tColumn5.setEditingSupport(new EditingSupport(viewer) {

			protected void setValue(Object element, Object value) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					s.setBtfVop((String)value);
				}
			}

			protected Object getValue(Object element) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					return s.getBtfVop();
				}
				return "";
			}

			protected CellEditor getCellEditor(Object element) {
				TextCellEditor cellEditor = new TextCellEditor(bankTable);
				cellEditor.addListener(new MyCellEditorListener(cellEditor, element, 4));
				return cellEditor;
			}

			protected boolean canEdit(Object element) {
				if (element instanceof SendParameters) {
					SendParameters s = (SendParameters) element;
					PaymentTransferType.PmtType type = s.getPmtType();
					if (type != null && type.supportsVop()) {
						return true;
					}
				}
				return false;
			}

		});
		
		if (true) {
			// The scheme column has label and editing support but no header sort listener.
			TableViewerColumn tColumn6 = createColumn(viewer, tableColumnLayout, "Schema", bankTable);
			tColumn6.setLabelProvider(new CellLabelProvider() {

				@Override
				public void update(ViewerCell cell) {
					Object o = cell.getElement();
					if (o instanceof SendParameters) {
						SendParameters s = (SendParameters) o;
						PaymentTransferType.Scheme scheme = s.getScheme();
						// A missing or NONE scheme shows the default for the payment type and the
						// bank's country, so the cell shows the scheme that would apply while the
						// stored value stays unset.
						if (scheme == null || PaymentTransferType.Scheme.NONE.equals(scheme)) {
							scheme = SepaSchemeHandler.getDefaultScheme(s.getPmtType(), bank.getCountryCode());
						}
						if (scheme != null) {
							cell.setText(SepaSchemeHandler.getSchemeName(scheme));
						} else {
							cell.setText("");							
						}
					} else {						
						cell.setText("");
					}
				}

			});
			tColumn6.setEditingSupport(new EditingSupport(viewer) {

				protected void setValue(Object element, Object value) {
					if (element instanceof SendParameters) {
						SendParameters s = (SendParameters) element;
						// The combo reports the selected position as an Integer. An index inside
						// the current schemes array stores that scheme; any other value, such as
						// -1, clears the scheme to null.
						if (value instanceof Integer) {
							int index = (Integer) value;
							if (schemes != null && index >= 0 && index < schemes.length) {
								s.setScheme(schemes[index]);
								return;
							}
						}
						s.setScheme(null);
					}
				}

				// Returns the stored scheme's position in schemes, or -1 when no scheme is set or
				// it is not among the current choices, which leaves the combo with no selection.
				protected Object getValue(Object element) {
					if (element instanceof SendParameters) {
						SendParameters s = (SendParameters) element;
						PaymentTransferType.Scheme scheme = s.getScheme();
						if (scheme != null && schemes != null) {
							for (int i = 0; i < schemes.length; i++) {
								if (scheme.equals(schemes[i])) {
									return i;
								}
							}
						}
					}
					return -1;
				}

				protected CellEditor getCellEditor(Object element) {
					if (element instanceof SendParameters) {
						SendParameters s = (SendParameters) element;
						PaymentTransferType.PmtType pmtType = s.getPmtType();
						// The choices are loaded for this row's payment type before the editor is
						// built, so the index mapping in getValue and setValue for this edit
						// refers to this row.
						schemes = SepaSchemeHandler.getSchemes(pmtType);
						if (schemes != null && schemes.length > 0) {
							ComboBoxCellEditor cellEditor = new ComboBoxCellEditor(bankTable,
									SepaSchemeHandler.getSchemeNames(schemes));
							cellEditor.addListener(new MyComboBoxCellEditorListener(cellEditor, element));
							return cellEditor;
						}
					}
					// With no schemes for the payment type, no editor is returned, so the row is
					// not edited even though canEdit accepts every row.
					return null;
				}

				protected boolean canEdit(Object element) {
					return true;
				}

			});	
		}
		
		bankTable.setHeaderVisible(true);
		bankTable.setLinesVisible(true);
		bankTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// Initial sort by payment type
		Collections.sort(sendParametersList, PAYMENT_TYPE_COMPARATOR);
		
		// The input is set after sorting so the first display is already in payment type order.
		viewer.setInput(sendParametersList);
		bankTable.setVisible(true);
		
		Dialog.applyDialogFont(composite);	
		composite.layout();
		
		return composite;
	}

	/**
	 * Adds a left-aligned, resizable, movable column. Every column gets weight 1, so
	 * TableColumnLayout splits the width evenly; with six columns each gets a sixth.
	 */
	private TableViewerColumn createColumn(final TableViewer viewer, TableColumnLayout layout, String columnName, Table table) {
		final TableViewerColumn tColumn = new TableViewerColumn(viewer, SWT.LEFT);
		tColumn.getColumn().setResizable(true);
		tColumn.getColumn().setMoveable(true);
		tColumn.getColumn().setText(columnName);
		layout.setColumnData(tColumn.getColumn(), new ColumnWeightData(1));
		return tColumn;
	}
	
	/**
	 * Writes a text editor's value to one field of its row when the edit is applied. Columns 1 to
	 * 4 select order type, VOP order type, BTF and VOP BTF; any other number changes nothing but
	 * still refreshes.
	 */
	private class MyCellEditorListener implements ICellEditorListener {

		private TextCellEditor editor;
		private Object element;
		private int column;
		
		private MyCellEditorListener(TextCellEditor editor, Object element, int column) {
			this.editor = editor;
			this.element = element;
			this.column = column;
		}
		
		public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			
		}
		
		public void cancelEditor() {
			
		}
		
		public void applyEditorValue() {
			String value = (String)this.editor.getValue();
			// Empty or whitespace-only input returns early, so this listener keeps the row's
			// previous value and skips the refresh.
			if (value == null || value.trim().equals("")) {
				return;
			}
			if (element instanceof SendParameters) {
				switch (column) {
				case 1:
					((SendParameters)element).setOrderType(value);
					break;
				case 2:
					((SendParameters)element).setOrderTypeVop(value);
					break;					
				case 3:
					((SendParameters)element).setBtf(value);
					break;
				case 4:
					((SendParameters)element).setBtfVop(value);
					break;
				}
				// Refreshes so the edited cell and any other cells showing this row are redrawn.
				viewer.refresh();
			}
		}
	}

	/**
	 * Writes the scheme chosen in a combo editor to its row, using the schemes array loaded when
	 * that editor was created.
	 */
	private class MyComboBoxCellEditorListener implements ICellEditorListener {

		private ComboBoxCellEditor editor;
		private Object element;

		private MyComboBoxCellEditorListener(ComboBoxCellEditor editor, Object element) {
			this.editor = editor;
			this.element = element;
		}

		public void editorValueChanged(boolean oldValidState, boolean newValidState) {

		}

		public void cancelEditor() {

		}

		public void applyEditorValue() {
			if (element instanceof SendParameters) {
				SendParameters s = (SendParameters) element;
				// The combo's value is the selected index. An index outside the current schemes
				// array, including -1, clears the row's scheme.
				int index = (Integer)editor.getValue();
				if (schemes != null && index >= 0 && index < schemes.length) {
					s.setScheme(schemes[index]);
				} else {
					s.setScheme(null);
				}
				viewer.refresh();
			}
		}

	}

	@Override
	protected void performDefaults() {
		Iterator<SendParameters> iter = sendParametersList.iterator();
		while (iter.hasNext()) {
			SendParameters s = iter.next();
			PaymentTransferType.PmtType pmtType = s.getPmtType();
			String countryCode = bank.getCountryCode();
			s.setOrderType(SendParameterUtil.getDefaultOrderType(pmtType, countryCode));
			s.setBtf(SendParameterUtil.getDefaultBTF(pmtType, countryCode));
			s.setOrderTypeVop(SendParameterUtil.getDefaultOrderTypeVop(pmtType, countryCode));			
			s.setBtfVop(SendParameterUtil.getDefaultBTFVop(pmtType, countryCode));
			s.setScheme(SepaSchemeHandler.getDefaultScheme(pmtType, countryCode));
		}
		viewer.refresh();
	}

	@Override
	public boolean performOk() {
		Iterator<SendParameters> iter = sendParametersList.iterator();
		while (iter.hasNext()) {
			SendParameters s = iter.next();
			s.save(bank);	
		}
		return true;
	}
	
}
