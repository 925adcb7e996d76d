// Stand-in for YSDK (a sign-in and anti-addiction service, not served by any registry).
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
