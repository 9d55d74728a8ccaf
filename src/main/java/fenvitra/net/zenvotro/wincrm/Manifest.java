/*
 * Exposes the app's custom access permission name as a compile-time constant.
 */
package fenvitra.net.zenvotro.wincrm;

public final class Manifest {
    
    public static final class permission {
        public static final String ACCESS = "net.zenvotro.crm.provider.ACCESS";

    }
}
