/*
 * Pairs a list of Question items with a load-more flag, both set through plain setters.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class FIlteredQuestionsModl {
    /**
     * Defaults to false until setLoadMore sets it.
     */
    boolean isLoadMore;
    ArrayList<Question> list;

    public ArrayList<Question> getList() {
        return list;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setList(ArrayList<Question> list) {
        this.list = list;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }
}
