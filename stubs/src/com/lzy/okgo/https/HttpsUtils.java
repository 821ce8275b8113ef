// Stand-in for OkGo 2.x's HttpsUtils, which no registry serves: the verifier that accepts every host.
package com.lzy.okgo.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HttpsUtils {

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };
}
