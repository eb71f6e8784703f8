/*
 * Installation details page that shows a two-column property and value table about the running
 * installation. It covers the license number, the current user and role, user and bank counts,
 * product name and version, install and data locations, platform, key directory, operating system,
 * Java runtime, database type and administrator names. createControl first builds the rows into
 * ELEMENTS and then hands that array to a TableViewer. The viewer's content provider ignores its
 * input and returns ELEMENTS, and its label provider maps column 0 to the property and any other
 * column to the value.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class InstallationPage extends org.eclipse.ui.about.InstallationPage {

	/**
	 * One table row: col1 is the property label and col2 is its value as text.
	 */
	private static class Row {
		String col1;
		String col2;

		public Row(String col1, String col2) {
			this.col1 = col1;
			this.col2 = col2;
		}

		/**
		 * Lets counts be passed directly; the int becomes its decimal text, so 3 becomes "3".
		 */
		public Row(String col1, int col2) {
			this.col1 = col1;
			this.col2 = String.valueOf(col2);
		}
	}

	/**
	 * Null until fillElements runs, which happens on every createControl call; the content
	 * provider then reads it.
	 */
	private Row[] ELEMENTS = null;

	private void fillElements() {
		final IProduct product = Platform.getProduct();
		final ArrayList<Row> list = new ArrayList<Row>();
		list.add(new Row(BankingApiMessages.getString("GeneralMessages.licenseNumber"), Util.getLicenseNumber())); //$NON-NLS-1$
		list.add(new Row(BankingApiMessages.getString("GeneralMessages.username"), Util.getCurrentUser().getName())); //$NON-NLS-1$
		// The role column reads "Admin" for administrators and "User" for everyone else.
		list.add(new Row(BankingApiMessages.getString("GeneralMessages.permissions"), Util.getCurrentUser().isAdmin() ? "Admin" : "User")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		list.add(new Row(Messages.getString("InstallationPage.usercount"), User.getAll().size())); //$NON-NLS-1$
		list.add(new Row(Messages.getString("InstallationPage.bankcount"), BankSettings.findBankCount())); //$NON-NLS-1$
		list.add(new Row(Messages.getString("InstallationPage.bankcountForUser"), BankSettings.findBanksForUser(Util.getCurrentUser()).size())); //$NON-NLS-1$
		list.add(new Row(Messages.getString("InstallationPage.product"), product.getName())); //$NON-NLS-1$
		list.add(new Row(Messages.getString("InstallationPage.productVersion"), Application.VERSION)); //$NON-NLS-1$
		// Builds a file from the path part of the install location URL so that its absolute path
		// and writability can be shown.
		final File installDir = new File(Platform.getInstallLocation().getURL().getPath());
		list.add(new Row(Messages.getString("InstallationPage.installLocation"), installDir.getAbsolutePath())); //$NON-NLS-1$
		// The read-only row says yes when this process cannot write to the install directory and
		// no when it can.
		list.add(new Row(Messages.getString("InstallationPage.installLocation.readOnly"), !installDir.canWrite() ? BankingApiMessages.getString("GeneralMessages.yes") : BankingApiMessages.getString("GeneralMessages.no"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		list.add(new Row(BankingApiMessages.getString("GeneralMessages.dataDirectory"), EFS.getLocalFileSystem().getStore(Platform.getLocation()).toString())); //$NON-NLS-1$
		// Joins OS, architecture and windowing system with dots, giving for example
		// "linux.x86_64.gtk".
		list.add(new Row(Messages.getString("InstallationPage.platformType"), Platform.getOS()+'.'+Platform.getOSArch()+'.'+Platform.getWS())); //$NON-NLS-1$ //$NON-NLS-2$
		list.add(new Row(Messages.getString("SetupWizard.keyDirectory"), Application.KEY_DIR.toString())); //$NON-NLS-1$
		list.add(new Row(Messages.getString("InstallationPage.operatingSystem"), System.getProperty("os.name")+' '+System.getProperty("os.version"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		list.add(new Row(Messages.getString("InstallationPage.javaVersion"), System.getProperty("java.vendor")+' '+System.getProperty("java.version"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		list.add(new Row(BankingApiMessages.getString("GeneralMessages.database"), DatabaseConnection.getDatabaseType())); //$NON-NLS-1$
		
		final StringBuilder admins = new StringBuilder();
		// The raw cast lets the admin list be iterated as User. The separator is added only once
		// the builder already holds a name, so admins A and B give "A, B", and no admins give an
		// empty value.
		for(User admin: (List<User>)(List)User.getAllAdmins()) {
			if(admins.length() > 0)
				admins.append(", "); //$NON-NLS-1$
			admins.append(admin.getName());
		}
		list.add(new Row(Messages.getString("InstallationPage.admin"), admins.toString())); //$NON-NLS-1$
				
		ELEMENTS = list.toArray(new Row[0]);
	}
	
	@Override
	public void createControl(Composite parent) {
		fillElements();
		
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final TableColumnLayout layout = new TableColumnLayout();
		composite.setLayout(layout);

		final TableViewer viewer = new TableViewer(composite);
		viewer.getTable().setLinesVisible(true);
		final TableColumn col1 = new TableColumn(viewer.getTable(), SWT.LEFT);
		col1.setText("Property");
		// Both columns get weight 1, so each takes half of the table width, and both are
		// resizable.
		layout.setColumnData(col1, new ColumnWeightData(1, true));
		final TableColumn col2 = new TableColumn(viewer.getTable(), SWT.LEFT);
		col2.setText("Value");
		layout.setColumnData(col2, new ColumnWeightData(1, true));
		
		viewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
			@Override
			public void dispose() {}
			@Override
			public Object[] getElements(Object inputElement) {
				// Returns the array built by fillElements whatever the input object is.
				return ELEMENTS;
			}
			
		});
		
		viewer.setInput(ELEMENTS);
		
		viewer.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void removeListener(ILabelProviderListener listener) {
				
			}
			
			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}
			
			@Override
			public void dispose() {
				
			}
			
			@Override
			public void addListener(ILabelProviderListener listener) {
				
			}
			
			@Override
			public String getColumnText(Object element, int columnIndex) {
				// Column 0 shows the property label; every other index shows the value.
				if(columnIndex == 0)
					return ((Row)element).col1;
				return ((Row)element).col2;
			}
			
			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});
	}
}
