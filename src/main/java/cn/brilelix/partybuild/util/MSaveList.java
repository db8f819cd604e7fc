package cn.brilelix.partybuild.util;

import java.util.ArrayList;

/**
 * A list that leaves out nulls.
 */
public class MSaveList<E> extends ArrayList<E> {

    @Override
    public boolean add(E e) {
        return e != null && super.add(e);
    }
}
