// Stand-in for the PriviLin beacon SDK's multi-ID cell switches (which of the beacon's ID cells are on).
package com.privilin.sdk.config;

import java.io.Serializable;

public class PriviLinCellsSituation implements Serializable {
    private final boolean[] cells;

    public PriviLinCellsSituation(boolean... cells) {
        this.cells = cells.clone();
    }

    public PriviLinCellsSituation(PriviLinCellsSituation other) {
        this(other.cells);
    }

    public boolean isCellOn(int index) { return index < cells.length && cells[index]; }
}
