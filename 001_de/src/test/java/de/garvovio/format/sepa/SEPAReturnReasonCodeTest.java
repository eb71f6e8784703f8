package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import de.garvovio.format.swift.mt940.CMUtil;

/**
 * Reason code descriptions start with the code, as the MT940 text key appendix relies on.
 */
class SEPAReturnReasonCodeTest
{
  @Test
  void descriptionStartsWithCode()
  {
    assertEquals("BE04 Creditor address missing or incorrect", SEPAReturnReasonCode.getDescription("BE04", Locale.ENGLISH));
    assertNull(SEPAReturnReasonCode.getDescription("XX99", Locale.ENGLISH));
    // 908 stands for BE04, 073 for MTUP: the code is replaced by the text key appendix
    assertEquals("908 Creditor address missing or incorrect", CMUtil.getTextKeyAppendixWithDescription("908", Locale.ENGLISH));
    assertEquals("073 Mobile top up", CMUtil.getTextKeyAppendixWithDescription("073", Locale.ENGLISH));
  }
}
