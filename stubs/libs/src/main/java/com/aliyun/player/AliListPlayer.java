// Stand-in for the Aliyun player SDK's AliListPlayer (list player; the app uses only the common player calls).
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
}
