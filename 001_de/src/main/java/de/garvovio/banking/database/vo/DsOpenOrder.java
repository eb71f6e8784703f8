/*
 * A stored order record of one bank: amount with a currency code, customer and user ids and name,
 * file and order identifiers, payment type, submission date and the ticket as text. Rows refer to
 * one bank's settings and optionally to a bank user, and deleteByBank removes a bank's rows at
 * once. The two static getTicket overloads bring a ticket given either as bytes or as text into
 * the text form the ticket field holds.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class DsOpenOrder extends Model
{
	@Id
	private Integer id;

	private BigDecimal amount;

	/**
	 * Amount and currency are separate columns; nothing here checks that one is set when the other
	 * is.
	 */
	private String amountCurrency;

	@ManyToOne
	private BankSettings bank;

	@ManyToOne
	private BankUser bankUser;

	private String customerId;

	@Column(length = 4000)
	private String fileType;

	private String orderId;

	/**
	 * Stored by constant name, not by ordinal.
	 */
	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	private Date submissionDate;

	private String ticket;

	private String ticketAsString;

	private String userId;

	@Column(length = 4000)
	private String userName;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public String getAmountCurrency()
	{
		return amountCurrency;
	}

	public void setAmountCurrency(String amountCurrency)
	{
		this.amountCurrency = amountCurrency;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public BankUser getBankUser()
	{
		return bankUser;
	}

	public void setBankUser(BankUser bankUser)
	{
		this.bankUser = bankUser;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public Date getSubmissionDate()
	{
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate)
	{
		this.submissionDate = submissionDate;
	}

	public String getTicket()
	{
		return ticket;
	}

	public void setTicket(String ticket)
	{
		this.ticket = ticket;
	}

	public String getTicketAsString()
	{
		return ticketAsString;
	}

	public void setTicketAsString(String ticketAsString)
	{
		this.ticketAsString = ticketAsString;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public static void deleteByBank(BankSettings bank)
	{
		DB.find(DsOpenOrder.class).where().eq("bank", bank).delete();
	}

	/**
	 * @param ticket  the display file (ticket) of an order as the bank sends it
	 * @return  the ticket as text, null for none
	 */
	public static String getTicket(byte[] ticket)
	{
		// ISO-8859-1 maps each byte to the char with the same code, so decoding never fails and
		// keeps every byte: 0xE4 becomes U+00E4, and getBytes with the same charset gives the
		// original bytes back.
		return ticket == null ? null : new String(ticket, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * @return  the ticket text as stored, null for none
	 */
	public static String getTicket(String ticket)
	{
		// Returns its argument unchanged, so a text ticket goes through the same method name as a
		// byte ticket.
		return ticket;
	}
}
