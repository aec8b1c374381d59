package app.unicorn.service.event;

import com.qiyukf.unicorn.api.event.UnicornEventBase;

/**
 * Handler UnicornManager gives the SDK for event type 1 (connection results). It adds nothing to
 * the SDK's own handling of that event.
 */
public class ConnectionResultHandler implements UnicornEventBase {
}
