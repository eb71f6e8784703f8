/*
 * Builds and reads the 83-byte header that comes before an MT103 message in a Bundesbank domestic
 * SWIFT item. An item comes from raw extracted bytes, from a ready MT103Message, or from a logical
 * file plus payment values that are first put together into an MT103Message. The last two paths
 * then call buildBlock. buildBlock needs swiftMessage to be set already, because it takes the
 * length, currency and amount from it. The getters read fields back out of the same header bytes.
 */
package de.garvovio.format.dta;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field23B;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field50K;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.Field57A;
import de.garvovio.format.swift.Field59;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.Field71G;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.iban.IbanUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

public class BundesbankDomesticSwiftItem extends BundesbankSwiftPaymentItem {    

    protected BundesbankDomesticSwiftItem(byte[] dta_bytes,int offset,int headerSize) throws IOException {
        super(dta_bytes, offset, headerSize);        
    }

    /**
     * Uses "103" as the three-character bank info and leaves the customer reference blank.
     * swiftMessage is assigned before buildBlock because buildBlock reads it.
     */
    public BundesbankDomesticSwiftItem(int originatorBancode,int receiverBankcode,MT103Message swiftMessage) throws IOException {
        this.swiftMessage=swiftMessage;
        buildBlock(originatorBancode, receiverBankcode, "103", null);
    }

    public BundesbankDomesticSwiftItem(BundesbankDtaLogicalFile logicalFile,
                                                 BigDecimal amount,
                                                 String bankInfo,
                                                 String customerReference,
                                                 String transactionReference,
                                                 String operationCode,
                                                 String[] orderingCustomerLines,
                                                 String originatorAccount,
                                                 String originatorBicOrBankcode,
                                                 String[] recipientLines,
                                                 String recipientAccount,
                                                 String beneficiaryBicOrBankcode,
                                                 String[] transferPurpose,
                                                 String chargeOption
                                                ) throws IOException {

        Field20 sendersReference=new Field20(transactionReference);
        Field23B bankOperationCode=new Field23B(operationCode);
        // The value date is the current date and the currency is EUR. Field 33B repeats the same
        // amount.
        Field32A settlementAmount=new Field32A(YYMMDD.get().format(
                                                 new Date())
                                                 , EUR, amount);
        
        Field33B originalAmount = new Field33B(EUR, amount);
        
        Field50K orderingCustomer=new Field50K(orderingCustomerLines);
        orderingCustomer.setAccount(originatorAccount);


        Field59 beneficiary=new Field59(recipientLines);
        if (recipientAccount!=null && recipientAccount.length()>0) {
            beneficiary.setAccount(recipientAccount);
        }

        // Charges stay OUR for any option other than BEN or SHA, null included. BEN also adds one
        // senders-charges field of zero EUR.
        Field71A charges=Field71A.OUR;
        Field71F[] sendersCharges=null;
        Field71G receiversCharges=null;

        if ("BEN".equals(chargeOption)) {
            charges=Field71A.BEN;
            sendersCharges=new Field71F[] {new Field71F(EUR, BigDecimal.ZERO)};
        } else if ("SHA".equals(chargeOption)) {
            charges=Field71A.SHA;
        } 

        swiftMessage=new MT103Message(sendersReference, 
                        bankOperationCode, settlementAmount, 
                        orderingCustomer, beneficiary, 
                        charges);

        swiftMessage.setOriginalAmount(originalAmount);
        
        // Field 52A is set only for a value of exactly 8 or 11 characters. Field 57A below takes
        // any value of 8 or more characters. Shorter values leave the field unset.
        if (originatorBicOrBankcode!=null && 
                (originatorBicOrBankcode.length()==8 ||originatorBicOrBankcode.length()==11)) {
            swiftMessage.setAccountServicingInstitution(new Field52A(originatorBicOrBankcode));
        }

        if (beneficiaryBicOrBankcode!=null && beneficiaryBicOrBankcode.length()>=8) {
            swiftMessage.setAccountWithInstitution(new Field57A(beneficiaryBicOrBankcode));
        }

        if (transferPurpose!=null && transferPurpose.length> 0) {
            swiftMessage.setRemittanceInformation(new Field70(transferPurpose));
        }


        if (sendersCharges!=null) {
            swiftMessage.setSendersCharges(sendersCharges);
        } else if (receiversCharges!=null) {
            swiftMessage.setReceiversCharges(receiversCharges);
        }

        // Fallback receiver bank code. For a German IBAN it is replaced by the eight characters
        // after the country code and check digits: for DE00123456781234567890, substring(4,12)
        // gives 12345678. A parse failure keeps the fallback.
        int receiverBankcode=50400000;

        if (IbanUtil.isGermanIban(recipientAccount)) {
            try {
                String bankCodeString = recipientAccount.substring(4,12);
                receiverBankcode = Integer.parseInt(bankCodeString);
            } catch (Exception e) {
                // keep the default bank code
            }
        }

        buildBlock(logicalFile.getOrigBankcode(), receiverBankcode,bankInfo,customerReference);
    }

