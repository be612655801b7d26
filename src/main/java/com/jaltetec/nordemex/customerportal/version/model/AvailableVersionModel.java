/*
 * Holds a list of version strings in a single public array.
 */
package com.jaltetec.nordemex.customerportal.version.model;

public class AvailableVersionModel {
    public String[] availableVersions;
}
