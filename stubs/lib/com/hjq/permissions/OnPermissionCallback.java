// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback: reports granted and denied permissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the asked permissions are granted; allGranted tells which. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Some asked permissions were refused; doNotAskAgain when the platform will not ask again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
