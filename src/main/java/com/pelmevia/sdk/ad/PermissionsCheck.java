package com.pelmevia.sdk.ad;

/**
 * Result of AdStrategy.onRequestPermissionsResult.
 */
public enum PermissionsCheck {
    NONE
}
