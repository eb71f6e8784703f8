/*
 * Converts a CFONB160 file into SEPA files, choosing a credit or debit CFONB160Converter from the
 * inherited type and returning null for any other type. Both converters use the normalized
 * version, the French bank connection lookup and a MyMessageId built from the three ids. The
 * produced files are wrapped as local file stores.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.CFONB160Converter;
import de.garvovio.format.sepa.GeneralSEPAWriter;

import java.io.File;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Status;

public class FrenchSEPAConverter extends BaseSEPAConverter {

	@Override
	protected IFileStore[] convertFromNationalFormat(File inputFile, String format, GeneralSEPAWriter.Version version, int msgId1,
			int msgId2, int msgId3) throws Exception {
		MyMessageId myMessageId = new MyMessageId(msgId1, msgId2, msgId3);
		CFONB160Converter converter = null;

		version = SepaApi.checkVersion(version, false, true, false);
		if (ConverterFormat.Type.SEPA_CREDIT.equals(type)) {
			converter = new CFONB160Converter(version, new FrenchSEPABankConnectionConverter(), myMessageId,
					GeneralSEPAWriter.ServiceLevel.valueOf(SepaApi.getServiceLevel(format)));
			converter.setKeepExecutionDate(keepExecutionDate);
		} else if (ConverterFormat.Type.SEPA_DEBIT.equals(type)) {
			SepaDebitType sepaType = SepaDebitType.getByFileType(format);
			// An unrecognized file type falls back to CORE debits.
			if (sepaType == null) {
				sepaType = SepaDebitType.CORE;
			}

			converter = new CFONB160Converter(version, new FrenchSEPABankConnectionConverter(), myMessageId, new MandateHandlerImpl(),
					GeneralSEPAWriter.DebitType.valueOf(sepaType.name()), SepaApi.getLeadTimeForDebits(bank));
			converter.setKeepExecutionDate(keepExecutionDate);
		} else {
			return null;
		}

		try {
			List<?> converted = converter.convertToSepaFiles(inputFile);
			// Empty or null output is reported as a KnownFormatException, which the first catch
			// rethrows unchanged; any other exception is only logged, and the method returns null.
			if (converted == null || converted.size() <= 0) {
				throw new KnownFormatException(Messages.getString("SEPAConverter.noCfonb160ConversionPossible")); //$NON-NLS-1$
			}

			int size = converted.size();
			IFileStore[] result = new IFileStore[size];
			for (int i = 0; i < size; i++) {
				result[i] = EFS.getLocalFileSystem().fromLocalFile((File) converted.get(i));
			}
			// The message id is stored only when there is a bank, the starting id is non-negative
			// and more than one file was produced. The stored value is read back from MyMessageId
			// after conversion, so a single-file result leaves the stored id unchanged.
			if (bank != null && msgId1 >= 0 && size > 1) {
				msgId1 = myMessageId.getMessageId();
				sepaHandler.storeMsgId(Bank.getBank(bank), msgId1);
			}
			return result;
		} catch (KnownFormatException e) {
			throw e;
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.sepa", 0, "Exception", e)); //$NON-NLS-1$
		}
		return null;
	}

	@Override
	protected boolean isFrenchConversion() {
		return true;
	}
}
