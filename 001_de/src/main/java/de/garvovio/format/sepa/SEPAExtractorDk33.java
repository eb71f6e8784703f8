/*
 * Turns a parsed credit transfer initiation document into a flat list of SEPAPaymentData, one per
 * credit transfer transaction, by walking group header, payment instructions and their
 * transactions in document order. Each record merges group-level fields (message id, initiating
 * party), instruction-level fields (debtor, debtor account, execution date, payment method, batch
 * booking) and transaction-level fields (creditor, amount, ids, remittance). Where both the
 * instruction and the transaction can carry a value, such as ultimate debtor, category purpose,
 * service level, local instrument or charge bearer, the instruction's value is taken first. The
 * methods are static and keep no state between calls.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.dk33.pain00100103.ActiveOrHistoricCurrencyAndAmountSEPA;
import de.garvovio.format.dk33.pain00100103.CashAccountSEPA1;
import de.garvovio.format.dk33.pain00100103.CategoryPurposeSEPA;
import de.garvovio.format.dk33.pain00100103.CountryCode;
import de.garvovio.format.dk33.pain00100103.CreditTransferTransactionInformationSCT;
import de.garvovio.format.dk33.pain00100103.CreditorReferenceInformationSEPA1;
import de.garvovio.format.dk33.pain00100103.CustomerCreditTransferInitiationV03;
import de.garvovio.format.dk33.pain00100103.Document;
import de.garvovio.format.dk33.pain00100103.FinancialInstitutionIdentificationSEPA3;
import de.garvovio.format.dk33.pain00100103.GroupHeaderSCT;
import de.garvovio.format.dk33.pain00100103.LocalInstrumentSEPA;
import de.garvovio.format.dk33.pain00100103.Max140Text;
import de.garvovio.format.dk33.pain00100103.Max70Text;
import de.garvovio.format.dk33.pain00100103.PartyIdentificationSEPA2;
import de.garvovio.format.dk33.pain00100103.PaymentIdentificationSEPA;
import de.garvovio.format.dk33.pain00100103.PaymentInstructionInformationSCT;
import de.garvovio.format.dk33.pain00100103.PaymentTypeInformationSCT1;
import de.garvovio.format.dk33.pain00100103.PaymentTypeInformationSCT2;
import de.garvovio.format.dk33.pain00100103.PostalAddressSEPA;
import de.garvovio.format.dk33.pain00100103.RemittanceInformationSEPA1Choice;
import de.garvovio.util.Currency;

import java.util.ArrayList;
import java.util.List;

public class SEPAExtractorDk33
{
  /**
   * Returns transactions in document order, instruction by instruction; an instruction with no
   * transactions adds nothing, so the list can be empty.
   */
  protected static List<SEPAPaymentData> getPayments(Document document)
  {
    CustomerCreditTransferInitiationV03 initn = document.getCstmrCdtTrfInitn();

    GroupHeaderSCT paymentInfoGroup = initn.getGrpHdr();
    // The group message id and initiator name are read once and copied into every record built
    // below.
    String paymentInfoGroupId = paymentInfoGroup.getMsgId().getValue();
    String initiator = TextValue.getNonNullValue(paymentInfoGroup.getInitgPty().getNm());

    List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();
    for (PaymentInstructionInformationSCT paymentInfo : initn.getPmtInfs())
    {
      for (CreditTransferTransactionInformationSCT subPayment : paymentInfo.getCdtTrfTxInfs())
      {
        // Each transaction is paired with its own enclosing instruction so that instruction-level
        // debtor and date data reach the record.
        payments.add(getPaymentData(paymentInfoGroupId, initiator, paymentInfo, subPayment));
      }
    }
    return payments;
  }
  
  /**
   * Builds one record by reading the instruction first, then the transaction, then setting
   * optional fields on the constructed object; the remittance data is applied last.
   */
  private static SEPAPaymentData getPaymentData(
      String paymentInfoGroupId, 
      String initiator, 
      PaymentInstructionInformationSCT paymentInfo,
      CreditTransferTransactionInformationSCT subPayment)
  {
    PartyIdentificationSEPA2 debtor = paymentInfo.getDbtr();
    String originator = TextValue.getNonNullValue(debtor.getNm());
    CashAccountSEPA1 debtorAccount = paymentInfo.getDbtrAcct();
    String originatorAccount = debtorAccount.getId().getIBAN().getValue();
    // Yields null rather than failing when the debtor agent identifies itself without a BIC.
    String originatorInstitution = getBankIdentifier(paymentInfo.getDbtrAgt().getFinInstnId().getChoice1());

    // Instruction-level ultimate debtor wins; the transaction's is used only if the instruction
    // has none, and the result is an empty string when neither is present.
    String ultimateOriginator = "";
    if (paymentInfo.getUltmtDbtr() != null)
    {
      ultimateOriginator = TextValue.getNonNullValue(paymentInfo.getUltmtDbtr().getNm());
    } else if (subPayment.getUltmtDbtr() != null)
    {
      ultimateOriginator = TextValue.getNonNullValue(subPayment.getUltmtDbtr().getNm());
    }

    PartyIdentificationSEPA2 recipientPartyData = subPayment.getCdtr();
    String recipient = TextValue.getNonNullValue(recipientPartyData.getNm());
    String recipientAccount = subPayment.getCdtrAcct().getId().getIBAN().getValue();
    // Unlike the ultimate party names, the creditor agent BIC stays null, not empty, when no
    // creditor agent is given.
    String recipientInstitution = null;
    if (subPayment.getCdtrAgt() != null)
    {
      recipientInstitution = subPayment.getCdtrAgt().getFinInstnId().getBIC().getValue();
    }

    String ultimateRecipient = "";
    if (subPayment.getUltmtCdtr() != null)
    {
      ultimateRecipient = TextValue.getNonNullValue(subPayment.getUltmtCdtr().getNm());
    }

    ActiveOrHistoricCurrencyAndAmountSEPA amountData = subPayment.getAmt().getInstdAmt();

    YYMMDD date = paymentInfo.getReqdExctnDt().getDate();
    PaymentTypeInformationSCT1 paymentInfoTypeData = paymentInfo.getPmtTpInf();

    PaymentTypeInformationSCT2 subPaymentTypeData = subPayment.getPmtTpInf();

    String category = null;
    String serviceLevel = null;
    // Category and service level are taken from the instruction first; the transaction only fills
    // whichever of the two is still null. For example, an instruction with service level but no
    // category purpose keeps its service level and takes the category from the transaction.
    if (paymentInfoTypeData != null)
    {
      category = getPaymentCategory(paymentInfoTypeData.getCtgyPurp());
      serviceLevel = paymentInfoTypeData.getSvcLvl().getCd().getValue();
    }
    if (subPaymentTypeData != null)
    {
      if (category == null)
      {
        category = getPaymentCategory(subPaymentTypeData.getCtgyPurp());
      }
      if (serviceLevel == null)
      {
        serviceLevel = subPaymentTypeData.getSvcLvl().getCd().getValue();
      }
    }
    
    PaymentIdentificationSEPA pmtId = subPayment.getPmtId();
    String endToEndID = pmtId.getEndToEndId().getValue();
    // The placeholder end-to-end id "NOTPROVIDED" is stored as an empty string so the record holds
    // no artificial reference.
    if ("NOTPROVIDED".equals(endToEndID)) endToEndID = "";
    String instructionID = TextValue.getNonNullValue(pmtId.getInstrId());

    SEPAPaymentData extractedData = new SEPAPaymentData(
        paymentInfoGroupId, 
        initiator, 
        originator, 
        originatorAccount, 
        originatorInstitution, 
        ultimateOriginator, 
        recipient, 
        recipientAccount, 
        recipientInstitution, 
        ultimateRecipient, 
        amountData.getValue(), 
        Currency.getInstance(amountData.getCcy().getValue()), 
        date, null, 
        category, 
        endToEndID, 
        instructionID, 
        serviceLevel);

    // Account currency stays null when the debtor account has no currency element.
    extractedData.setAccountCurrency(debtorAccount.getCcy() != null ? Currency.getInstance(debtorAccount.getCcy().getValue()) : null);
    
    if (debtor.getPstlAdr() != null)
    {
      extractedData.setOriginatorAddressData(getAddressData(debtor.getPstlAdr()));
    }
    if (recipientPartyData.getPstlAdr() != null)
    {
      extractedData.setRecipientAddressData(getAddressData(recipientPartyData.getPstlAdr()));
    }

    extractedData.setPaymentMethod(paymentInfo.getPmtMtd().getValue());
    // Local instrument follows the same instruction-first fallback, but instruction priority is
    // read only from the instruction level and stays null without instruction-level type
    // information.
    String localInstrument = null;
    String instructionPriority = null;
    if (paymentInfoTypeData != null)
    {
      localInstrument = getLocalInstrument(paymentInfoTypeData.getLclInstrm());
      instructionPriority = TextValue.getNonNullValue(paymentInfoTypeData.getInstrPrty());
    }
    if (subPaymentTypeData != null)
    {
      if (localInstrument == null)
      {
        localInstrument = getLocalInstrument(subPaymentTypeData.getLclInstrm());
      }
    }
    extractedData.setLocalInstrument(localInstrument);
    extractedData.setInstructionPriority(instructionPriority);
    if (subPayment.getPurp() != null)
    {
      extractedData.setPurposeCode(subPayment.getPurp().getCd().getValue());
    }
    // Charge bearer is taken from the instruction, then from the transaction, and is set
    // explicitly to null when neither has one.
    if (paymentInfo.getChrgBr() != null)
    {
      extractedData.setChargeBearer(paymentInfo.getChrgBr().getValue());
    }
    else if (subPayment.getChrgBr() != null)
    {
      extractedData.setChargeBearer(subPayment.getChrgBr().getValue());
    }
    else
    {
      extractedData.setChargeBearer(null);
    }
    // The flag is the inverse of batch booking: BtchBookg false gives true, BtchBookg true gives
    // false, and an absent element also gives false.
    if (paymentInfo.getBtchBookg() != null)
    {
      extractedData.setDisplayAsSingleBooking(!paymentInfo.getBtchBookg().booleanValue());
    }
    else
    {
      extractedData.setDisplayAsSingleBooking(false);
    }

    setPurposeInformation(subPayment.getRmtInf(), extractedData);
    
    return extractedData;
  }

  /**
   * Returns the BIC text or null when the institution carries no BIC.
   */
  private static String getBankIdentifier(FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1 financialInstitution)
  {
    if (financialInstitution.getBIC() != null) return financialInstitution.getBIC().getValue();
    return null;
  }

  /**
   * A missing category purpose gives null, which lets getPaymentData fall back to the transaction
   * level.
   */
  private static String getPaymentCategory(CategoryPurposeSEPA category)
  {
    if (category != null)
    {
      return category.getCd().getValue();
    }
    return null;
  }

  /**
   * Country is optional and left unset when absent; address lines are appended in their source
   * order to the list AddressData already holds.
   */
  private static AddressData getAddressData(PostalAddressSEPA source)
  {
    AddressData data = new AddressData();
    CountryCode countrycode = source.getCtry();
    if (countrycode != null) data.setCountry(countrycode.getValue());
    for (Max70Text addressLine : source.getAdrLines())
    {
      data.getAddressLines().add(addressLine.getValue());
    }
    return data;
  }
  
  /**
   * A missing local instrument gives null, which lets getPaymentData fall back to the transaction
   * level.
   */
  private static String getLocalInstrument(LocalInstrumentSEPA localInstrumentData)
  {
    if (localInstrumentData != null)
    {
      return localInstrumentData.getCd().getValue();
    }
    return null;
  }
  
  /**
   * Unstructured remittance takes precedence over structured; without any remittance data the
   * record's purpose fields are left as constructed.
   */
  private static void setPurposeInformation(RemittanceInformationSEPA1Choice referenceData, SEPAPaymentData extractedData)
  {
    if (referenceData != null)
    {
      Max140Text unstructuredData = referenceData.getChoice1().getUstrd();
      if (unstructuredData != null)
      {
        extractedData.setHasStructuredPurpose(false);
        // The unstructured text is stored twice, as the single purpose line and as the purpose
        // itself.
        extractedData.getUnstructuredPurposeLines().add(unstructuredData.getValue());
        extractedData.setPurpose(unstructuredData.getValue());
      } else if (referenceData.getChoice1().getStrd() != null)
      {
        // From structured remittance only the creditor reference and its type code are copied; a
        // structured block without a creditor reference sets nothing.
        CreditorReferenceInformationSEPA1 cdtrRefInfo = referenceData.getChoice1().getStrd().getCdtrRefInf();
        if (cdtrRefInfo != null)
        {
          extractedData.setPurposeReference(cdtrRefInfo.getRef().getValue());
          extractedData.setPurposeReferenceTypeCode(cdtrRefInfo.getTp().getCdOrPrtry().getCd().getValue());
        }
      }
    }
  }
}
