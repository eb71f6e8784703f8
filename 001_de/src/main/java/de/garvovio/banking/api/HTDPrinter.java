/*
 * Renders a bank user's HTD data as an A4 PDF written to a temporary file and returns that file.
 * printHTD drives everything: it writes a headline and a borderless label/value table of
 * connection data, then an accounts table and a permissions table, each only when its database
 * query returns rows. The private helpers split the work into querying rows, building a table with
 * its title row, and appending one data row. Each row helper adds exactly as many cells as its
 * table has columns, so values line up under their titles, and HTDUtil formats most cell texts.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

public class HTDPrinter
{

    /**
     * Space placed before and after the accounts table and the permissions table.
     */
    private static final float SPACING = 20.0f;


    /**
     * Creates a PDF with the information of the HTD table.
     * 
     * @param locale
     *            The locale to be used to render the data and textual information.
     * @param name
     *            The name title of the user for that this HTD shall be printed.
     * @param bankUser
     *            The bank user which HTD shall be printed.
     * @param htdInfo
     *            The HTD info of the bank user.
     * @return The PDF document.
     * @throws IOException
     *             Thrown if there is a problem in creating the document.
     * @throws PDFException
     *             Thrown if there is a problem in creating the document.
     */
    public static File printHTD(Locale locale, String name, BankUser bankUser, BankUserHtdInfo htdInfo)
        throws IOException, PDFException
    {
        // The name prefix joins customer ID and default user with underscores and passes through
        // convertToValidFileName, while the .pdf suffix is passed separately.
        File f = de.garvovio.banking.api.Util.createTempFile(
            StringUtils.convertToValidFileName(bankUser.getBank().getCustomerId() + "_" + bankUser.getDefaultUser()
                + "_"), ".pdf", true);
        // Declared outside the try block so the finally block can reach it.
        OutputStream os = null;
        try
        {
            os = Files.newOutputStream(f.toPath());
            GeneralMessages messages = GeneralMessages.getInstance(locale);
            // The document writes into os, is titled with the user-profile message and gets a logo
            // chosen from the bank user's application user.
            BLDocument document = de.garvovio.banking.api.Util.createBLDocument(os, BLDocument.PageLayout.A4,
                messages.USER_PROFILE, de.garvovio.banking.api.Util.printLogo(bankUser.getUser()), locale);

            BankSettings settings = bankUser.getBank();
            String bankName = settings.getDisplayName();
            // MessageFormat fills the pattern's placeholders with the given name and the bank's
            // display name.
            document
                .addHeadline(MessageFormat.format(messages.USER_PROFILE_AT_BANK, name, bankName), BLFont.FONT_BIG_BOLD,
                    Alignment.ALIGN_CENTER, 10);

            BLTable<?> headerTable = PDFCreator.getInstance().createTable(2);
            headerTable.setWidth(100.0f);
            // Relative widths 1:3 give labels a quarter of the table width and values three
            // quarters.
            headerTable.setWidths(new int[]
            { 1, 3 });
            headerTable.setBorder(BLBorder.NO_BORDER);
            // Cells fill row by row, so each label must be followed by its value; adding or
            // dropping one cell shifts every later pair into the wrong column.
            headerTable.addCell(messages.USER);
            headerTable.addCell(name);
            headerTable.addCell(messages.BANK);
            headerTable.addCell(bankName);
            headerTable.addCell(messages.URL);
            headerTable.addCell(settings.getUrl());
            headerTable.addCell(messages.HOST_ID);
            headerTable.addCell(settings.getHostId());
            headerTable.addCell(messages.CUSTOMER_ID);
            headerTable.addCell(settings.getCustomerId());
            headerTable.addCell(messages.USER_ID);
            headerTable.addCell(bankUser.getDefaultUser());
            headerTable.setHorizontalAlignment(Alignment.ALIGN_LEFT);
            document.addTable(headerTable);

            // ACCOUNTS
            List<AccountPermission> accountPermissions = getAccountPermissions(bankUser);
            // When no HTD account permissions exist, the whole section, headline included, is left
            // out.
            if (accountPermissions != null && accountPermissions.size() > 0)
            {
                document.addHeadline(messages.ACCOUNTS, BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER, 10);
                BLTable<?> accountTable = createAccountTable(messages);

                for (AccountPermission accountPermission : accountPermissions)
                {
                    Account account = accountPermission.getAccount();
                    addAccount(accountTable, account);
                }

                document.addTable(accountTable);
            }

            // PERMISSIONS
            List<UserPermission> usrPermissions = getUserPermissions(bankUser);
            // As with accounts, the headline and table appear only when at least one permission
            // exists.
            if (usrPermissions != null && usrPermissions.size() > 0)
            {
                document.addHeadline(messages.PERMISSIONS, BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER, 10);
                BLTable<?> ordertTypePermissionTable = createPermissionTable(messages,
                    BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion()));

                for (UserPermission usrPermission : usrPermissions)
                {
                    OrderType ordert = usrPermission.getOrderType();
                    // Permissions without an order type are listed unconditionally.
                    if (ordert == null)
                    {
                        addPermission(locale, ordertTypePermissionTable, usrPermission);
                    }
                    else
                    {
                        String o = ordert.getOrderType();
                        // skip admin order types other than BTU and BTD
                        if ("BTU".equals(o) || "BTD".equals(o) || !OrderTypeUtil.isAdminOrderType(o))
                        {
                            addPermission(locale, ordertTypePermissionTable, usrPermission);
                        }
                    }
                }

                document.addTable(ordertTypePermissionTable);
            }

            // Runs before the finally block closes os, so the document is finished while its
            // stream is still open.
            document.close();
        }
        finally
        {
            // Runs on success and on failure alike, releasing the output stream.
            SystemUtils.close(os);
        }

        return f;
    }


    private static List<AccountPermission> getAccountPermissions(BankUser bankUser)
    {
        // Keeps only permissions whose account has type HTD, sorted by IBAN, then German, French
        // and national account number.
        return AccountPermission.findByBankUser(bankUser).where().eq("account.type", Account.Type.HTD).orderBy(
            "account.iban,account.germanAccountNumber,account.frenchAccountNumber,account.nationalAccountNumber")
            .query().findList();
    }


    private static List<UserPermission> getUserPermissions(BankUser bankUser)
    {
        // All permissions are loaded unfiltered; printHTD itself drops the admin order types.
        return UserPermission.findByBankUser(bankUser).findList();
    }


    private static BLTable<?> createAccountTable(GeneralMessages messages) throws PDFException
    {
        BLTable<?> t = PDFCreator.getInstance().createTable(6);
        t.setWidth(96);
        t.setPadding(3);
        t.setSpacingBefore(SPACING);
        t.setSpacingAfter(SPACING);
        t.setHorizontalAlignment(Alignment.ALIGN_CENTER);
        
        t.addCell(messages.NAME);
        t.addCell(messages.ACCOUNT_NUMBER);
        t.addCell(messages.BANK_CODE);
        t.addCell(messages.CURRENCY);
        t.addCell(messages.DESCRIPTION);
        t.addCell(messages.ACCOUNT_OWNER);
        // Relative widths for the six columns, summing to 100 in the order of the titles above.
        t.setWidths(new int[]
        { 20, 20, 15, 10, 20, 15 });
        // Marks the first row, the column titles just added, as the header row.
        t.setHeaderRows(1);
        return t;
    }


    /**
     * Appends one six-cell row matching the title order; plain text fields pass through
     * checkNullAndTrim, while account number and bank code come from HTDUtil.
     */
    private static void addAccount(BLTable<?> t, Account account) throws PDFException
    {
        t.addCell(StringUtils.checkNullAndTrim(account.getName()));
        t.addCell(HTDUtil.getAccountNumber(account));
        t.addCell(HTDUtil.getBankCode(account));
        t.addCell(StringUtils.checkNullAndTrim(account.getCurrency()));
        t.addCell(StringUtils.checkNullAndTrim(account.getDescription()));
        t.addCell(StringUtils.checkNullAndTrim(account.getAccountHolderHTD()));
    }


    private static BLTable<?> createPermissionTable(GeneralMessages messages, boolean isProtocolH005OrNewer)
        throws PDFException
    {
        BLTable<?> t = PDFCreator.getInstance().createTable(4);
        t.setWidth(96);
        t.setPadding(3);
        t.setSpacingBefore(SPACING);
        t.setSpacingAfter(SPACING);
        t.setHorizontalAlignment(Alignment.ALIGN_CENTER);
        
        // BTFs are only shown from protocol H005 on
        t.addCell(isProtocolH005OrNewer ? messages.BTF : messages.ORDER_TYPE);
        t.addCell(messages.SIGNATURE_CLASS);
        t.addCell(messages.AMOUNT);
        t.addCell(messages.ACCOUNT);
        // Widths 30, 20, 20 and 30 for order type or BTF, signature class, amount and account.
        t.setWidths(new int[]
        { 30, 20, 20, 30 });
        t.setHeaderRows(1);
        
        return t;
    }


    /**
     * Appends one four-cell row in the column order of createPermissionTable; the maximum amount
     * is formatted with the given locale and the permission's currency.
     */
    private static void addPermission(Locale locale, BLTable<?> t, UserPermission usrPermission) throws PDFException
    {
        t.addCell(HTDUtil.getOrderTypeText(usrPermission.getOrderType()));
        t.addCell(HTDUtil.getSignatureClass(usrPermission.getAuthLevel()));
        t.addCell(
            HTDUtil.getMaxAmount(locale, usrPermission.getMaxAmount(), usrPermission.getMaxAmountCurrency()));
        t.addCell(HTDUtil.getAccount(usrPermission.getAccountPermission()));
    }
}
