/*
 * Shows the logged-in user's orders, requested with status "2", in a pull-to-refresh list that
 * pages through "order/items"; each row can open the cancel screen with the shop's phone, confirm
 * completion or send a reminder. onCreateView binds the views, sets the loading layout to a login
 * prompt or a spinner, then wires SpringView refresh and load-more to requestDeal. Every list
 * fetch goes through requestDeal, which shares pageNum, shownPage and listGen with its callbacks.
 * LoginEvent from EventBus clears the list or shows the spinner, and onResume reloads page 1 each
 * time.
 */
package com.rallavik.waimai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CancelOrder;
import com.rallavik.waimai.activity.BaseActivity;
import com.rallavik.waimai.activity.OrderDetailActivity;
import com.rallavik.waimai.adapter.PendingOrderItemAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompleteFragment extends Fragment {
	@BindView(R.id.springview)SpringView springview;		//垂直方向上拉下拉列表
	@BindView(R.id.deal_lv)ListView mOrderLv;
    @BindView(R.id.hcm_loadinglayout) LoadingLayout mLoadingLayout;

	PendingOrderItemAdapter pendingAdapter;

	/**
	 * Next page to request. requestDeal winds it back by one when a page comes back empty or a
	 * later page fails, so a retry asks for the same page again; a failed page 1 restores shownPage.
	 */
	int pageNum = 1;
	/**
	 * Last page number merged into items; 0 while nothing is shown, at start and after logout.
	 */
	int shownPage = 0;
	/**
	 * Raised by each page-1 request. A callback holding an older value returns at once, so when
	 * two refreshes overlap (gen 1, then gen 2), the late gen-1 reply neither replaces the list
	 * nor changes pageNum.
	 */
	int listGen = 0;
	List<Items> items = new ArrayList<>();
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pending_order, null);
		// The @BindView fields are null until this call, and the calls below read them.
		ButterKnife.bind(this, view);

        initLoadingLayout();
        checkUserLoging();

        initView();
		return view;
	}

	private void cancelOrder(String mobile){
		try{
			// TextUtils.isEmpty treats null as empty, so a missing phone also gets the toast
			// instead of the cancel screen.
			if(TextUtils.isEmpty(mobile)){
				ToastUtil.show(getActivity(), "该商家电话为空");
			}else{
				Intent it = new Intent(getActivity(), Av_CancelOrder.class);
				it.putExtra("phone", mobile);
				getActivity().startActivity(it);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void refreshData() {
		pageNum = 1;
		requestDeal("order/items");
	}

	/**
	 * Advances first; requestDeal winds it back on an empty or failed page. Example: 3 pages
	 * shown, pageNum 3 becomes 4; an empty reply sets it back to 3, so the next pull asks for page
	 * 4 again.
	 */
	private void loadMoreData() {
		pageNum++;
		requestDeal("order/items");
	}

	/**
	 * Runs on every reply that is not stale, stopping both the header and footer animation and
	 * replacing any loading or error state with the list.
	 */
	private void finishLoad() {
		if (springview != null) springview.onFinishFreshAndLoad();
        if (mLoadingLayout != null) mLoadingLayout.showContent();
	}

	private void initView() {
		springview.setType(SpringView.Type.FOLLOW);
		springview.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}

			@Override
			public void onLoadmore() {
				loadMoreData();
			}
		});
		springview.setHeader(new DefaultHeader(getActivity()));
		springview.setFooter(new DefaultFooter(getActivity()));

		// position indexes items, the same list handed to the adapter through setItems, so both
		// must stay in the same order; the type strings are matched exactly as written.
		pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
			@Override
			public void delete(String type, int position, String reason) {
				if(type.equals("cancle")){
					cancelOrder(items.get(position).shop.mobile);
				}
				if(type.equals("complete")){
					requestComplete("order/confirm", items.get(position).order_id);
				}
				if(type.equals("cuidan")){
					requestCuidan("order/cuidan", items.get(position).order_id);
				}
			}
		});
		mOrderLv.setAdapter(pendingAdapter);
		mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Row position i indexes items directly, in the adapter's row order.
				Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
				toDetailI.putExtra("shop_mobile",items.get(i).shop.mobile);
				toDetailI.putExtra("shop_phone",items.get(i).shop.phone);
				toDetailI.putExtra("staff_mobile",items.get(i).staff.mobile);
				toDetailI.putExtra("order_id", items.get(i).order_id);
				toDetailI.putExtra("title", items.get(i).shop.title);
				startActivity(toDetailI);
			}
		});
	}

	private void requestCuidan(String api,String order_id){
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		// Sends only order_id; success shows a toast and failure is ignored.
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					Toast.makeText(getActivity(), "催单成功！", Toast.LENGTH_SHORT).show();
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

	private void requestComplete(String api,String order_id){
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					// Reloading from page 1 picks up the confirmed order's new state and, by
					// raising listGen, drops replies to any page loads still in flight.
					pageNum = 1;
					requestDeal("order/items");
					Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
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

	/**
	 * Does nothing unless isLogin is true, so no request goes out while the fragment is detached
	 * or logged out.
	 */
	private void requestDeal(String api) {
		if(isLogin()) {
			if (pageNum < 2) {
				listGen++;
			}
			// Snapshots, because pageNum and listGen can change before the reply arrives; the
			// callbacks compare and rewind against these.
			final int gen = listGen;
			final int page = pageNum;
            JSONObject obj = new JSONObject();
			try {
				obj.put("status", "2");
				obj.put("from", "waimai");
				obj.put("page", pageNum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String data = obj.toString();
			HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
				@Override
				public void onSuccess(JHResponse response) {
					if (gen != listGen) {
						return;
					}
					finishLoad();
					try {
						// Only a non-empty items list counts as data; a null response or an empty
						// page is treated as no more rows.
						if (response != null && response.data != null && response.data.items != null && response.data.items.size() > 0) {
							if (page < 2) {
								// Page 1 replaces the list reference and later pages append to it;
								// either way the adapter is then given the current list.
								items = response.data.items;
							} else items.addAll(response.data.items);
							pendingAdapter.setItems(items);
							pendingAdapter.notifyDataSetChanged();
							shownPage = page;
						} else {
							pageNum--;
						}
					} catch (Exception e) {
						// A failure while applying the reply rewinds the page just as an empty
						// page does; finishLoad has already run above.
						pageNum--;
						e.printStackTrace();
						Utils.saveCrashInfo2File(e);
					}
				}

				@Override
				public void onFailure(int errorCode, String msg) {
					if (gen != listGen) {
						return;
					}
					// A failed page 1 restores the page count of the rows still shown.
					if (page < 2) {
						// Example: pages 1–3 shown (shownPage 3); a refresh sets pageNum to 1 and
						// fails, so pageNum goes back to 3 and the next load-more asks for page 4.
						pageNum = shownPage;
					} else {
						pageNum--;
					}
                    finishLoad();
					Utils.syse("order err : " + msg);
				}
			});
		}
	}

    @Override
    public void onResume() {
        super.onResume();
		if(Global.Tag.equals("Eva")){
			Global.Tag = "";
		}
		// Every resume reloads from page 1, which also raises listGen and discards earlier
		// replies.
		pageNum = 1;
		requestDeal("order/items");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes through the method named LoginOrLogout for LoginEvent; this lasts until
        // onDestroy, even while no view exists, which is why mLoadingLayout is null-checked there.
        EventBus.getDefault().register(this, "LoginOrLogout", LoginEvent.class);
    }

    /**
     * 登录/登出回调
     */
    public void LoginOrLogout(LoginEvent event) {
        // Logout empties the list in place and resets shownPage, so a later failed refresh
        // restores pageNum to 0; login only shows the spinner and starts no request here.
        if (!event.isLogin) {
            if (items != null) {
                items.clear();
                shownPage = 0;
                pendingAdapter.notifyDataSetChanged();
            }
            if (mLoadingLayout != null) mLoadingLayout.showError();
        } else {
            if (mLoadingLayout != null) mLoadingLayout.showLoading();
        }
    }

    /**
     * 初始化登陆布局，设置事件监听器
     */
    private void initLoadingLayout() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setRetryText("登录");
            mLoadingLayout.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity myAv = getActivity();
                    // The retry button is relabeled for login and asks a BaseActivity host to log
                    // in; any other host ignores the click.
                    if (myAv != null && myAv instanceof BaseActivity) {
                        BaseActivity av = (BaseActivity) myAv;
                        av.logingUp();
                    }
                }
            });
        }
    }


    /**
     * 检查用户登陆信息
     */
    private void checkUserLoging() {
        if (mLoadingLayout != null) {
            if (!isLogin()) {
                //未登录
                mLoadingLayout.showError();
            } else {
                mLoadingLayout.showLoading();
            }
        }
    }

    /**
     * 是否已登陆
     */
    private boolean isLogin() {
        // False when detached or when the host is not a BaseActivity, which makes requestDeal do
        // nothing.
        boolean ret = false;
        Activity myAv = getActivity();
        if (myAv != null && myAv instanceof BaseActivity) {
            BaseActivity av = (BaseActivity) myAv;
            ret = av.isLogin();
        }
        return ret;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
