package com.selnetec.design;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's InetAddresses.isNumericAddress answers true only for a literal IP address; Robolectric's
 * answers true for any name that resolves (even localhost), which sends the OSS SDK down its IP path
 * with no Host header. Tests that upload through OSS use this shadow.
 */
@Implements(android.net.InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        // Dotted quads of one to three digits count as IPv4 and any colon as IPv6; localhost and
        // other names answer false.
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
