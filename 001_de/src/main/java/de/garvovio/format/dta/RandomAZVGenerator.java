/*
 * Produces DTAZV foreign-payment test data with random amounts, recipients, names and purposes.
 * Callers register originator accounts, payment counts, and optionally "BIC/IBAN" recipients,
 * amount bounds and a currency. getContent then runs buildFile once and caches the bytes in azv,
 * so later changes to the lists or bounds do not affect that instance. Each payments entry becomes
 * one DTAZVPayment for a randomly chosen originator, holding that many transactions.
 */
package de.garvovio.format.dta;

import de.garvovio.format.Random;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Generator for Random AZV files. */

public class RandomAZVGenerator {

    /**
     * Each row holds one to four originator lines; buildFile copies as many lines as the row has
     * into originator fields 1-4.
     */
    private static String[][] customers = { { "TESTKUNDE", "", "HANSAALLEE 23", "40111 DUESSELDORF" }, { "TEST AG", "HANDESKONTOR", "BERLINER PLATZ 1", "12345 OHNEDORF" },
            { "MUELLER RECYCLING", "RECHNUNGSSTELLE", "SPATZENWEG 199", "55555 WALDHAIN" }, { "GLASS OHNESORGE GMBH", "", "BRUCHSTR. 12", "25110 SPIEGELAU" } };

    private static String[][] recipients = { { "Jona Weidrich", "Beispiel Software KG", "Musterweg 7", "99999 Beispielstadt" }, { "Beispiel Software KG", "", "Musterweg 7", "99999 Beispielstadt" },
            { "STADTWERKE NIRGENDWO", "", "STROMPLATZ 1", "50100 QUANTENSPRUNG" }, { "TRATORIA INFERNALE", "PIZZASERVICE", "PIAZZA DIAVOLO", "BOLOGNA" } };

    private static String[][] purposes = { { "GUTER ZWECK" }, { "RECHNUNG 808452808" }, { "REISEKOSTEN", "MAI 2005", "PROJECT XJK980808" }, { "UMLAUT TEST AE OE UE SS", "UMLAUTE" } };

    /**
     * Each entry is an eight-digit bank code, one separator character, then the account number,
     * optionally followed by "/" and a currency code.
     */
    private final List<String> accounts = new LinkedList<>();
    /**
     * One entry per payment; the value is that payment's transaction count.
     */
    private final List<Integer> payments = new LinkedList<>();

    /**
     * Entries have the form "BIC/IBAN". When this list is not empty, its entries replace the
     * generated German IBAN and the fixed BIC.
     */
    private final List<String> recipientAccounts = new LinkedList<>();

    private final java.util.Random random = new java.util.Random();

    /**
     * A non-null value means buildFile has already run and returns at once.
     */
    protected byte[] azv = null;

    /**
     * Amounts are in the smallest currency unit. buildFile divides them by 100, so the defaults
     * span 1.00 to 50000.00.
     */
    long minAmount = 100;
    long maxAmount = 5000000;

    /**
     * A value of -1 means a new random value is drawn for each transaction.
     */
    int recipBankcode = -1;
    long recipAccount = -1;

    /**
     * When null, each transaction uses its originator account's currency.
     */
    private String currency = null;

