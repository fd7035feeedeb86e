// Stand-in for the game accelerator SDK's init callback (the SDK is not served here).
package com.ssy185.sdk.gamehelper;

public interface InitCallback {
    void onSuccess();

    void onFailed();
}
