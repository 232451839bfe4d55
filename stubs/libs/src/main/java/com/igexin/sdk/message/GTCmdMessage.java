// Stand-in for the Getui push SDK's GTCmdMessage (result of a command such as binding an alias).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
