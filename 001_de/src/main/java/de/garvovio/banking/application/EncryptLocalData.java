/*
 * Keeps locally stored application files encrypted or decrypted to match a preference flag, and
 * manages the AES data key kept per user. setUp passes the user and a handler wrapping the
 * security medium to the inherited migration check, then builds the single instance, which listens
 * to the preference store. When the flag flips, the instance runs itself under a progress dialog
 * on the UI thread, asking each contributed handler for its files and rewriting each one. Failures
 * are collected in a shared list instead of being thrown. Static helpers create or re-wrap the
 * key, put it on the instance when one exists, and save it, encrypted by the security medium, on
 * the user.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.core.EncryptionHandler;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;

@SuppressWarnings("restriction")
public class EncryptLocalData extends EncryptData implements IRunnableWithProgress, IPropertyChangeListener {

	/**
	 * The migration check runs before the instance exists, so SINGLETON stays null until it
	 * succeeds and the key helpers skip updating it meanwhile.
	 */
	public static void setUp(User u, SecurityMedium sm) throws Exception {
		checkForEncryptionKeyMigration(u, new SecurityMediumEncryptionHandler(sm));
		SINGLETON = new EncryptLocalData();
	}

	/**
	 * needUpdate dereferences this without a null check, so it requires setUp to have run first.
	 */
	public static EncryptLocalData SINGLETON = null;

	private EncryptLocalData() throws Exception{
		// The starting direction comes from the stored preference, and registering afterwards
		// means only later changes start a rewrite.
		super(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ENCRYPT_DATA));
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(this);
	}

	/**
	 * Holds failures from the dialog and from each file update; run clears it at its start.
	 */
	private final ArrayList<Exception> errors = new ArrayList<Exception>();

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		if(event.getProperty().equals(PreferenceConstants.ENCRYPT_DATA.getId())){
			// The store may report the new value as a Boolean or a String; any other type leaves b
			// null and the event is ignored.
			Boolean b = null;
			if(event.getNewValue() instanceof Boolean){
				b = (Boolean)event.getNewValue();
			} else if(event.getNewValue() instanceof String){
				b = Boolean.valueOf((String) event.getNewValue());
			}
			if(b != null){
				// An unchanged value returns here, so no file is rewritten.
				if(b.booleanValue() == encryption){
					return;
				} else {
					// The field is set before the dialog starts so that run reads the new
					// direction.
					encryption = b;
					// syncExec blocks the caller until the dialog ends; the dialog forks the work
					// and offers no cancel.
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
							try {
								dialog.run(true, false, EncryptLocalData.this);
							} catch (Exception e) {
								errors.add(e);
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		errors.clear();

		Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", IStatus.OK,
				"EncryptLocalData: User '" + System.getProperty("de.garvovio.banking.user.name") +
				"' has changed the encryption flag to " + encryption, null));

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] configurationElementsFor = registry.getConfigurationElementsFor("de.garvovio.banking.application", "encryption");
		// 1000 units per handler for its files plus one for the handler itself
		monitor.beginTask(
				encryption ? Messages.getString("EncryptLocalData.encrypt") : Messages.getString("EncryptLocalData.decrypt"),
				configurationElementsFor.length * 1001
		);

		for (IConfigurationElement ce : configurationElementsFor) {
			EncryptionHandler eh;
			try {
				eh = (EncryptionHandler)ce.createExecutableExtension("class"); //$NON-NLS-1$
				File[] items = eh.getItems(Platform.getLocation().toFile());
				if(items != null && items.length > 0){
					for (File file : items) {
						try {
							monitor.subTask(file.getName());
							updateFile(file, Platform.getLocation().toFile());
							// Integer division spreads 1000 units over the files, e.g. 3 files
							// give 333 each, 999 in all; above 1000 files each gets 0.
							monitor.worked(1000/items.length);
						} catch (Exception e) {
							errors.add(e);
						}
					}
				}
				// Counted for every handler, even one without files, matching the extra unit in
				// the task total.
				monitor.worked(1);
			} catch (CoreException e) {
				errors.add(e);
			}
		}
	}

	/**
	 * Wraps the file store's stream; I/O and key setup failures both become a CoreException with
	 * an error status.
	 */
	public OutputStream openOutputStream(IFileStore file, int options, IProgressMonitor monitor) throws CoreException {
		try {
			return openOutputStream(file.openOutputStream(options, monitor));
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", IStatus.OK, "Writing Marker", e)); //$NON-NLS-1$
		} catch (GeneralSecurityException e) {
			throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", IStatus.OK, "Security setup", e)); //$NON-NLS-1$
		}
	}

	public byte[] copyKey(SecurityMedium sm) throws IOException, GeneralSecurityException {
		return copyKey(new SecurityMediumEncryptionHandler(sm));
	}

	public static boolean needUpdate() {
		return !EncryptLocalData.SINGLETON.longEncryptionKey;
	}

	/**
	 * Re-wraps the existing key stored in ApplicationInfo instead of creating one, so data already
	 * written stays readable; any failure surfaces as a RuntimeException.
	 */
	public static void updateUserEncKey(User u, SecurityMedium sm) {
		try {
			byte[] decryptedKey = EncryptData.getDecryptedKey(ApplicationInfo.findByKey(ApplicationInfo.PropKey.DATA_ENC_KEY).getPropValue());
			SecretKey key = new SecretKeySpec(decryptedKey, "AES"); //$NON-NLS-1$
			if (EncryptLocalData.SINGLETON != null) {
				EncryptLocalData.SINGLETON.ourKey = key;
				EncryptLocalData.SINGLETON.longEncryptionKey = true;
			}
			u.setEncryptionKey(EncryptData.addEncryptionMarker(sm.encryptAESKey(key.getEncoded())));
			u.save();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Generates a fresh key, so files written under a previous key are not covered by it.
	 */
	public static void createAndSaveKey(User u, SecurityMedium sm) {
		try {
			SecretKey key = createKey();
			if (EncryptLocalData.SINGLETON != null) {
				EncryptLocalData.SINGLETON.ourKey = key;
				EncryptLocalData.SINGLETON.longEncryptionKey = true;
			}
			u.setEncryptionKey(EncryptData.addEncryptionMarker(sm.encryptAESKey(key.getEncoded())));
			u.save();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static final class SecurityMediumEncryptionHandler implements KeyEncryptionHandler{
		private final SecurityMedium sm;

		public SecurityMediumEncryptionHandler(SecurityMedium sm) {
			this.sm = sm;
		}
		@Override
		public byte[] encryptKey(byte[] keyMaterial)
				throws GeneralSecurityException, IOException {
			return sm.encryptAESKey(keyMaterial);
		}
		@Override
		public byte[] decryptKey(byte[] encryptedKeyMaterial)
				throws GeneralSecurityException, IOException {
			// Declared exception types and runtime ones pass through unchanged; any other checked
			// exception from the medium is wrapped in a RuntimeException.
			try {
				return sm.decryptAESKey(encryptedKeyMaterial);
			} catch (GeneralSecurityException|IOException| RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

}
