/*
 * Logs a player in, cancels through the SDK, and checks that the login is gone, that the cached
 * general settings survive, and that the SDK's background service was asked to stop.
 */
package com.dradevel.sdk.milusdk;

import com.dradevel.sdk.milusdk.Manager.MaiyAppService;
import com.dradevel.sdk.milusdk.net.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class CencelTest extends SdkTest {

    @Test
    public void cencelLogsOutAndStopsTheService() throws Exception {
        login("zhao");
        sdk.cencel();
        assertFalse(DataUtil.isLogin(game));
        // The icon fetched during init is still there after logout.
        assertNotNull(DataUtil.getGeneral(game).getIcon());
        assertEquals(MaiyAppService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
