/*
 * Import wizard that creates DTAUS originators from a CSV file in two steps. First, a file import
 * page supplies the headers, lines and tenant. Then a mapping page lets the user pick the column
 * that holds the name and previews that column. The chosen column index is kept in this wizard's
 * section of the plug-in dialog settings, so it can be preselected next time. On finish, each
 * line's name is trimmed and passed through DTAUtil.validDTAUS with length 27. It is saved for the
 * tenant unless it is empty or already present, and a dialog reports the saved and skipped counts.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.core.FileImportPage;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * <p>
 * Creates DTAUS originators from a CSV list
 * </p>
 */
public class DTAUSOriginatorImportWizard extends Wizard implements IImportWizard {
	private static final String NAME = "nameColumn";
	Combo nameColumn;
	TableViewer preview;

	/**
	 * This stays null until the mapping page has been shown; performFinish then reads the lines
	 * itself.
	 */
	List<String[]> lines = null;
	int nameIndex = 0;
	FileImportPage importPage = new FileImportPage(Messages.getString("DTAUSOriginatorImportWizard.titleImportPage"), false, true);



	public DTAUSOriginatorImportWizard() {
		IDialogSettings settings = Activator.getDefault().getDialogSettings();
		IDialogSettings section = settings.getSection("DTAUSOriginatorImportWizard");
		if (section == null) section = settings.addNewSection("DTAUSOriginatorImportWizard");
		setDialogSettings(section);
		addPage(importPage);
		addPage(mappingPage);
	}

	/**
	 * Instance field initializers run before the constructor body, so addPage receives this page
	 * rather than null.
	 */
	private WizardPage mappingPage = new WizardPage("mapping") {

		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			// Headers and lines are reloaded each time the page is shown, so going back and
			// choosing another file refreshes the combo and the preview.
			if (visible) {
				try {
					nameColumn.setItems(importPage.getHeaders());
					// nameIndex may be a restored value; SWT ignores an index that is out of range
					// for the current headers.
					nameColumn.select(nameIndex);
					lines = importPage.getLines();
					preview.setInput(lines);
				} catch (IOException e) {
					setErrorMessage(e.toString());
				}
			}
		}

		@Override
		public void createControl(Composite parent) {
			setDescription(BankingApiMessages.getString("GeneralMessages.csv.checkColumnMapping")); //$NON-NLS-1$
			setTitle(BankingApiMessages.getString("GeneralMessages.csv.title")); //$NON-NLS-1$

			Composite composite = new Composite(parent, SWT.NONE);
			setControl(composite);
			composite.setLayout(new GridLayout(2, false));

			new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
			nameColumn = new Combo(composite, SWT.READ_ONLY);
			nameColumn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			nameColumn.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					nameIndex = nameColumn.getSelectionIndex();
					// The index is stored under NAME so that createControl can restore it when the
					// wizard is opened again.
					if (getDialogSettings() != null) getDialogSettings().put(NAME, nameIndex);
					preview.refresh();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});

			preview = new TableViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
			preview.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			preview.setContentProvider(new ArrayContentProvider());
			preview.setLabelProvider(new ILabelProvider() {

				public Image getImage(Object element) {
					return null;
				}

				public String getText(Object element) {
					String[] line = (String[]) element;
					// This reads the combo rather than nameIndex. When a line is shorter than the
					// chosen column, for example index 3 on a two-field line, the cell stays
					// empty.
					int index = nameColumn.getSelectionIndex();
					if (index >= 0 && index < line.length) return line[index];
					return null;
				}

				public void addListener(ILabelProviderListener listener) {
				}

				public void dispose() {
				}

				public boolean isLabelProperty(Object element, String property) {
					return false;
				}

				public void removeListener(ILabelProviderListener listener) {
				}
			});
			
			IDialogSettings settings = getDialogSettings();
			// The restored index is applied to the combo only when the page becomes visible.
			if (settings != null && settings.get(NAME) != null) nameIndex = settings.getInt(NAME);
		}
	};

	
	/* (Non Java-Doc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		int saved = 0;
		int skipped = 0;
		
		// This covers finishing without the mapping page having been shown; lines are then read
		// here with the current nameIndex.
		if (lines == null) {
            try {
				lines = importPage.getLines();
			} catch (IOException e) {
				((WizardPage) getContainer().getCurrentPage()).setErrorMessage(e.toString());
				return false;
			}      	
        }
		
		for (String[] line : lines){
			String name = null;
			// If nameIndex reaches past a short line, name stays null and the line counts as
			// skipped.
			if (nameIndex < line.length) name = line[nameIndex].trim();
			if (name != null && name.length() > 0){
				// The result is trimmed again, so a conversion that yields only blanks counts as
				// empty and is skipped.
				String validName = DTAUtil.validDTAUS(name, 27).trim();
				if (validName.length() > 0) {
					// An existing originator with the same converted name and tenant is counted as
					// skipped and left unchanged.
					if (PaymentOriginator.findOriginatorByName(PaymentType.DTAUS, validName, importPage.getTenant()) == null){
						DTAUSOriginator originator = new DTAUSOriginator();
						originator.setName(validName);
						originator.setTenant(importPage.getTenant());
						originator.save();
						saved++;
					} else {
						skipped++;
					}
				} else {
					skipped++;
				}
			} else {
				skipped++;
			}
		}
		
		// The two counts fill the message's first and second placeholders in order: saved, then
		// skipped.
		MessageDialog.openInformation(getShell(), Messages.getString("DTAUSOriginatorImportWizard.finished.title"),
				MessageFormat.format(Messages.getString("DTAUSOriginatorImportWizard.finished.message"),
						saved, skipped));
		
		// The wizard closes even when every line was skipped.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#init(org.eclipse.ui.IWorkbench,
	 * org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// do noting
	}

}
