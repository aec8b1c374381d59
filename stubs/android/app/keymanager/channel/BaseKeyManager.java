// Stand-in for the VCard eID SDK's BaseKeyManager (app.keymanager.channel of that SDK, not in the tree, not served by any registry).
package app.keymanager.channel;

/**
 * Process-wide transport switches of the SIM eID SDK: SIM mode, SMS mode and whether OMA is
 * preferred. The host sets them before opening a channel.
 */
public class BaseKeyManager {
    public static volatile boolean isSms;
    public static volatile boolean isSimMode;
    public static volatile boolean isOmaEnabled;
}
