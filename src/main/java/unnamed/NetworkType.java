/*
 * Network kinds produced by classifyNetwork; only DISCONNECTED counts as not connected.
 */
package unnamed;

public enum NetworkType {

    DISCONNECTED,

    CONNECTED_2G,

    CONNECTED_3G,

    CONNECTED_3dot5G,

    CONNECTED_4G,

    CONNECTED_WIFI,

    CONNECTED_WIMAX,

    CONNECTED_UNKNOWN,

}
