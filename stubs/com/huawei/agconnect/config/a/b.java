// Stand-in for Huawei AGConnect core (com.huawei.agconnect:agconnect-core): config.a.b, the R8-named string resolver.
package com.huawei.agconnect.config.a;

public interface b {
    String a(String key, String defaultValue);
}
