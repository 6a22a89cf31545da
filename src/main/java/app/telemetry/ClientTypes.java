/*
 * Holds the client telemetry capability and an array listing it as the only value.
 */
package app.telemetry;

public abstract class ClientTypes {
    public static final app.common.ApiCapability clientTelemetry =new app.common.ApiCapability("CLIENT_TELEMETRY",-1,1L,false);
    public static final app.common.ApiCapability[] values = {clientTelemetry};
}
