/*
 * Keeps one shared cashier list of products, each entry carrying a count of how many units were
 * added. Adding a product whose id is already listed bumps its count, removing decrements or drops
 * it, and the totals walk the list. The list itself is returned to callers, so their changes
 * affect the same state.
 */
package com.quadania.pa;

import com.quadania.pa.model.notuse.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CashierProductHelper {
    private List<Product> productList = new ArrayList<Product>();
    private CashierProductHelper() {
    }

    public static CashierProductHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The holder class creates the single instance on first use of getInstance.
         */
        private static CashierProductHelper instance = new CashierProductHelper();
    }

    public List<Product> getCashierProductList() {
        return productList;
    }

    public void clearCashierProductList() {
        productList.clear();
    }

    public boolean addCashierProduct(Product product) {
        for (Product pro : productList) {
            if (pro.getId() == product.getId()) {
                pro.count++;
                return true;
            }
        }
        try {
            // A new product is cloned and stored with count 1, so the argument's own count is not
            // changed by this list.
            Product p = product.clone();
            p.count = 1;
            productList.add(p);
        } catch (CloneNotSupportedException e) {
            PAApp.getApp().toast("CloneNotSupportedException");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean removeProduct(Product product) {
        boolean successRemoved = false;
        for (int i = 0; i < productList.size(); i++) {
            Product tempPro = productList.get(i);
            // Only the first entry with a matching id is changed, and false is returned when no id
            // matches.
            if (tempPro.getId() == product.getId()) {
                if (tempPro.count > 1) {
                    tempPro.count--;
                } else {
                    productList.remove(i);
                }
                successRemoved = true;
                break;
            }
        }
        return successRemoved;
    }

    public int getProductTotalCount() {
        int result = 0;
        for (Product pro : productList) {
            result += 1 * pro.count;
        }
        return result;
    }

    public int getProductCategoryCount() {
        return productList.size();
    }

    public String getProductTotalPrice() {
        Double result = 0d;
        for (Product pro : productList) {
            // Prices are parsed from strings, so a non-numeric price throws NumberFormatException;
            // for example price 2.50 with count 3 adds 7.5.
            result += Double.parseDouble(pro.getPrice()) * pro.count;
        }
        int decimalNum = 2;
        // decimalNum is 2, so the BigDecimal branch always runs: 7.5 becomes 7.50, rounded half
        // up.
        return decimalNum > 0 ? new BigDecimal(result.doubleValue()).setScale(decimalNum, BigDecimal.ROUND_HALF_UP).toString() : String.valueOf(result);
    }

}
