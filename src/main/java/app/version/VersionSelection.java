/*
 * Holder for the server's version list, saved after version negotiation.
 */
package app.version;

public final class VersionSelection
{
    public String[] versions;
}
