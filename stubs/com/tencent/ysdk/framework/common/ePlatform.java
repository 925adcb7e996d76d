// Stand-in for YSDK (a sign-in and anti-addiction service, not served by any registry).
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    Guest
}
