/*
 * Holds an array of available version strings, reachable only within this package.
 */
package com.jaltetec.nordemex.common.version;

public class AvailableVersionModel {

    String[] availableVersions;
}
