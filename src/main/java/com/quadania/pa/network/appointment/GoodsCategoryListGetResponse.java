/*
 * Reply for the category list, where data holds GoodsCategory items. toString prints the list
 * through its own toString.
 */
package com.quadania.pa.network.appointment;

import com.lorveto.common.network.BaseResponse;
import com.quadania.pa.model.GoodsCategory;

import java.util.List;

public class GoodsCategoryListGetResponse extends BaseResponse {
	public List<GoodsCategory> data;

	@Override
	public String toString() {
		return "GoodsCategoryListGetResponse{" +
				"data=" + data +
				'}';
	}
}
