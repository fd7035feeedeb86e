/*
 * Checks what SDK init, already run by SdkTest.initSdk, leaves behind: the background service
 * started, an empty saved-accounts table, general settings fetched from the server with an icon
 * address built on its url, and storage permissions requested one at a time.
 */
package com.dradevel.sdk.milusdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiyAppService;
import com.dradevel.sdk.milusdk.net.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTest {

    @Test
    public void initStartsServiceOpensDatabaseFetchesSettingsAndAsksPermissions() throws Exception {
        // This pops the service intent init started when the game activity was set up.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MaiyAppService.class.getName(), service.getComponent().getClassName());

        Cursor cursor = new DBHelper(game).getReadableDatabase().rawQuery("select username, password, number from t_person", null);
        assertEquals(0, cursor.getCount());
        cursor.close();

        // The settings arrive asynchronously, so the icon is polled until it is set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataUtil.getGeneral(game).getIcon() != null;
            }
        });
        assertEquals(server.url() + "icon.png", DataUtil.getGeneral(game).getIcon());

        // two requests: write first, then read
        Intent write = shadowOf(game).getNextStartedActivity();
        // The write request shows up as a started permission activity; the read request is the
        // last one recorded.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                write.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }
}
