/*
 * Holds the build-wide switch that turns L's verbose logging on or off.
 */
package com.zentatra.dsr_client.framework.network;

public class NetworkCommon{
    public static final boolean SHOW_LOGS = true;
}
