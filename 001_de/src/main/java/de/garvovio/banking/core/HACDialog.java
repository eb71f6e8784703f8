/*
 * Dialog that lists HAC entries from the given Ebean query in a virtual multi-select table and
 * prints them into a protocol through ProtocolDialog. An anonymous DatabaseTableProvider, built
 * with the viewer and not kept in a field, defines five columns with a property path each and the
 * text of every cell; setInput then hands it the query. addProtocolEntries runs the same query
 * again, passing each row to the protocol printer.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.api.ProtocolPrinter;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.pdf.PDFException;

import io.ebean.Query;

import java.text.DateFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class HACDialog extends ProtocolDialog {
	
	/**
	 * Shared across all rows; setBank is called before each user name lookup because it keeps the
	 * bank of the last row it served.
	 */
	private final PrintUtil.NameTranslator translator = new PrintUtil.NameTranslator();
	
	private final Query<HacEntry> hac;

	public HACDialog(Shell parent, String title, String message, Query<HacEntry> hac) {
		super(parent, title, message, "HAC");
		this.hac = hac;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		createDialogHeader(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Sized to 120 characters by 18 lines of the dialog font.
		gridData.widthHint = convertWidthInCharsToPixels(120);
		gridData.heightHint = convertHeightInCharsToPixels(18);
		composite.setLayoutData(gridData);
		composite.setLayout(new TableColumnLayout());
		// SWT.VIRTUAL means table items are created only when rows become visible.
		TableViewer tableViewer = new TableViewer(composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.VIRTUAL);
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		new DatabaseTableProvider<HacEntry>(tableViewer, Sorting.Table.HAC_ENTRY) {
			@Override
			public String getText(HacEntry element, int columnIndex) {
				// Column 0 without hacTime falls through every branch to the final empty string.
				if (columnIndex == 0 && element.getHacTime() != null) {
					return df.format(element.getHacTime());
				} else if (columnIndex == 1) {
					return PaymentTypeUtil.geOrderIdentification(element);
				} else if (isActionColumnIndex(columnIndex) && element.getAction() != null) {
					// The stored action is an ordinal index into HAC30Entry.Action.values().
					return HAC30Entry.getActionRepresentation(Locale.getDefault(),
							HAC30Entry.Action.values()[element.getAction()]);
				} else if (isUserColumnIndex(columnIndex) && element.getUserId() != null) {
					translator.setBank(element.getBank());
					return translator.getUserName(element.getCustomerId(), element.getUserId());
				} else if (isReasonColumnIndex(columnIndex)) {
					// A reason message resolved for the action is preferred; otherwise the
					// additional information is shown, else an empty cell.
					if (element.getReason() != null) {
						String reasonString = HAC30Entry.getReasonMessage(Locale.getDefault(),
								element.getReason(), HAC30Entry.Action.values()[element.getAction()]);
						if (reasonString != null) {
							return reasonString;
						}
					}
					if (element.getAdditionalInformation() != null) {
						return element.getAdditionalInformation();
					} else {
						return "";
					}
				} else {
					return "";
				}
			}

			@Override
			public Image getImage(HacEntry element, int columnIndex) {
				return null;
			}

			@Override
			public void createColumns() {		
				// Column order must match the index checks in getText: 0 date, 1 order, 2 action,
				// 3 user, 4 reason.
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.dateTime"), "hacTime");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.order"), "orderType, orderNumber");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.action"), "action");
				addColumn(SWT.LEFT, Messages.getString("HTDPropertyPage.general.user"), "userId");
				addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.message"), "reason");
			}
			
			private boolean isActionColumnIndex(int columnIndex) {
				return columnIndex == 2;
			}

			private boolean isUserColumnIndex(int columnIndex) {
				return columnIndex == 3;
			}

			private boolean isReasonColumnIndex(int columnIndex) {
				return columnIndex == 4;
			}
		};
		tableViewer.setInput(hac);
		
		getShell().setText(title);
		createHideErrorProtocolsButton(parent);
		Dialog.applyDialogFont(composite);
		return composite;
	}

	@Override
	protected void addProtocolEntries(ProtocolPrinter protocolPrinter) throws PDFException {
		// findEach hands rows over one at a time; the lambda cannot throw the checked
		// PDFException, so callers receive a RuntimeException whose cause is the PDFException.
		hac.findEach((hac) -> {
				try {
					protocolPrinter.addHac(hac);
				} catch (PDFException e) {
					throw new RuntimeException(e);
				}
		});
	}

}
