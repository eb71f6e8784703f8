/*
 * License handler that returns the license stored with a user. When none is stored, it first tries
 * to migrate one from a ".license" file in the key directory. Migration reads the first matching
 * file it can read into a License and saves it. It then links the license to the user and deletes
 * the file when the file lies in the workspace.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.api.AbstractLicenseHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.database.vo.User;
import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

final public class LicenseHandler extends AbstractLicenseHandler {

	public LicenseHandler() {
		super(Activator.getBLLogger());
	}

	@Override
	protected License getLicense(User user) {
		if(user.getLicense() == null)
			migrateLicenseFile(user);
		
		return user.getLicense();
	}

	@Override
	protected String getLicenseProduct() {
		return Platform.getProduct().getId();
	}

	private License migrateLicenseFile(User user) {
		final IFileStore[] licenseFiles;
		
		try {
			licenseFiles = Application.KEY_DIR.childStores(EFS.NONE, null);
		} catch (CoreException e2) {
			Activator.getDefault().getLog().log(e2.getStatus());
			return null;
		}
						
		InputStream in = null;
		
		for(IFileStore file: licenseFiles) {
			// Matches names of exactly 19 characters ending in ".license", so the 11 characters
			// before the 8-character suffix form the license id.
			if(file.getName().endsWith(".license") && file.getName().length() == 19) { //$NON-NLS-1$
				final String licenseId = file.getName().substring(0, 11);
				License lic = License.findById(licenseId);
				// An already stored license with that id is reused and its content replaced;
				// otherwise a new one is created.
				if(lic == null) {
					lic = new License();
					lic.setId(licenseId);
				}
				try {
					in = file.openInputStream(EFS.NONE, null);
					lic.setContent(Streams.readAll(in));
				} catch (CoreException e) {
					Activator.getDefault().getLog().log(e.getStatus());
					// An unreadable file is logged and skipped, and the loop moves on to the next
					// file.
					continue;
				} catch (IOException e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR,
						"de.garvovio.banking.application", 0, "Failed to read license file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				} finally {
					Util.closeStream(in);
					in = null;
				}
				lic.save();
				
				user.setLicense(lic);
				user.save();
				
				if(Util.isInWorkspace(file)) {
					try {
						file.delete(EFS.NONE, null);
					} catch (CoreException e) {
						Activator.getDefault().getLog().log(e.getStatus());
					}
				}
				
				return lic;
			}
		}
		
		return null;
	}
}
