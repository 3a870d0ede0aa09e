// Stand-in for com.zyq.easypermission.EasyPermissionResult (EasyPermission, not served): the
// outcome of a permission request.
package com.zyq.easypermission;

import java.util.List;

public abstract class EasyPermissionResult {

    /** Every permission asked for is granted. */
    public void onPermissionsAccess(int requestCode) {
    }

    /** Some permissions were refused; perms lists them. */
    public void onPermissionsDismiss(int requestCode, List<String> perms) {
    }

    /**
     * Some refused permissions will not be asked again by the system; return true when the
     * app handles that itself (else the app's settings page opens if setAutoOpenAppDetails(true)).
     */
    public boolean onDismissAsk(int requestCode, List<String> perms) {
        return false;
    }
}
