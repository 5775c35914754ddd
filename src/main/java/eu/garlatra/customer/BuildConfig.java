package eu.garlatra.customer;

/**
 * Build constants. The flavour (Garlatra or Quanomex) is chosen when the app's process starts, from the
 * system property app.flavor, so that one Maven build can run either flavour.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String FLAVOR = System.getProperty("app.flavor", "Garlatra");
    public static final String APPLICATION_ID =
            "Quanomex".equals(FLAVOR) ? "com.quanomex.valueclubcard" : "eu.garlatra.customer";
    public static final String MELREREL_SERVER_URL = System.getProperty("app.melrerel.url", "");

    private BuildConfig() {
    }
}
