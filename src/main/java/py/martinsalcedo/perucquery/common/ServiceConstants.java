/*
 * Holds fixed service settings: the host and timeout that WebServiceTask copies into each request,
 * plus a token key name.
 */
package py.martinsalcedo.perucquery.common;

public class ServiceConstants {
    public static String tokenKey = "FirebaseToken";
    private static final Integer timeout = 7000;

    public static String getHost() {
        return "queryservice.example";
    }


    public static Integer getTimeout() {
        return timeout;
    }
}
