// Stand-in for the exchange-code service's prop: a game item and how many of it.
package com.mt.act;

public class Prop {
    public String name;
    public int count;

    @Override
    public String toString() {
        return name + " x" + count;
    }
}
