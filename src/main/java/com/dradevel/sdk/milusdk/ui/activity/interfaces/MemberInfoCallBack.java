/*
 * Receives MemberInfo from the member and certification requests on success.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.MemberInfo;

public interface MemberInfoCallBack {
    void getCallBack(MemberInfo memberInfo);
}