    static {
        // Any table whose lookup returns null keeps its built-in rows.
        String[][] array = Random.getArrays("RandomAZVGenerator.customers");
        if (array != null) {
            customers = array;
        }

        array = Random.getArrays("RandomAZVGenerator.recipients");
        if (array != null) {
            recipients = array;
        }

        array = Random.getArrays("RandomAZVGenerator.purposes");
        if (array != null) {
            purposes = array;
        }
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

    protected void buildFile() throws IOException {
        if (azv != null) {
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DTAWriter writer = new DTAWriter(output);

        Iterator<Integer> iterator = payments.iterator();
        while (iterator.hasNext()) {
            int current = (iterator.next()).intValue();
            // Throws IllegalArgumentException if no account was added, because nextInt needs a
            // positive bound.
            int accountIndex = random.nextInt(accounts.size());
            String account = accounts.get(accountIndex);
            DTAZVPayment payment = new DTAZVPayment();
            payment.setBlz(Integer.parseInt(account.substring(0, 8)));

            String accountCurrency = "EUR";

            // an optional "/CUR" suffix after the account number names the account currency
            int currencyPos = account.indexOf('/', 9);
            // The search starts at index 9, so the separator at index 8 is not mistaken for the
            // currency slash. Example: "30050110/1230001234/USD" finds "/" at 19, giving currency
            // "USD", account "30050110/1230001234" and customer number 1230001234.
            if (currencyPos > 0) {
                accountCurrency = account.substring(currencyPos + 1);
                account = account.substring(0, currencyPos);
            }
            payment.setCustomerNumber(Long.parseLong(account.substring(9)));

            String[] fakeCustomer = customers[random.nextInt(customers.length)];

            payment.setOriginator(fakeCustomer[0]);
            // The nested checks copy only as many lines as the row has; missing lines leave the
            // later fields unset.
            if (fakeCustomer.length > 1) {
                payment.setOriginator2(fakeCustomer[1]);
                if (fakeCustomer.length > 2) {
                    payment.setOriginator3(fakeCustomer[2]);
                    if (fakeCustomer.length > 3) {
                        payment.setOriginator4(fakeCustomer[3]);
                    }
                }
            }

            // Counts down, so an entry of 0 or less yields a payment with no transactions.
            while (--current >= 0) {
                // The remainder of a random long modulo the range size has a magnitude below that
                // size, so the result lands in [minAmount, maxAmount]. Example: 100 and 5000000
                // give 4999901 possible values. If maxAmount equals minAmount minus one, the
                // divisor is zero and an ArithmeticException is thrown.
                long amount = minAmount + Math.abs(random.nextLong() % (maxAmount - minAmount + 1));

                // Goes through a double, so 12345 becomes 123.45.
                BigDecimal amountDec = BigDecimal.valueOf(amount / 100.0);

                DTAZVTransaction transaction = new DTAZVTransaction();
                transaction.setBlz(Integer.parseInt(account.substring(0, 8)));
                transaction.setAccount(Long.parseLong(account.substring(9)));
                transaction.setAccountCurrency(accountCurrency);

                // Random bank codes fall between 10000000 and 89999999.
                String bankcode = String.valueOf(recipBankcode == -1 ? 10000000 + random.nextInt(80000000) : recipBankcode);
                String recipientAccount = String.valueOf(recipAccount == -1 ? 10000000 + random.nextInt(80000000) * 100L + random.nextInt(100) : recipAccount);

                String bic;
                String iban;

                if (!recipientAccounts.isEmpty()) {
                    int recipientAccountIndex = random.nextInt(recipientAccounts.size());
                    // An entry without "/" makes recAccount[1] throw; any parts after the second
                    // are ignored.
                    String[] recAccount = recipientAccounts.get(recipientAccountIndex).split("/");
                    bic = recAccount[0];
                    iban = recAccount[1];
                } else {
                    // Without configured recipients, the IBAN is derived from the generated
                    // account and bank code and paired with a fixed BIC.
                    iban = IbanUtil.calculateUncheckedGermanIban(recipientAccount, bankcode);
                    bic = "MARKDEF1100";
                }

                transaction.setIban("/" + iban);
                transaction.setBic(bic);
                // Characters 4-5 of a BIC are its country code, e.g. "DE" for the fixed BIC.
                transaction.setRecipientCountry(bic.substring(4, 6));

                String[] fakeRecipient = recipients[random.nextInt(recipients.length)];
                transaction.setRecipient(fakeRecipient[0]);

                if (fakeRecipient.length > 1) {
                    transaction.setRecipient2(fakeRecipient[1]);
                    if (fakeRecipient.length > 2) {
                        transaction.setRecipient3(fakeRecipient[2]);
                        if (fakeRecipient.length > 3) {
                            transaction.setRecipient4(fakeRecipient[3]);
                        }
                    }
                }

                transaction.setAmount(amountDec);

                transaction.setCurrency(currency == null ? accountCurrency : currency);

                String[] fakePurpose = purposes[random.nextInt(purposes.length)];
                transaction.setPurpose(fakePurpose[0]);

                if (fakePurpose.length > 1) {
                    transaction.setPurpose2(fakePurpose[1]);
                    if (fakePurpose.length > 2) {
                        transaction.setPurpose3(fakePurpose[2]);
                        if (fakePurpose.length > 3) {
                            transaction.setPurpose4(fakePurpose[3]);
                        }
                    }
                }

                payment.getTransactions().add(transaction);

            }
            // Written only after all of the payment's transactions have been added.
            payment.writeTo(writer);
        }

        azv = output.toByteArray();
    }

    /**
     * @return an input stream for the content of a AZV file
     */
    public InputStream getContent() throws IOException {
        // Builds only on the first call; each call returns a fresh stream over the same cached
        // bytes.
        buildFile();
        return new ByteArrayInputStream(azv);
    }

    /**
     * Each argument is an originator account. The system properties configure one payment entry,
     * and the output goes to azv.out in the working directory.
     */
    public static void main(String[] args) throws IOException {
        RandomAZVGenerator test = new RandomAZVGenerator();

        for (int i = 0; i < args.length; i++) {
            test.addAccount(args[i]);
        }

        test.addPayments(Integer.parseInt(System.getProperty("payments", "10")));

        // Parsed as int although the fields are long, so bounds beyond the int range fail with
        // NumberFormatException.
        test.minAmount = Integer.parseInt(System.getProperty("minAmount", "100"));
        test.maxAmount = Integer.parseInt(System.getProperty("maxAmount", "5000000"));

        test.recipAccount = Long.parseLong(System.getProperty("recipAccount", "-1"));
        test.recipBankcode = Integer.parseInt(System.getProperty("recipBankcode", "-1"));

        Streams.copy(test.getContent(), new FileOutputStream("azv.out"));
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
