/*
 * Reports role data before and after login: before, only a toast appears. After logging in, the
 * server records one line for the chosen alt and the reply reaches the listener.
 */
package com.dradevel.sdk.milusdk;

import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ReportTest extends SdkTest {
    /**
     * Filled by the listener; waitFor polls it because the reply arrives asynchronously.
     */
    ReportedDataCallback reported;

    @Test
    public void setRoleDatesReportsForTheAltAndHandsOnTheReply() throws Exception {
        OnReportedDataListener listener = new OnReportedDataListener() {
            public void reporteSuccess(ReportedDataCallback callback) {
                reported = callback;
            }
        };
        sdk.setRoleDates("r1", "hero", "10", "z1", "east", listener);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        login("li");
        sdk.setRoleDates("r1", "hero", "10", "z1", "east", listener);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reported != null;
            }
        });
        assertEquals("角色hero上报成功", reported.msg);
        // Fields are joined with "|", starting with the alt chosen at login, a2.
        assertEquals(Arrays.asList("a2|r1|hero|10|z1|east"), account.reports);
    }
}
