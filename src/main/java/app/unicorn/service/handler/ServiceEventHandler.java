package app.unicorn.service.handler;

import com.qiyukf.unicorn.api.event.UnicornEventBase;

/**
 * Handler UnicornManager gives the SDK for event type 5 (service events). It adds nothing to the
 * SDK's own handling of that event.
 */
public class ServiceEventHandler implements UnicornEventBase {
}
