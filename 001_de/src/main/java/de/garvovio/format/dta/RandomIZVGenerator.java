/*
 * Produces DTAUS domestic-payment test data with random amounts, recipients, names and purposes.
 * Accounts, payment counts and optional recipient accounts are collected first. buildFile, or
 * buildMCVFile for the MCV layout, then writes one logical file per payments entry through a
 * DTAUSWriter, each for a randomly chosen originator. Both build methods share the izv cache, so
 * whichever runs first fixes the content and later calls to either return immediately. getFieldC7
 * is the overridable hook that sets the transaction type and the credit direction.
 */
package de.garvovio.format.dta;

import de.garvovio.format.Random;
import de.garvovio.io.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Generator for Random IZV files. */

public class RandomIZVGenerator {

    /**
     * One name is picked for each logical file.
     */
    private static String[] customers = { "TESTKUNDE", "TEST AG", "M\u00DCLLER RECYCLING", "GLASS OHNESORGE GMBH" };

    /**
     * Each row is passed whole to the item as its recipient lines.
     */
    private static String[][] recipients = { { "Jona Weidrich" }, { "Beispiel Software", "KG" }, { "STADTWERKE NIRGENDWO" }, { "TRATORIA INFERNALE", "PIZZASERVICE" } };

    private static String[][] purposes = { { "GUTER ZWECK" }, { "RECHNUNG 808452808" }, { "REISEKOSTEN", "MAI 2005", "PROJECT XJK980808" }, { "UMLAUT TEST \u00C4\u00D6\u00DC\u00DF", "UMLAUTE" } };

    private final List<String> accounts = new LinkedList<>();
    private final List<Integer> payments = new LinkedList<>();

    /**
     * Each entry is an eight-digit bank code, one separator character, then the account number.
     */
    private final LinkedList<String> recipientAccounts = new LinkedList<>();

    private final java.util.Random random = new java.util.Random();

    /**
     * Cache shared by buildFile and buildMCVFile.
     */
    protected byte[] izv = null;

    /**
     * Smallest currency unit, passed to the items without conversion.
     */
    long minAmount = 100;
    long maxAmount = 5000000;

    /**
     * A value of -1 draws a new random value for each item.
     */
    int recipBankcode = -1;
    long recipAccount = -1;

    static {
        // Customers come from getStrings as one flat list, while recipients and purposes come from
        // getArrays as rows. A null result keeps the built-in table.
        String[] array = Random.getStrings("RandomIZVGenerator.customers");
        if (array != null) {
            customers = array;
        }

        String[][] array2 = Random.getArrays("RandomIZVGenerator.recipients");
        if (array2 != null) {
            recipients = array2;
        }

        array2 = Random.getArrays("RandomIZVGenerator.purposes");
        if (array2 != null) {
            purposes = array2;
        }
    }

