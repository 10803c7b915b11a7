/*
 * Backs a list of products in which each row shows a photo, name, price and quantity badge, and
 * turns taps into callbacks. getView builds each row from the Product at that position. Tapping
 * the photo opens ProductInfoActivity. Tapping the row container calls plusProduct, and tapping
 * the minus icon calls minusProduct on the supplied ChangeProductListener. The adapter keeps the
 * caller's list object itself, so counts changed in that list show up the next time rows are
 * drawn.
 */
package com.quadania.pa.adapter.notuse;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.R;
import com.quadania.pa.activity.cashier.notuse.ProductInfoActivity;
import com.quadania.pa.model.notuse.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商品列表的Adapter
 */
public class CartProductAdapter extends BaseAdapter {
    private Context mContext;
    private List<Product> listContent = null;
    /**
     * Must be non-null before any row is tapped, because the click handlers call it without a
     * check.
     */
    private ChangeProductListener listener;

    /**
     * Receives the product behind a tapped row. The adapter never changes a count itself; it only
     * reports the tap.
     */
    public interface ChangeProductListener {
        void plusProduct(Product product);
        void minusProduct(Product product);
    }

    public CartProductAdapter(Context mContext, List<Product> listContent, ChangeProductListener listener) {
        this.mContext = mContext;
        this.listContent = listContent;
        this.listener = listener;
    }

    /**
     * Returns the same list object given to the constructor, not a copy, so edits made through it
     * change what the adapter shows.
     */
    public List<Product> getDataList() {
        return listContent;
    }

    class ViewHolder {
        ImageView photoIv;//图片
        RelativeLayout containerRl;
        TextView nameTv;
        TextView priceTv; //价格
        TextView countTv; //数量
        ImageView minusIv; //删除
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem and getView
        // are not reached with a null list.
        return listContent == null ? 0 : listContent.size();
    }

    @Override
    public Object getItem(int position) {
        return listContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow items if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Product mContent = listContent.get(position);
        // A fresh row is inflated on every call and replaces the passed-in convertView; the holder
        // only groups this call's views.
        ViewHolder viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product2, null);
        viewHolder.photoIv = (ImageView) convertView.findViewById(R.id.item_product_photo_iv);
        // Picasso loads the image asynchronously, scales it to fill the ImageView and center-crops
        // it.
        Picasso.with(mContext).load(mContent.getImg())
                .fit()
                .centerCrop()
                .into(viewHolder.photoIv);
        viewHolder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ProductInfoActivity.class);
                // The product's hashCode is used both as the 'ExProduct' extra and as the key
                // passed to IntentEx.put with the product, so the opened screen's extra matches
                // the stored object's key.
                i.putExtra("ExProduct", mContent.hashCode());
                IntentEx.put(mContent.hashCode(), mContent);
                mContext.startActivity(i);
            }
        });
        viewHolder.containerRl = (RelativeLayout) convertView.findViewById(R.id.item_product_Rl);
        viewHolder.containerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.plusProduct(mContent);
            }
        });
        viewHolder.minusIv = (ImageView) convertView.findViewById(R.id.item_product_minus_iv);
        viewHolder.minusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.minusProduct(mContent);
            }
        });
        viewHolder.countTv = (TextView) convertView.findViewById(R.id.item_product_count_tv);
        // A positive count shows the number and the minus icon. Zero or below hides both with
        // INVISIBLE, which keeps their layout space so the row does not shift. For example, count
        // 3 shows "3" and count 0 shows nothing.
        if (mContent.count > 0) {
            viewHolder.countTv.setText(""+mContent.count);
            viewHolder.countTv.setVisibility(View.VISIBLE);
            viewHolder.minusIv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.countTv.setText("" );
            viewHolder.countTv.setVisibility(View.INVISIBLE);
            viewHolder.minusIv.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_product_name_tv);
        viewHolder.nameTv.setText(mContent.getName());
        viewHolder.priceTv = (TextView) convertView.findViewById(R.id.item_product_price_tv);
        // The price is prefixed with the yuan sign, so a price of 12.5 renders as ￥12.5.
        viewHolder.priceTv.setText("￥" + mContent.getPrice());
        return convertView;
    }
}
