/*
 * Stand-in for TedPermission's listener (com.gun0912.tedpermission), which is not served at the
 * API that the app calls. See README.md, "Stand-ins".
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
