// Stand-in for the exchange-code service's gift: its props are in content.
package com.mt.act;

import java.util.ArrayList;

public class Gift {
    public int id;
    public String name;
    public ArrayList<Prop> content = new ArrayList<>();

    @Override
    public String toString() {
        return id + " " + name + " " + content;
    }
}
