// Stand-in for the AnyThink ad SDK (com.anythink), which is not served here: answers as a device
// without ads.
package com.anythink.core.api;

/**
 * Describes a shown ad; a device without ads never has one.
 */
public class ATAdInfo {
}
