/*
 * Static helpers that follow or unfollow a user by sending the current uid and the target id as
 * "touid" to the server's "User" module, as "doAttention" or "delAttention", and wrapping the JSON
 * reply in a JSONResult. Both return that result and let MNoResponseException and IOException
 * propagate to the caller.
 */
package com.android.redwine.services;

import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.UserInfoSaver;

import java.io.IOException;

public class WeiBoService {
    public static JSONResult attentionPerson(String id) throws MNoResponseException, IOException {
        HttpArgs args=new HttpArgs("User","doAttention");
        args.put("uid", UserInfoSaver.getUid());
        args.put("touid", id);
        return new JSONResult(NetAide.getJSONByPara(args));
    }
    public static JSONResult deAttentionPerson(String id) throws MNoResponseException, IOException {
        HttpArgs args=new HttpArgs("User","delAttention");
        args.put("uid", UserInfoSaver.getUid());
        args.put("touid", id);
        return new JSONResult(NetAide.getJSONByPara(args));
    }
}
