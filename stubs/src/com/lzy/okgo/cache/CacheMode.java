// Stand-in for OkGo 2.x's CacheMode, which no registry serves: the app only asks for NO_CACHE.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
