package de.garvovio.banking.api;

/**
 * The kinds of customer protocol a bank delivers: the PTK text protocol, the PSR status report
 * (pain.002) and the HAC customer protocol (XML). The name is the order type that fetches it.
 */
public enum ProtocolFormat {
    PTK,
    PSR,
    HAC
}
