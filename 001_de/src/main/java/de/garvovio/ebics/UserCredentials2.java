package de.garvovio.ebics;

import java.util.Date;

/**
 * Personalized EBICS User
 */
public interface UserCredentials2 {
  /**
   * @return the EBICS user ID
   */
  String getUserID();
  /**
   * @return the EBICS partner ID
   */
  String getPartnerID();

  /**
   * @return the security medium of the user
   */
  String getSecurityMedium();

  /**
   * The signature version of the user; uploads from H005 on send it with the empty data digest.
   */
  SignatureVersion getSignatureVersion();

  /**
   * @param bytes order data
   * @param signatureType signature class
   * @param orderTime date
   * @param orderType order type
   */
  byte[] sign(byte[] bytes, String signatureType, Date orderTime, String orderType);
}
