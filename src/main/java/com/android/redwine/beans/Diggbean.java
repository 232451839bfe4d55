/*
 * Holds one user's id, nickname and avatar and exposes them through the UserInfoInterface getters,
 * so it can be passed wherever that type is expected.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Diggbean extends UserInfoInterface implements Serializable {
    public String uid;
    public String nickname;
    public String avatar_image;

    @Override
    public String getAvatar_image() {
        return avatar_image;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
