/*
 * Checks whether this app holds a permission. It first checks the runtime grant, then the matching
 * app-op. It returns 0 when both allow it, -1 when the grant is missing or no package can be
 * found, and -2 when the app-op denies it.
 */
package app.navigation2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import java.util.Objects;

public final class PermissionChecker {
    public static int checkPermission(Context context, String str) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(str);
        // A permission with no app-op counts as granted once the runtime check has passed.
        if (permissionToOp == null) {
            return 0;
        }
        int noteProxyOpNoThrow = 1;
        // With no package name from the context, the first package registered for this UID is
        // used. If the UID has no package, the result is -1.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // The proxy note path runs when the resolved package name differs from the context's own,
        // for example when it came from the UID lookup.
        if (Process.myUid() != myUid || !Objects.equals(context.getPackageName(), packageName)) {
            noteProxyOpNoThrow = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        } else if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            // A missing AppOpsManager is read as mode 1, which is not allowed and leads to -2.
            noteProxyOpNoThrow = appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow(permissionToOp, Binder.getCallingUid(), packageName);
            if (noteProxyOpNoThrow == 0) {
                noteProxyOpNoThrow = appOpsManager != null ? appOpsManager.checkOpNoThrow(permissionToOp, myUid, androidx.core.app.h_2.a(context)) : 1;
            }
        } else {
            noteProxyOpNoThrow = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        }
        // Any mode other than 0 (allowed) gives -2. For example, a granted permission whose op
        // mode is 1 returns -2.
        return noteProxyOpNoThrow != 0 ? -2 : 0;
    }
}
