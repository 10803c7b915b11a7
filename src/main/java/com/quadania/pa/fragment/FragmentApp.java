/*
 * Shows the shop's apps in a grid. Creating the view builds the adapter and requests the list from
 * AppManager with the current session id. The answer arrives as an AppListGetEvent over EventBus;
 * it replaces the contents of appList, sets the icon base url and redraws the grid. Tapping an
 * item of render type "web" opens PAWebViewActivity with the item's params as the page address. A
 * SessionPageRecallEvent for "app.list.get" sends the same request again.
 */
package com.quadania.pa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.fragment.BaseFragment;
import com.quadania.pa.PAApp;
import com.quadania.pa.R;
import com.quadania.pa.activity.PAWebViewActivity;
import com.quadania.pa.model.AppItem;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.app.AppListGetEvent;
import com.quadania.pa.network.app.AppManager;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：店铺的应用列表
 */
public class FragmentApp extends BaseFragment {
    private GridView appGv;
    private AppAdapter adapter;
    /**
     * The single list read by both the adapter and the click listener. It is cleared and refilled
     * in place, never replaced, so both always see the current data.
     */
    private List<AppItem> appList = new ArrayList<AppItem>();
    /**
     * Prefix for icon paths. It stays empty until the first successful response, and until then
     * the list is empty too.
     */
    private String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, null);
        findViewsById(view);
        addListeners();
        initViews();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, which runs before onCreateView, so the fragment is
        // already listening when initViews sends the request. It lasts until onDestroy, not only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void findViewsById(View view) {
        appGv = (GridView) view.findViewById(R.id.frag_app_gv);
    }

    private void addListeners() {
        appGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppItem item = appList.get(position);
                // Only items of type "web" react to a tap; all other types are ignored.
                if ("web".equals(item.renderType)) {
                    Intent intent = new Intent(getActivity(), PAWebViewActivity.class);
                    intent.putExtra("webview_url", item.params);
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        adapter = new AppAdapter();
        appGv.setAdapter(adapter);
        appListGet();
    }

    private void appListGet() {
        AppManager.getInstance().appListGet(((PAApp) PAApp.getApp()).getAccount().getSessionId());
    }

    public void onEventMainThread(AppListGetEvent event) {
        if (event.status == 0) {
            appList.clear();
            // Requires response.list to be non-null. A non-zero status leaves the previous list
            // and url unchanged.
            appList.addAll(event.response.list);
            url = event.response.url;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 会话过期重新登录后再次获取应用列表
     */
    public void onEventMainThread(SessionPageRecallEvent event) {
        // Recalls for other method names are ignored here.
        if (event.status == 0 && "app.list.get".equals(event.methodName)) {
            appListGet();
        }
    }

    class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating against parent with attach set to false keeps the cell layout's own
                // layout parameters without adding it to the grid yet.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_app_grid, parent, false);
                holder = new ViewHolder();
                holder.iconIv = (ImageView) convertView.findViewById(R.id.item_app_icon_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.item_app_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AppItem item = appList.get(position);
            holder.nameTv.setText(item.name);
            // The icon address is the response's base url joined directly to the item's icon path.
            // Without fit, the image is not resized to the view before display.
            Picasso.with(getActivity()).load(url + item.icon).into(holder.iconIv);
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
    }
}
