package h.i.a.model;

/**
 * Transport to the card's eID applet. Only the OMA secure-element channel is registered by type;
 * the SIM's ADN path is used as the key manager's current channel without one.
 */
public enum ChannelType {
    CHANNEL_OMA
}
