/*
 * Checks the three permission pairs of PermissionHelper in turn on a plain activity. Each check
 * must follow the grant state. Each request must either toast a rationale and ask for nothing, or
 * ask for just that permission with its own request code. The arrays are indexed together, so
 * entry i of each refers to the same permission.
 */
package com.zenberix;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    @Test
    public void job18_checksAndRequestsOrToastsRationale() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper h = new PermissionHelper(a);
        String[] ps = {WRITE_EXTERNAL_STORAGE, INTERNET, ACCESS_NETWORK_STATE};
        BooleanSupplier[] has = {h::hasWriteStoragePermission, h::hasInternetPermission, h::hasNetworkStatePermission};
        Runnable[] req = {h::requestWriteStoragePermission, h::requestInternetPermission, h::requestNetworkStatePermission};
        String[] toasts = {"External Storage", "Internet", "Network"};
        var app = shadowOf(RuntimeEnvironment.getApplication());
        var pm = shadowOf(a.getPackageManager());
        // prev holds the last recorded request, so the test can show that the rationale branch
        // adds none.
        var prev = shadowOf(a).getLastRequestedPermission();
        for (int i = 0; i < 3; i++) {
            app.grantPermissions(ps[i]);
            assertTrue(has[i].getAsBoolean());
            app.denyPermissions(ps[i]);
            assertFalse(has[i].getAsBoolean());
            // rationale due: toast, no request
            pm.setShouldShowRequestPermissionRationale(ps[i], true);
            req[i].run();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(toasts[i] + " permission needed."));
            assertSame(prev, shadowOf(a).getLastRequestedPermission());
            // no rationale: request, no toast
            pm.setShouldShowRequestPermissionRationale(ps[i], false);
            req[i].run();
            prev = shadowOf(a).getLastRequestedPermission();
            // Storage, internet and network state must use request codes 2, 7 and 9, in that
            // order.
            assertEquals(new int[] {2, 7, 9}[i], prev.requestCode);
            assertArrayEquals(new String[] {ps[i]}, prev.requestedPermissions);
            // Only the rationale branch toasts, so after i + 1 rounds exactly i + 1 toasts have
            // been shown.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
    }
}
