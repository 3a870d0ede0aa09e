/*
 * Response wrapper built on CommonResult, holding one GameBean under data or several under list. A
 * key that is missing leaves its field null.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class GameResult  extends CommonResult{
    private GameBean data;
    private ArrayList<GameBean> list;

    public GameBean getData() {
        return data;
    }

    public void setData(GameBean data) {
        this.data = data;
    }

    public ArrayList<GameBean> getList() {
        return list;
    }

    public void setList(ArrayList<GameBean> list) {
        this.list = list;
    }
}
