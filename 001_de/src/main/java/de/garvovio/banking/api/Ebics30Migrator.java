/*
 * Updates one bank's stored protocol setting and send orders for EBICS 3.0, and can move orders
 * back. migrate switches a PTK protocol setting to HAC and then, for a fixed list of order types,
 * has Send set each type's file type, mostly to a name from an OrderTypeMapping chosen by the
 * bank's country flags. migrateSendOrdersFrom30To25 goes the other way and resets order types from
 * SendParameters for each payment type found on 3.0 orders. Each step logs only when rows changed.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.ProtocolSetting;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.OrderTypeMapping;
import de.garvovio.ebics.OrderTypeRegistry;
import de.garvovio.ebics.BtfOrderTypes;
import de.garvovio.util.BLLogger;

import java.util.List;

public class Ebics30Migrator {
  private final BankSettings bank;
  private final BLLogger logger;
  private final OrderTypeMapping translator;
  
  public Ebics30Migrator(final BankSettings bank, final BLLogger logger) {
    this.bank = bank;
    this.logger = logger;
    // Austrian banks use OrderTypeRegistry, Swiss banks BtfOrderTypes and all others BtfFormatter;
    // the Austrian check comes first, so a bank flagged as both gets OrderTypeRegistry.
    if(bank.isAustrianBank()) {
      translator = new OrderTypeRegistry();
    }
    else if(bank.isSwissBank()) {
      translator = new BtfOrderTypes();
    }
    else {
      translator = new BtfFormatter();
    }
  }

  public void migrate() {
    migrateProtocolFormat();
    migrateSendOrders();
  }

  private void migrateProtocolFormat() {
    final ProtocolSetting protocolSetting = ProtocolSetting.get(bank);
    // Only PTK is changed; a missing setting or any other type is left alone, so a second run
    // changes nothing in this step.
    if(protocolSetting != null && protocolSetting.getProtocolType().equals(ProtocolSetting.ProtocolType.PTK)) {
      protocolSetting.setProtocolType(ProtocolSetting.ProtocolType.HAC);
      protocolSetting.save();
      logger.logInfo("Ebics30Migrator: Updated customer protocol for bank " + bank.getDisplayName() + " from PTK to HAC.");
    }
  }
  
  private void migrateSendOrders() {
    // Most order types get their own translated name; the two-argument calls instead map an order
    // type to another type's translated name or to a fixed file type.
    migrateSendOrders("CCT", translator.translateName("CCT"));
    migrateSendOrders("XCT");
    migrateSendOrders("XE2");
    migrateSendOrders("CCU");
    migrateSendOrders("CIP");
    migrateSendOrders("CDD");
    migrateSendOrders("CD1");
    migrateSendOrders("CDB");
    // AZV and EUE orders share the file type translated from AZV.
    String fileType = translator.translateName("AZV");
    migrateSendOrders("AZV", fileType);
    migrateSendOrders("EUE", fileType);
    migrateSendOrders("RFT");
    migrateSendOrders("AXZ");
    migrateSendOrders("XET");
    migrateSendOrders("SDD");
    migrateSendOrders("CTV");
    migrateSendOrders("CIV");
    migrateSendOrders("XDT", translator.translateName("QDT"));
    migrateSendOrders("XWT", translator.translateName("QWT"));
    migrateSendOrders("XG2", translator.translateName("QG2"));
    // Swiss banks translate XG1 itself, while all other banks take the name translated from QG1.
    if(bank.isSwissBank()) {
      migrateSendOrders("XG1");
    }
    else {
      migrateSendOrders("XG1", translator.translateName("QG1"));
    }
    // These get literal file types that bypass the translator.
    migrateSendOrders("XTG", "XCT:BBK:URG_tgbbksw");
    migrateSendOrders("XGK", "DCT:BBK_gkdta");
    migrateSendOrders("XLK", "DDD:BBK_lkdta");
    migrateSendOrders("XGS", "DCT:BBK_gsbbksw");
    migrateSendOrders("XCG", "DCT:BBK_cgdta");
    migrateSendOrders("XCL", "DDD:BBK_cldta");
    migrateSendOrders("XCS", "DCT:BBK_csbbksw");
  }

  private void migrateSendOrders(String orderType) {
    migrateSendOrders(orderType, translator.translateName(orderType));
  }

  private void migrateSendOrders(String orderType, String fileType) {
    // The result is the number of updated orders; zero means nothing matched, and nothing is
    // logged.
    int result = Send.updateSendOrdersForEbics30(bank, orderType, fileType);
    if(result > 0) {
      logger.logInfo("Ebics30Migrator: Updated " + result + " " + orderType + "-send orders for bank " + bank.getDisplayName() + ". file_type has been set to " + fileType + ".");
    }
  }
  
  public void migrateSendOrdersFrom30To25() {
    final List<PaymentTransferType.PmtType> pmtTypeList = Send.findPmtTypesOfEbics30Orders(bank);
    for(final PaymentTransferType.PmtType pmtType : pmtTypeList) {
      String orderType = SendParameters.getOrderType(bank, pmtType);
      String orderVop = null;
      int result = 0;
      // VOP-capable payment types get two extra four-argument updates before the general one, one
      // pairing the BTF with the order type and one pairing the VOP BTF with the VOP order type;
      // the log sums all three counts, e.g. 2 + 1 + 4 gives 7.
      if(pmtType.supportsVop()) {
        String orderBTF = SendParameters.getBTF(bank, pmtType);
        orderVop = SendParameters.getOrderTypeVop(bank, pmtType);
        String orderNATVop = SendParameters.getBTFVop(bank, pmtType);
        
        result += Send.updateOrderTypeOfEbics30Orders(bank, pmtType, orderBTF, orderType);
        result += Send.updateOrderTypeOfEbics30Orders(bank, pmtType, orderNATVop, orderVop);
      }
      result += Send.updateOrderTypeOfEbics30Orders(bank, pmtType, orderType);
      if(result > 0) {
        logger.logInfo("Ebics30Migrator: Updated " + result + " " + pmtType + "-send orders for bank " + bank.getDisplayName() + ". order_type has been set from BTU to " + orderType + (orderVop == null ? "." : " or " + orderVop + "."));
      }
    }
  }
}
