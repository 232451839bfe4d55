// Stand-in for the PriviLin beacon SDK's indoor position (x, y in metres).
package com.privilin.sdk.locate;

public class SKYPosition {
    public final double x;
    public final double y;

    public SKYPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
