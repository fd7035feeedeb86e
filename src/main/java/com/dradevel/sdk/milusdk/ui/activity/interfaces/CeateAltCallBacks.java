/*
 * No-argument success callback that DataRequestUtil uses for requests whose data is ignored.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBacks {
    void getCallBack();
}
