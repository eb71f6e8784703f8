/*
 * Shows protocol (PTK) entries from a query in a read-only text field, one page of at most 100
 * entries at a time, with a slider for switching pages when there are more than 100. The same
 * query object backs both the pages on screen and the PDF export. Every read re-applies ordering
 * by time, then id, so page boundaries and the printed order are consistent.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ProtocolPrinter;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.pdf.PDFException;

import io.ebean.PagedList;
import io.ebean.Query;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PTKDialog extends ProtocolDialog {

	public static final int MAX_PTK_ENTRIES = 100;
	private final Query<PtkEntry> ptk;

	
	public PTKDialog(Shell parentShell, String dialogTitle, String message, Query<PtkEntry> ptk) {
		super(parentShell, dialogTitle, message, "PTK");
		this.ptk = ptk;
	}

	protected Control createDialogArea(Composite parent) {
		createDialogHeader(parent);
		
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		Composite c = new Composite(sc, SWT.NONE);
		c.setLayout(new GridLayout(1, false));
		sc.setContent(c);
		
		
		final Text t = new Text(c, SWT.READ_ONLY | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = this.convertHeightInCharsToPixels(15);
		t.setLayoutData(data);
		t.setFont(JFaceResources.getTextFont());
		t.setText(getProtocolMessage(0));
		sc.setMinSize(c.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		int nrOfPages = ptk.findCount();
		if (nrOfPages > MAX_PTK_ENTRIES) {
			// Ceiling division turns the entry count into a page count: 250 entries give (250 +
			// 99) / 100 = 3 pages, which are slider positions 0 to 2. With 100 or fewer entries no
			// slider is shown, since page 0 already holds all of them.
			nrOfPages = (nrOfPages + MAX_PTK_ENTRIES - 1) / MAX_PTK_ENTRIES;
			final Label positionLabel = new Label(c, SWT.NONE);
			positionLabel.setText(MessageFormat.format(BankingApiMessages.getString("Util.pageNumbers"), 1, nrOfPages));
			final Scale scale = new Scale(c, SWT.HORIZONTAL);
			scale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			scale.setMinimum(0);
			scale.setMaximum(nrOfPages-1);
			scale.setIncrement(1);
			scale.setPageIncrement(1);
			scale.setSelection(0);
			
			// A final copy is needed because the anonymous listener can't use the reassigned
			// local.
			final int nrOfPagesFinal = nrOfPages;
			
			scale.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					t.setText(getProtocolMessage(scale.getSelection()));
					// The slider is zero-based while the label is one-based, hence the +1.
					positionLabel.setText(MessageFormat.format(BankingApiMessages.getString("Util.pageNumbers"), scale.getSelection()+1, nrOfPagesFinal));
				}
			});			
		}
		
		createHideErrorProtocolsButton(c);
			
		getShell().setText(this.title);
		Dialog.applyDialogFont(c);
		return sc;
	}
	
	@Override
	protected void addProtocolEntries(ProtocolPrinter doc) throws PDFException {
		ptk.order("ptkTime ASC, id ASC");
		// findEach doesn't allow checked exceptions in the lambda, so PDFException is wrapped in a
		// RuntimeException to get out of it.
		ptk.findEach(p -> {
				try {
					doc.addPtk(p); 
				} catch (PDFException e) {
					throw new RuntimeException(e);
				}
		});	
	}

	private String getProtocolMessage(int pageIndex) {
		ptk.order("ptkTime ASC, id ASC");
		// Page 2, for example, starts at row 200 and reads at most 100 rows. Each entry's data is
		// appended as is, with no separator added.
		PagedList<PtkEntry> page = ptk.setMaxRows(MAX_PTK_ENTRIES).setFirstRow(pageIndex * MAX_PTK_ENTRIES).findPagedList();
		
		StringBuilder msg = new StringBuilder();
		for (PtkEntry p : page.getList()) {
			msg.append(p.getData());
		}
		return msg.toString();
	}	
}
