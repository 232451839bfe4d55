package com.android.redwine.utils;

import java.net.URLEncoder;

/** The inputparam of a link: the JSON text 3DES-encrypted as the API expects, URL-encoded. */
public class ParamEncoder {

    public static String encode(String json) throws Exception {
        return URLEncoder.encode(ThreeDes.encode(json), "UTF-8");
    }
}
