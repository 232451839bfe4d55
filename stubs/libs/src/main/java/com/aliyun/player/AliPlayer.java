// Stand-in for the Aliyun player SDK's AliPlayer (a single-source player).
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
