/*
 * Names PC/SC reader attributes as constants, each entry's position fixed by declaration order.
 */
package de.garvovio.security.pcsc;

/**
 * PC/SC reader attributes.
 */
public enum PcscAttribute
{
    /**
     * ordinal() and values() follow this declaration order, so inserting or reordering entries
     * shifts every later position for any code that relies on them.
     */
    VENDOR_NAME,
    VENDOR_IFD_TYPE,
    VENDOR_IFD_VERSION,
    VENDOR_IFD_SERIAL_NO,
    CHANNEL_ID,
    ASYNC_PROTOCOL_TYPES,
    DEFAULT_CLK,
    MAX_CLK,
    EFAULT_DATA_RATE,
    MAX_DATA_RATE,
    MAX_IFSD,
    SYNC_PROTOCOL_TYPES,
    POWER_MGMT_SUPPORT,
    USER_TO_CARD_AUTH_DEVICE,
    USER_AUTH_INPUT_DEVICE,
    CHARACTERISTICS,
    CURRENT_PROTOCOL_TYPE,
    CURRENT_CLK,
    CURRENT_F,
    CURRENT_D,
    CURRENT_N,
    CURRENT_W,
    CURRENT_IFSC,
    CURRENT_IFSD,
    CURRENT_BWT,
    CURRENT_CWT,
    CURRENT_EBC_ENCODING,
    EXTENDED_BWT,
    ICC_PRESENCE,
    ICC_INTERFACE_STATUS,
    CURRENT_IO_STATE,
    ATR_STRING,
    TYPE_PER_ATR,
    ESC_RESET,
    ESC_CANCEL,
    ESC_AUTHREQUEST,
    SCARD_ATTR_MAXINPUT,
    DEVICE_UNIT,
    DEVICE_IN_USE,
    DEVICE_FRIENDLY_NAME_A,
    SCARD_ATTR_DEVICE_SYSTEM_NAME_A,
    DEVICE_FRIENDLY_NAME_W,
    DEVICE_SYSTEM_NAME_W,
    SUPRESS_T1_IFS_REQUEST,
}
