/*
 * Calls SpeedGame on the sdk fixture inherited from SdkTest, then expects the second entry logged
 * under tag asdasd to read 加载成功.
 */
package com.dradevel.sdk.milusdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

public class SpeedGameTest extends SdkTest {

    @Test
    public void speedGameInitsTheAcceleratorWithTheInitActivity() {
        sdk.SpeedGame();
        assertEquals("加载成功", ShadowLog.getLogsForTag("asdasd").get(1).msg);
    }
}
