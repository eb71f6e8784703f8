/*
 * Turns a national-format source file into one or more SEPA files through DTAUSConverter. For
 * SEPA_CREDIT the converter gets a service level derived from the order type, plus the INST local
 * instrument for "CIP" or "SCI:DE_pain.001". For SEPA_DEBIT it gets a debit type derived from the
 * order type, defaulting to CORE, and the bank's lead time. Any other type returns null before
 * conversion. The created files are wrapped as local IFileStore objects. Under certain conditions
 * the last message id is also stored for the bank.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.DTAUSConverter;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPALocalInstrument;

import java.io.File;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;

/**
 * Converter to create SEPA transfer files
 *
 */
public class SEPAConverter extends BaseSEPAConverter {

	/**
	 * @see de.garvovio.banking.sepa.BaseSEPAConverter#convertFromNationalFormat(File, String, GeneralSEPAWriter.Version, int, int, int)
	 */
	@SuppressWarnings("unchecked")
	protected IFileStore[] convertFromNationalFormat(File sourceFile, String orderType, GeneralSEPAWriter.Version version, int messageIdSidx, int messageIdIdx, int messageIdCount) throws Exception {
		
		// Passed to the converter; after conversion its current id is read back to be stored.
		MyMessageId messageId = new MyMessageId(messageIdSidx, messageIdIdx, messageIdCount);
		
		DTAUSConverter conv = null;
		if (ConverterFormat.Type.SEPA_CREDIT.equals(this.type)) {
			
			conv = new DTAUSConverter(version, new SEPABankConnectionConverter(), messageId, this.getServiceLevel(SepaApi.getServiceLevel(orderType)));
			
			// Set local instrument
			if ("CIP".equals(orderType) || "SCI:DE_pain.001".equals(orderType)) {
				conv.setLocalInstrument(SEPALocalInstrument.INST);
			}
			
			conv.setKeepExecutionDate(this.keepExecutionDate);
			
		} else if (ConverterFormat.Type.SEPA_DEBIT.equals(this.type)) {
			// An order type with no matching debit type falls back to CORE.
			SepaDebitType type = SepaDebitType.getByOrderType(orderType);
			if (type == null) {
				type = SepaDebitType.CORE;
			}
			
			// The debit type is mapped by constant name, and valueOf throws if the name is
			// missing; this happens outside the try, so that exception reaches the caller.
			conv = new DTAUSConverter(version, new SEPABankConnectionConverter(), messageId, new MandateHandlerImpl(), GeneralSEPAWriter.DebitType.valueOf(type.name()), SepaApi.getLeadTimeForDebits(this.bank));
			conv.setKeepExecutionDate(this.keepExecutionDate);
		} else {
			return null;
		}
		
		try {
			List<File> createdFiles = conv.convertToSepaFiles(sourceFile);
			// A null or empty list is turned into a KnownFormatException.
			if ((createdFiles != null) && (createdFiles.size() > 0)) {
				
				int numberOfFiles = createdFiles.size();
				IFileStore[] fileStores = new IFileStore[numberOfFiles];
				for (int index=0; index<numberOfFiles; index++) {
					File localFile = createdFiles.get(index);
					fileStores[index] = EFS.getLocalFileSystem().fromLocalFile(localFile);
				}
				// The message id is stored only when a bank is set, the start index is zero or
				// more, and more than one file was created.
				if ((this.bank != null) && messageIdSidx >= 0) {
					if (numberOfFiles > 1) {
						int mid = messageId.getMessageId();
						this.sepaHandler.storeMsgId(Bank.getBank(this.bank), mid);
					}
				}
				return fileStores;
			} else {
				throw new KnownFormatException(Messages.getString("SEPAConverter.noDtausConversionPossible")); //$NON-NLS-1$
			}
		} catch (KnownFormatException e) {
			// Rethrown so that the error for an empty result reaches the caller instead of the
			// generic catch below.
			throw e;
		} catch (Exception e) {
			// Any other conversion failure yields no result
		}
		
		return null;
	}

	/**
	 * @return true if the format is the french one
	 */
	protected boolean isFrenchConversion() {
		// Fixed to false for this converter.
		return false;
	}
	
	/**
	 * Returns the DTAUS conversion service level for the given service level name
	 * @param serviceLevel
	 * @return ServiceLevel
	 */
	private GeneralSEPAWriter.ServiceLevel getServiceLevel(String serviceLevel) {
		if (serviceLevel != null) {
			// A name without a matching constant makes valueOf throw IllegalArgumentException; a
			// null name returns null, which is passed to the converter unchanged.
			return GeneralSEPAWriter.ServiceLevel.valueOf(serviceLevel);
		}
		return null;
	}
	
}