    /**
     * Header layout by offset: 0-5 total length, 6 'H', 7-9 bank info, 10-17 originator bank code,
     * 18-25 recipient bank code, 26-40 zeros, 41-56 customer reference or spaces, 57-62 zeros, 63
     * 'C', 64-66 currency, 67-68 zeros, 69 H9D, 70-81 amount, 82 '0'.
     */
    private void buildBlock(int originatorBankcode, int recipientBankcode,String bankInfo,String customerReference) throws IOException {

        //Length header
        int messageLength=83+getMessageBytes().length;
        // The six-digit length counts the 83 header bytes (offsets 0 to 82) plus the message
        // bytes, so a 400-byte message gives 483.
        DTAUtil.setNumericalField(block, 0, 6, messageLength);
        block[6]='H';
        
        DTAUtil.setString(block, 7, 3, bankInfo);

        DTAUtil.setBankcode(block, 10, originatorBankcode);
        DTAUtil.setBankcode(block, 18, recipientBankcode);

        DTAUtil.setNumericalField(block, 26, 15, 0);

        if (customerReference!=null) {
           DTAUtil.setString(block, 41, 16, customerReference);
        } else {
            Arrays.fill(block,41,57,(byte)' ');
        }
        Arrays.fill(block,57,63,(byte)'0');

        block[63]='C';

        //Currency
        DTAUtil.setString(block, 64, 3, swiftMessage.getSettlementAmount().getCurrency().getCurrencyCode());

        // H9D is 1 when the recipient bank code is positive and 2 otherwise. The amount is stored
        // in cents, so 12.34 becomes 000000001234.
        DTAUtil.setNumericalField(block, 67, 1, 0);
        DTAUtil.setNumericalField(block, 68, 1, 0);
        //H9D
        DTAUtil.setNumericalField(block, 69, 1, recipientBankcode>0 ? 1 : 2);
        //C5
        DTAUtil.setNumericalField(block, 70, 12, swiftMessage.getSettlementAmount().getAmount().movePointRight(2).longValue());
        block[82]='0';
    }


    @Override
    public long getAmountAsLong() {
        // Reads back the 12-digit cents amount at offset 70. A non-digit there makes parseLong
        // throw NumberFormatException.
        return Long.parseLong(new String(block,70,12));
    }
    
    /**
     * Returns 0 when the digit at offset 69 cannot be read.
     */
    public byte getH9d() {
    	try {    		
    		return (byte)DTAUtil.getNumericalField(block, 69, 1);
    	} catch (Exception e) {
    		return 0;
    	}
    }
    
    /**
     * Returns the recipient bank code as the raw eight characters at offset 18, without parsing
     * them.
     */
    public String getH4() {    	
    	return new String(block,18,8);    	
    }
}
