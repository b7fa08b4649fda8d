/*
 * Stand-in for XXPermissions (library not served by any registry): asks for runtime permissions
 * through the Android permission API, from a headless fragment that receives the answer, and
 * reports the granted and the denied lists to OnPermission. Permissions already held are not
 * asked for again; before Android 6 the manifest decides. REQUEST_INSTALL_PACKAGES is not a
 * runtime permission: it counts as granted when the package manager allows installs.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private static final String INSTALL = "android.permission.REQUEST_INSTALL_PACKAGES";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<String>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (!isGranted(activity, p)) {
                missing.add(p);
            }
        }
        // The install permission is never asked for here: if installs are not allowed, it is only
        // reported as denied through noPermission, whereas the library opens the system page for
        // installing unknown apps so the user can allow it.
        missing.remove(INSTALL);
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            report(activity, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.all = new ArrayList<String>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Opens the system page of this app's permissions. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isGranted(Activity activity, String permission) {
        if (INSTALL.equals(permission)) {
            return Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls();
        }
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void report(Activity activity, List<String> asked, OnPermission callback) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        boolean quick = false;
        for (String p : asked) {
            if (isGranted(activity, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                quick |= Build.VERSION.SDK_INT >= 23 && !INSTALL.equals(p)
                        && !activity.shouldShowRequestPermissionRationale(p);
            }
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, quick);
        }
    }

    /** Headless fragment that asks and receives onRequestPermissionsResult. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        List<String> all;
        OnPermission callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            if (callback != null && activity != null) {
                report(activity, all, callback);
            }
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