    public RandomIZVGenerator() {
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount = maxAmount;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public List<String> getRecipientAccounts() {
        return recipientAccounts;
    }

    public void addAccount(String account) {
        accounts.add(account);
    }

    public void addRecipientAccount(String account) {
        recipientAccounts.add(account);
    }

    public void addPayments(int nbPayments) {
        addPayments(Integer.valueOf(nbPayments));
    }

    public void addPayments(Integer nbPayments) {
        payments.add(nbPayments);
    }

    /**
     * The result's isCredit flag sets the direction of each logical file. In the MCV build it also
     * selects file type GK or LK.
     */
    protected FieldC7 getFieldC7() {
        return FieldC7.UEBERWEISUNG;
    }

    protected void buildFile() throws IOException {
        if (izv != null) {
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DTAUSWriter writer = new DTAUSWriter(output);

        FieldC7 fc = getFieldC7();

        Iterator<Integer> iterator = payments.iterator();
        while (iterator.hasNext()) {
            int current = (iterator.next()).intValue();
            // Throws IllegalArgumentException when no account was added.
            int accountIndex = random.nextInt(accounts.size());
            String account = accounts.get(accountIndex);
            // "30050110/1230001234" gives bank code 30050110 and account 1230001234. A trailing
            // "/CUR" suffix, as the AZV generator accepts, would make parseLong fail.
            DTAUSLogicalFile file = new DTAUSLogicalFile(fc.isCredit(), Integer.parseInt(account.substring(0, 8)), Long.parseLong(account.substring(9)), customers[random.nextInt(customers.length)], new Date());
            // Each logical file is started before its items are written and closed before the next
            // one starts. writer.close after the loop completes the output.
            writer.startLogicalFile(file);
            while (--current >= 0) {
                // Uses the same draw as the AZV generator, giving a value in [minAmount,
                // maxAmount]; the range is assumed non-empty.
                long amount = minAmount + Math.abs(random.nextLong() % (maxAmount - minAmount + 1));
                long recipAccountT = recipAccount == -1 ? 10000000 + random.nextInt(80000000) * 100L + random.nextInt(100) : recipAccount;
                int recipBankcodeT = recipBankcode == -1 ? 10000000 + random.nextInt(80000000) : recipBankcode;
                // A configured recipient account overrides both the fixed value and the random
                // value drawn above.
                if (!recipientAccounts.isEmpty()) {
                    int recipientAccountIndex = random.nextInt(recipientAccounts.size());
                    String recipientAccount = recipientAccounts.get(recipientAccountIndex);
                    recipBankcodeT = Integer.parseInt(recipientAccount.substring(0, 8));
                    recipAccountT = Long.parseLong(recipientAccount.substring(9));
                }
                writer.write(new DTAUSItem(file, null, recipBankcodeT, recipAccountT, recipients[random.nextInt(recipients.length)], fc, amount, purposes[random.nextInt(purposes.length)]));
            }
            writer.closeLogicalFile();
        }
        writer.close();
        izv = output.toByteArray();
    }

    /**
     * Runs the same loop as buildFile with McvLogicalFile and McvItem. The "MCV" flag does not
     * start with "Q", so the originator account goes to offset 52 of the a-block, and file number
     * 0 leaves the number field blank. bbkFormat false puts the bank code at offset 7.
     */
    protected void buildMCVFile() throws IOException {
        if (izv != null) {
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DTAUSWriter writer = new DTAUSWriter(output);

        FieldC7 fc = getFieldC7();

        Iterator<Integer> iterator = payments.iterator();
        while (iterator.hasNext()) {
            int current = (iterator.next()).intValue();
            int accountIndex = random.nextInt(accounts.size());
            String account = accounts.get(accountIndex);
            McvLogicalFile file = new McvLogicalFile("MCV", false, fc.isCredit() ? "GK" : "LK", Integer.parseInt(account.substring(0, 8)), Long.parseLong(account.substring(9)),
                    customers[random.nextInt(customers.length)], new Date(), 0);
            writer.startLogicalFile(file);

            while (--current >= 0) {
                long amount = minAmount + Math.abs(random.nextLong() % (maxAmount - minAmount + 1));
                long recipAccountT = recipAccount == -1 ? 10000000 + random.nextInt(80000000) * 100L + random.nextInt(100) : recipAccount;
                int recipBankcodeT = recipBankcode == -1 ? 10000000 + random.nextInt(80000000) : recipBankcode;

                if (!recipientAccounts.isEmpty()) {
                    int recipientAccountIndex = random.nextInt(recipientAccounts.size());
                    String recipientAccount = recipientAccounts.get(recipientAccountIndex);
                    recipBankcodeT = Integer.parseInt(recipientAccount.substring(0, 8));
                    recipAccountT = Long.parseLong(recipientAccount.substring(9));
                }

                writer.write(new McvItem(file, null, recipBankcodeT, recipAccountT, recipients[random.nextInt(recipients.length)], fc, amount, purposes[random.nextInt(purposes.length)]));
            }
            writer.closeLogicalFile();
        }
        writer.close();
        izv = output.toByteArray();
    }

    /**
     * @return an input stream for the content of a IZV file
     */
    public InputStream getContent() throws IOException {
        // Always builds the DTAUS layout; if buildMCVFile ran first, its cached bytes are returned
        // instead.
        buildFile();
        return new ByteArrayInputStream(izv);
    }

    /**
     * The program takes the account details of the originator as well as the number of payments to
     * create IZV test data, written to izv.out.
     * If payments is not given, it defaults to 10.
     * If minAmount is not given it defaults to 100.
     * If maxAmount is not given it defaults to 5000000.
     * If recipAccount is not given it defaults to a random account number.
     * If recipBankcode is not given it defaults to a random BLZ between 10000000-89999999.
     * <br><br>Example: account 1230001234 at BLZ 30050110:<br><br>
     * <code>java RandomIZVGenerator -Dpayments=5 -DminAmount=1000 -DmaxAmount=10000 30050110/1230001234</code>
     */
    public static void main(String[] args) throws IOException {
        RandomIZVGenerator test = new RandomIZVGenerator();

        for (int i = 0; i < args.length; i++) {
            test.addAccount(args[i]);
        }

        test.addPayments(Integer.parseInt(System.getProperty("payments", "10")));

        // Parsed as int although the fields are long.
        test.minAmount = Integer.parseInt(System.getProperty("minAmount", "100"));
        test.maxAmount = Integer.parseInt(System.getProperty("maxAmount", "5000000"));

        test.recipAccount = Long.parseLong(System.getProperty("recipAccount", "-1"));
        test.recipBankcode = Integer.parseInt(System.getProperty("recipBankcode", "-1"));

        Streams.copy(test.getContent(), new FileOutputStream("izv.out"));
    }

}
