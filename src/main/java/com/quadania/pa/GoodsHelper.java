/*
 * Holds one app-wide list of goods, matched by goodsId for lookup and deletion.
 */
package com.quadania.pa;

import com.quadania.pa.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class GoodsHelper {
    private GoodsHelper() {}

    public static GoodsHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static GoodsHelper instance = new GoodsHelper();
    }

    private List<Goods> goodsList = new ArrayList<Goods>();

    public boolean addGoods(Goods g) {
        try {
            // A clone is stored with no duplicate check, so the same goodsId can appear twice;
            // isContainGoods can be called first to avoid that.
            goodsList.add(g.clone());
        } catch (CloneNotSupportedException e) {
            PAApp.getApp().toast("CloneNotSupportedException");
            e.printStackTrace();
            return false;
        }
        return true;
    }
    public boolean isContainGoods(Goods g){
        for (Goods goods : goodsList) {
            if (goods.goodsId.equals(g.goodsId)) {
                return true;
            }
        }
        return false;
    }
    public boolean deleteGoods(Goods g){
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).goodsId.equals(g.goodsId)) {
                // Only the first entry with a matching goodsId is removed.
                goodsList.remove(goodsList.get(i));
                return true;
            }
        }
        return false;
    }
    public List<Goods> getGoodsList() {
        return goodsList;
    }
    public void clearGoods() {
        goodsList.clear();
    }
}
