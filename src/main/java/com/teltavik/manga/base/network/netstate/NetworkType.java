package com.teltavik.manga.base.network.netstate;

/**
 * The kind of network the device is on; NETWORK_NO when it has none.
 */
public enum NetworkType {
    /**
     * NETWORK_OTHER is a connection that is none of the three named kinds.
     */
    NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_OTHER, NETWORK_NO
}
