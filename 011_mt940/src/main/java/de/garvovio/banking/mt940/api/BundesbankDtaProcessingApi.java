/*
 * Reuses the DTI processing flow for Bundesbank DTA files. It supplies an extractor that reports
 * back to this instance and uses the logical file number as the reference. It then converts every
 * collected target file into a DTAUS copy next to it.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.format.dta.BundesbankDtaExtractor;
import de.garvovio.format.dta.BundesbankDtaToDTAUSConverter;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.SLF;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

public class BundesbankDtaProcessingApi extends DTIProcessingApi {

	public BundesbankDtaProcessingApi(final BLLogger logger, final EncryptData encrypt, final DatabasePreferenceStore preferences,
			final List<StatementBookingReportHandler> handlers) {
		super(logger, encrypt, preferences, handlers);
	}

	public BundesbankDtaProcessingApi(final BankSettings account, final CmReporter reporter, final String orderType,
			final BLLogger logger, final EncryptData encrypt, final DatabasePreferenceStore preferences,
			final List<StatementBookingReportHandler> handlers) {
		super(account, reporter, orderType, logger, encrypt, preferences, handlers);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.mt940.api.DTIProcessingApi#getExtractor()
	 */
	@Override
	protected OutputStream getExtractor() {
		// The extractor gets this instance as its listener, so parsed logical files flow back into
		// the inherited DTI processing callbacks.
		return new BundesbankDtaExtractor(this, SLF.SLF_4_UNCOMPRESSED);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.mt940.api.DTIProcessingApi#getReferenceNumber(de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	protected String getReferenceNumber(final DTAUSLogicalFile logicalFile) {
		// The reference is the file number in decimal, so file number 7 gives the reference "7".
		return String.valueOf(logicalFile.getFileNumber());
	}

	@Override
	protected void convertFiles() {
		BundesbankDtaToDTAUSConverter converter = new BundesbankDtaToDTAUSConverter();
		// A null or empty map means no target files were collected, so there is nothing to
		// convert.
		if (this.targetFileMap != null && this.targetFileMap.keySet().size() > 0) {
			for (File targetFile : this.targetFileMap.keySet()) {
				// The copy sits beside its source with a suffix added, so /in/A.DTA is converted
				// into /in/A.DTA.CONVERTED.
				File convertedFile = new File(targetFile.getParentFile(), targetFile.getName() + ".CONVERTED");
				try {
					// Both streams are opened through the same EncryptData helper, so the copy is
					// written the same way the source is read.
					converter.convertToDTAUS(true, this.encrypt.openInputStream(targetFile),
							this.encrypt.openOutputStream(convertedFile));
				} catch (Exception ex) {
					// A failure is logged for that file only, and the loop goes on with the
					// remaining target files.
					this.logger.logError("Exception while converting " + targetFile.getAbsolutePath() + " to DTAUS", ex);
				}
			}
		}
	}
}
