package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

public class StatNatLibrary {

    static {
        System.loadLibrary("statnatlibrary");
    }

    public native String process(String s, int k, String uuid);
    native String processLight(String s, int k, String uuid);
}
