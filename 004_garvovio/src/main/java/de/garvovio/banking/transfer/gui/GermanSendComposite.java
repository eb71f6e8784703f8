/*
 * Fills the send dialog's order-type combo with the order types the current user has at the
 * selected bank, sorted, and falls back to SendOrderTypeProvider's list when there are none.
 * Unlike the fetch side, nothing is cached, so each call queries again. getOrderType turns a
 * chosen description back into an order type, using the same provider fallback when the bank has
 * no send order types.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.OrderTypeUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.transfer.core.SendOrderTypeProvider;

import java.util.List;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * German implementation of {@link SendComposite}.
 */
public class GermanSendComposite extends SendComposite
{
    public GermanSendComposite(Composite parent, SendFilePage sendFilePage, Bank[] banks)
    {
        super(parent, SWT.NONE, sendFilePage, banks);
    }

    protected void createOrderTypeOrFileType()
    {
        createOrderTypeCombo(true, true);
    }
    
    protected void updateOrderTypes(Bank bank, IDialogSettings dialogSettings)
    {
        // Keeps the previous choice (the current value, then the "orderType" dialog setting, then
        // "") so it can be selected again in the new list.
        String oldOrderType = getOrderType();
        if (oldOrderType.length() == 0 && dialogSettings != null)
        {
            oldOrderType = dialogSettings.get("orderType");
            if (oldOrderType == null) oldOrderType = "";
        }
        
        // The list depends on the user: it is looked up through the BankUser record of the current
        // user for this bank.
        BankUser bankUser = BankUser.findBankUser(bank.getBankSettings(), Util.getCurrentUser());
        List dbOrderTypes = OrderTypeUtil.findOrderTypesForSendDialog(bankUser);
        
        if (dbOrderTypes == null || dbOrderTypes.size() == 0)
        { // Fallback.
            setOrderTypes(SendOrderTypeProvider.getInstance().getValuesForGUI());
            
            selectOrderType(oldOrderType);
            return;
        }
        
        boolean protocolH005 = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
        
        // Sorts the descriptions and drops duplicate ones.
        TreeSet<String> orderTypes = new TreeSet<String>();
        for (Object tmp : dbOrderTypes)
        {
            OrderType orderType = (OrderType) tmp;
            orderTypes.add(OrderTypeUtil.getSendOrderTypeDescription(orderType, protocolH005));
        }
        setOrderTypes(orderTypes.toArray(new String[0]));
        
        selectOrderType(oldOrderType);
    }
    
    protected String getOrderType(String orderTypeDescr)
    {
        BankSettings bankSettings = getSelectedBank().getBankSettings();
        
        List orderTypes = OrderType.findSendOrderTypesForBank(bankSettings);
        // No send order types for the bank means the combo showed the provider list, so the
        // description is resolved by that provider too.
        if (orderTypes.size() == 0)
        { // Fallback.
            return SendOrderTypeProvider.getInstance().getType(orderTypeDescr);
        }
        return OrderTypeUtil.getTransferTypeFromDescription(orderTypeDescr, BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion()));
    }

    protected String getFileType(String fileTypeDescr)
    {
        // Sending here uses only order types, so there is never a file type.
        return null;
    }
}
