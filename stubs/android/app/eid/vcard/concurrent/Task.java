// Stand-in for the VCard eID SDK's Task (app.eid.vcard, not served by any registry).
package app.eid.vcard.concurrent;

/** A unit of card work run on its own thread. */
public interface Task extends Runnable {
}
