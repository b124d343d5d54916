/*
 * Loads the statnatlibrary native code once, on first use of this class, and exposes its two
 * methods.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

public class StatNatLibrary {

    static {
        System.loadLibrary("statnatlibrary");
    }

    public native String process(String conversionId, int timestamp, String clientId);
    native String processLight(String payload, int timestamp, String clientId);
}
