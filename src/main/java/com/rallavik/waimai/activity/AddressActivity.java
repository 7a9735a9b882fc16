/*
 * Shows the user's delivery addresses as a paged list with swipe-to-delete, and when opened from
 * an order it lets a tap pick one. initView sets up the pull-to-refresh container, the adapter,
 * the swipe menu and the listeners, then loads page 1. requestAddr posts {"page": n} to
 * "member/addr" and either replaces or appends to items, depending on isRefresh. requestDeleteAddr
 * posts the chosen addr_id and reloads from page 1 on success. pageNum and isRefresh are shared
 * state: every caller sets them before a request, and each request captures their values when it
 * is sent.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.analytics.MobclickAgent;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.AddressAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理
 *
 */
public class AddressActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;//返回键
    @BindView(R.id.title_name)
    TextView mTitleTv;//标题
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.address_add_ll)
    LinearLayout mAddLl;//添加地址
    @BindView(R.id.address_lv)
    SwipeMenuListView mAddressLv;//收货地址列表
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * 页数
     */
    int pageNum = 1;
    /**
     * 刷新
     */
    boolean isRefresh = true;
    /**
     * 地址列表适配器
     */
    AddressAdapter addressAdapter;
    String freight_stage;
    int itemCount;
    /**
     * Backing list handed to the adapter; positions reported by item clicks and swipe menus are
     * used as indexes into it.
     */
    List<Items> items = new ArrayList<>();
    String from;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry extras with a "from" string; the value "order" turns
        // item taps into address selection.
        from = getIntent().getExtras().getString("from");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected View putHeadView() {
        // The header passed to the base class is the container that holds the back button, not the
        // button itself.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        if (springview != null) {
            springview.setType(SpringView.Type.FOLLOW);
            springview.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    // Both refresh and load-more wait 1000 ms on a Handler before they change the
                    // page state and send the request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = true;
                            // A refresh restarts at page 1 and sets isRefresh, so the response
                            // replaces the list instead of adding to it.
                            pageNum = 1;
                            requestAddr("member/addr");
                        }
                    }, 1000);
                }

                @Override
                public void onLoadmore() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = false;
                            // Load-more moves pageNum forward before the request; onFailure moves
                            // it back if this request fails.
                            pageNum++;
                            requestAddr("member/addr");
                        }
                    }, 1000);
                }
            });
            springview.setHeader(new DefaultHeader(this));
            springview.setFooter(new DefaultFooter(this));
        }
        mTitleTv.setText(R.string.收货地址);
        // The right-hand title text is hidden on this screen.
        mRightTv.setVisibility(View.GONE);
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setType(1);
        mAddressLv.setAdapter(addressAdapter);
        // Each swipeable row gets its menu from createMenu, which adds a single delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }
        };
        // set creator
        mAddressLv.setMenuCreator(creator);
        mAddressLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(AddressActivity.this);
                confirmDialog.setCaption(getString(R.string.温馨提示)).setMessage(getString(R.string.您确定要移除该地址吗)).
                        setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The address is read from items at the position given when the
                                // menu was opened, at the moment the user confirms.
                                requestDeleteAddr("member/addr/delete", position);
                            }
                        }).setNegativeButton(getString(R.string.取消), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("++++++++++", "setNegativeButton");
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                return false;
            }
        });
        mAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only act when the screen came from an order; in any other case an item tap
                // does nothing.
                if (from.equals("order")) {
                    Global.address = items.get(position).addr;
                    Global.house = items.get(position).house;
                    Log.e("+++++++++++++++", "address=" + items.get(position).addr);
                    Log.e("+++++++++++++++", "house=" + items.get(position).house);
                    Global.addr_id = items.get(position).addr_id;
                    Global.name = items.get(position).contact;
                    Global.mobile = items.get(position).mobile;
                    Global.addr_lat = items.get(position).lat;
                    Global.addr_lng = items.get(position).lng;
                    // Setting Global.Tag to "back" is the value that this class's onResume checks
                    // before reloading the list.
                    Global.Tag = "back";
                    finish();
                }
            }
        });
        // The first load uses the initial state, pageNum 1 and isRefresh true.
        requestAddr("member/addr");
    }

    /**
     * 删除地址
     *
     * @param api      url
     * @param position 列表中的位置
     */
    private void requestDeleteAddr(String api, final int position) {
        JSONObject obj = new JSONObject();
        try {
            // The request body is {"addr_id": <id of the row>}.
            obj.put("addr_id", items.get(position).addr_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(AddressActivity.this, R.string.移除地址成功, Toast.LENGTH_SHORT).show();
                    // After a deletion the list reloads from page 1 in refresh mode, so rows are
                    // replaced rather than appended after the stale ones.
                    pageNum = 1;
                    isRefresh = true;
                    requestAddr("member/addr");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void requestAddr(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The request body is {"page": pageNum}, which sends the page number that callers set
            // just before.
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The mode and page are copied now because the fields can change, through another pull or
        // onResume, before this response arrives.
        final boolean refresh = isRefresh;
        final int page = pageNum;
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    int count = response.data.items.size();
                    // Refresh replaces the list and load-more appends to it. For example, page 1
                    // returns 10 rows and then page 2 returns 5, so items holds 15.
                    if (refresh) {
                        items.clear();
                    }
                    for (int i = 0; i < count; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter receives the same items list every time, and the following
                    // notify redraws it.
                    addressAdapter.setItems(items);
                    addressAdapter.notifyDataSetChanged();

                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }
            }

            // A failed load-more gives its page number back.
            @Override
            public void onFailure(int errorCode, String msg) {
                // The step back happens only if pageNum still equals the page this request asked
                // for. For example, if a load-more for page 2 fails, pageNum goes from 2 to 1. If
                // a refresh has reset pageNum to 1 in the meantime, it is left alone.
                if (!refresh && pageNum == page) {
                    pageNum--;
                }
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
            }
        });
    }

    private void createMenu(SwipeMenu menu) {
        SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
        item2.setBackground(new ColorDrawable(Color.rgb(0xFF,0x33,0x33)));
        // The menu width is 90 dp converted to pixels, for example 180 px at density 2.0.
        item2.setWidth(dp2px(90));
        item2.setIcon(R.mipmap.icon_addr_delete);
        menu.addMenuItem(item2);
    }

    @OnClick({R.id.title_back, R.id.address_add_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.address_add_ll:
                Intent intent = new Intent();
                intent.setClass(this, AddAddressActivity.class);
                // The "type" extra of "add" tells AddAddressActivity to create a new address.
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }

    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates the result.
        // For example, 90 at density 2.625 gives 236.25, which becomes 236.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Returning with Global.Tag equal to "back" reloads page 1 in refresh mode, so a newly
        // added address shows up.
        if (Global.Tag.equals("back")) {
            pageNum = 1;
            isRefresh = true;
            requestAddr("member/addr");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
