/*
 * Holds the inputs for one report: tenant, reporting month and year, four participant roles and a
 * comment. The constructor stores every argument as given, without null or range checks. The
 * caller therefore decides whether month counts from 0 or 1. The fields are final and only
 * readable through the getters.
 */
package de.garvovio.banking.awzel.data;

import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.Tenant;

/**
 * What a report is created for: the tenant, the reporting month and the participants that the
 * user chose. The participants and the comment may be null.
 */
public class ReportCreationInfo {

  private final Tenant tenant;
  private final AwzelParticipantContactPerson sender;
  private final AwzelParticipantContactPerson originator;
  /**
   * Kept alongside the other roles, although ReportCreationHandler.startReport takes only sender,
   * originator and addressee.
   */
  private final AwzelParticipantContactPerson reporter;
  private final AwzelParticipantContactPerson addressee;
  private final String comment;
  /**
   * Not range-checked, so any int is stored.
   */
  private final int month;
  private final int year;

  public ReportCreationInfo(final Tenant tenant, final AwzelParticipantContactPerson sender, final AwzelParticipantContactPerson originator,
      final AwzelParticipantContactPerson reporter, final AwzelParticipantContactPerson addressee, final String comment, final int month, final int year) {
    this.tenant = tenant;
    this.sender = sender;
    this.originator = originator;
    this.reporter = reporter;
    this.addressee = addressee;
    this.comment = comment;
    this.month = month;
    this.year = year;
  }

  public Tenant getTenant() {
    return tenant;
  }

  public AwzelParticipantContactPerson getSender() {
    return sender;
  }

  public AwzelParticipantContactPerson getOriginator() {
    return originator;
  }

  public AwzelParticipantContactPerson getReporter() {
    return reporter;
  }

  public AwzelParticipantContactPerson getAddressee() {
    return addressee;
  }

  public String getComment() {
    return comment;
  }

  public int getMonth() {
    return month;
  }

  public int getYear() {
    return year;
  }
}
