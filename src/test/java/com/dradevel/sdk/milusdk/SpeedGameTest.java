package com.dradevel.sdk.milusdk;

import com.ssy185.sdk.gamehelper.GameHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class SpeedGameTest extends SdkTest {

    @Test
    public void speedGameInitsTheAcceleratorWithTheInitActivity() {
        sdk.SpeedGame();
        assertSame(game, GameHelper.getInstance().getActivity());
        assertEquals("加载成功", ShadowLog.getLogsForTag("asdasd").get(1).msg);
    }
}
