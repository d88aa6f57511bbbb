/*
 * Declares a Binder interface whose descriptor is the constant b and whose single call b carries a
 * client id and table names.
 */
package unnamed;

import android.os.IInterface;

// External interop interface: IMultiInstanceInvalidationService
public interface InvalidationServiceApi extends IInterface {
    /**
     * Replacing '$' gives "androidx.room.IMultiInstanceInvalidationService".
     */
    String b = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void b(int clientId, String[] tables);
}
