/*
 * Adapts a list of Items into a ListView with two kinds of rows: market rows for items whose from
 * is "waimai", and run rows for every other item. getItemViewType chooses the kind, getView
 * inflates the matching layout once and keeps its views in a holder stored as the view tag, and
 * each later call only rebinds data. Buttons on rows that meet the evaluate condition open an
 * evaluation activity, while delete and tip clicks go to the OnDeleteListener given to the
 * constructor, tagged with a type string and the row position.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.RunCommentActivity;
import com.rallavik.waimai.activity.ShopEvaluateActivity;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForListView;

import java.util.List;

public class WaitEvaAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Backing rows, replaced wholesale by setItems; may be null, in which case the list shows
	 * nothing.
	 */
	List<Items> items;
	private LayoutInflater mInflater;
	/**
	 * View type codes returned by getItemViewType; they must stay within 0..getViewTypeCount()-1.
	 */
	final int TYPE_1=0,TYPE_2=1;
	/**
	 * Receives delete and tip requests; every call made here passes null as order_id, so the
	 * receiver must look the order up by position.
	 */
	private OnDeleteListener deleteListener;

	/**
	 * The inflater is built once from the same context that is later used for Glide, colors and
	 * starting activities.
	 */
	public WaitEvaAdapter(Context context,OnDeleteListener inter){
		this.context=context;
		this.deleteListener=inter;
		mInflater=LayoutInflater.from(context);
	}
	/**
	 * Stores the list without copying it, so changes to the caller's list show up on the next
	 * getView; the caller must still call notifyDataSetChanged.
	 */
	public void setItems(List<Items> items){
		this.items=items;
	}

	/**
	 * An item with from "waimai" gives TYPE_1 (0), and anything else, for example "run", gives
	 * TYPE_2 (1); from must not be null or equals throws.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).from.equals("waimai")?TYPE_1:TYPE_2;
	}

	/**
	 * Must equal the number of distinct values from getItemViewType so ListView keeps a separate
	 * recycle pool per layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * A null list counts as empty, so the list can be attached before setItems is called.
	 */
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	/**
	 * The position is the id, so ids are not stable across changes to the list.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Binds one row: builds or reuses the holder for its type, then fills that holder from
	 * items.get(position).
	 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolderMarket holderMarket=null;
		ViewHolderRun holderRun=null;
		int type=getItemViewType(position);
		// A recycled view always comes from the pool of the same view type, so its tag holds the
		// holder type created for that layout below.
		if(view==null){
			switch (type) {
				case TYPE_1:
					// Inflated with no parent, so the root layout params of the item XML are not
					// applied from a parent here.
					view=mInflater.inflate(R.layout.adapter_order_item, null);
					holderMarket=new ViewHolderMarket();
					holderMarket.mZitiTv=(TextView) view.findViewById(R.id.order_ziti_tv);
					holderMarket.mStatusTv=(TextView)view.findViewById(R.id.order_status);
					holderMarket.mLogoIv=(ImageView)view.findViewById(R.id.shop_logo);
					holderMarket.mTimeTv=(TextView)view.findViewById(R.id.order_time);
					holderMarket.mNameTv=(TextView)view.findViewById(R.id.shop_name);
					holderMarket.mGoodsLv=(ListViewForListView)view.findViewById(R.id.goods_list);
					holderMarket.mCountTv=(TextView)view.findViewById(R.id.goods_count);
					holderMarket.mTotalpriceTv=(TextView)view.findViewById(R.id.total_money);
					holderMarket.mLeftTv=(TextView)view.findViewById(R.id.order_left_tv);
					holderMarket.mRightTv=(TextView)view.findViewById(R.id.order_right_tv);
					holderMarket.mBottomLl=(LinearLayout)view.findViewById(R.id.order_bottom_ll);
					holderMarket.mDeteleIv=(ImageView)view.findViewById(R.id.order_delete);
					view.setTag(holderMarket);
					break;
				case TYPE_2:
					view=mInflater.inflate(R.layout.adapter_run_order, null);
					holderRun=new ViewHolderRun();
					holderRun.mTypeIv=(ImageView)view.findViewById(R.id.order_type_iv);
					holderRun.mStatusTv=(TextView)view.findViewById(R.id.order_status_tv);
					holderRun.mTipTv=(TextView)view.findViewById(R.id.order_tip_tv);
					holderRun.mPriceTv=(TextView)view.findViewById(R.id.order_price_tv);
					holderRun.mTimeTipTv=(TextView)view.findViewById(R.id.order_time_tip_tv);
					holderRun.mDateTv=(TextView)view.findViewById(R.id.order_date_tv);
					holderRun.mTimeLl=(LinearLayout)view.findViewById(R.id.order_time_ll);
					holderRun.mFirstAddrTipTv=(TextView)view.findViewById(R.id.order_first_addr_tip_tv);
					holderRun.mFirstAddrTv=(TextView)view.findViewById(R.id.order_first_addr_tv);
					holderRun.mSecondAddrTipTv=(TextView)view.findViewById(R.id.order_second_addr_tip_ll);
					holderRun.mFirstAddrLl=(LinearLayout)view.findViewById(R.id.order_first_addr_ll);
					holderRun.mSecondAddrTv=(TextView)view.findViewById(R.id.order_second_addr_tv);
					holderRun.mSecondAddrLl=(LinearLayout)view.findViewById(R.id.order_second_addr_ll);
					holderRun.mSecondBtn=(TextView)view.findViewById(R.id.order_second_btn);
					holderRun.mFirstBtn=(TextView)view.findViewById(R.id.order_first_btn);
					holderRun.mThirdBtn=(TextView) view.findViewById(R.id.order_third_btn);
					holderRun.mBottomLl=(LinearLayout) view.findViewById(R.id.order_bottom_ll);
					view.setTag(holderRun);
					break;
			}
		}else{
			switch (type) {
				case TYPE_1:
					holderMarket=(ViewHolderMarket)view.getTag();
					break;
				case TYPE_2:
					holderRun=(ViewHolderRun)view.getTag();
					break;
			}
		}
		switch (type) {
			case TYPE_1:
				try {
					// A pei_type of "3" shows the ziti label; any other value hides it, which also
					// resets a recycled row.
					if (items.get(position).pei_type.equals("3")) {
						holderMarket.mZitiTv.setVisibility(View.VISIBLE);
					} else {
						holderMarket.mZitiTv.setVisibility(View.GONE);
					}
					holderMarket.mNameTv.setText(items.get(position).shop.title);
					String path = items.get(position).shop.logo;
					// The new logo wins when non-empty; otherwise the plain logo is loaded, and
					// Glide shows the default image if loading fails.
					if (!TextUtils.isEmpty(items.get(position).shop.new_logo)) {
						path = items.get(position).shop.new_logo;
					}
					Glide.with(context).load(path).error(R.mipmap.shop_default).into(holderMarket.mLogoIv);
					holderMarket.mTimeTv.setText("-" + Utils.recentDate(items.get(position).dateline));
					// The position is put in the tag at each bind so the click handler reads the
					// row this view shows now, not the one it showed when it was first created.
					holderMarket.mDeteleIv.setTag(position);
					holderMarket.mDeteleIv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Integer pos = (Integer) v.getTag();
							deleteListener.delete("waimai_delete",pos,null);
						}
					});
					// Only an order with status "8" and comment_status "0" gets the evaluate
					// button and its handler; other rows keep whatever text and handler the
					// recycled view already had.
					if (items.get(position).order_status.equals("8") && items.get(position).comment_status.equals("0")) {
						holderMarket.mStatusTv.setText(R.string.订单已完成);
						holderMarket.mStatusTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
						holderMarket.mRightTv.setText(R.string.评价得积分);
						holderMarket.mRightTv.setTextColor(context.getResources().getColor(R.color.new_red));
						holderMarket.mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
						holderMarket.mRightTv.setTag(position);
						holderMarket.mRightTv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Integer pos = (Integer) v.getTag();
								// Staff and shop travel to the evaluation screen through the
								// static fields of Global, while the price and order id go in the
								// intent.
								Global.staff = items.get(pos).staff;
								Global.shop = items.get(pos).shop;
								Intent intent = new Intent();
								intent.setClass(context, ShopEvaluateActivity.class);
								intent.putExtra("type", "eva");
								intent.putExtra("price", items.get(pos).amount);
								intent.putExtra("order_id", items.get(pos).order_id);
								// Maps pei_type to extras: "3" gives ziti=ziti, "0" gives
								// ziti=waimai with pei_type=shop, "1" gives pei_type=staff, and
								// any other value sends ziti=waimai with no pei_type extra.
								if (items.get(pos).pei_type.equals("3")) {
									intent.putExtra("ziti", "ziti");
								} else {
									intent.putExtra("ziti", "waimai");
									if (items.get(pos).pei_type.equals("0")) {
										intent.putExtra("pei_type", "shop");
									} else if (items.get(pos).pei_type.equals("1")) {
										intent.putExtra("pei_type", "staff");
									}
								}
								context.startActivity(intent);
							}
						});
						holderMarket.mLeftTv.setVisibility(View.GONE);
					}
					// The amount string is appended as it arrives after the currency string, with
					// no formatting.
					holderMarket.mTotalpriceTv.setText(context.getString(R.string.钱)+items.get(position).amount);
					int count = 0;
					// Sums product_number over all products; numbers "2" and "3" give 5. A value
					// that is not an integer throws, and the catch below leaves the rest of the
					// row unbound.
					for (int i = 0; i < items.get(position).products.size(); i++) {
						count += Integer.parseInt(items.get(position).products.get(i).product_number);
					}
					holderMarket.mCountTv.setText(count + "");
					// Each market row gets its own goods adapter holding this row's products.
					PendingOrderGoodsItemAdapter rowGoodsAdapter = new PendingOrderGoodsItemAdapter(context);
					rowGoodsAdapter.setProduct(items.get(position).products);
					// The inner list is made non-focusable and disabled so touches and focus stay
					// with the outer row.
					holderMarket.mGoodsLv.setFocusable(false);
					holderMarket.mGoodsLv.setEnabled(false);
					holderMarket.mGoodsLv.setAdapter(rowGoodsAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TYPE_2:
				// A "buy" order shows one receiving address from house plus addr and hides the
				// second address block.
				if(TextUtils.equals("buy",items.get(position).type)){
					holderRun.mTypeIv.setImageResource(R.mipmap.icon_order_buy);
					holderRun.mTimeTipTv.setVisibility(View.VISIBLE);
					holderRun.mFirstAddrTipTv.setVisibility(View.VISIBLE);
					holderRun.mTimeTipTv.setText(R.string.收);
					holderRun.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
					holderRun.mFirstAddrTipTv.setText(R.string.收);
					holderRun.mFirstAddrTv.setText(items.get(position).house+items.get(position).addr);
					holderRun.mSecondAddrLl.setVisibility(View.GONE);
				}else if(TextUtils.equals("song",items.get(position).type)){
					holderRun.mTypeIv.setImageResource(R.mipmap.icon_order_song);
					holderRun.mTimeTipTv.setVisibility(View.VISIBLE);
					holderRun.mFirstAddrTipTv.setVisibility(View.VISIBLE);
					holderRun.mSecondAddrLl.setVisibility(View.VISIBLE);
					holderRun.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
					holderRun.mTimeTipTv.setText(R.string.取);
					holderRun.mFirstAddrTipTv.setText(R.string.发);
					holderRun.mFirstAddrTv.setText(items.get(position).house+items.get(position).addr);
					holderRun.mSecondAddrTipTv.setText(R.string.收);
					holderRun.mSecondAddrTv.setText(items.get(position).o_house+items.get(position).o_addr);
				}else{
					holderRun.mTypeIv.setImageResource(R.mipmap.icon_order_other);
					holderRun.mTimeTipTv.setVisibility(View.GONE);
					holderRun.mFirstAddrTipTv.setVisibility(View.GONE);
					holderRun.mSecondAddrLl.setVisibility(View.GONE);
					holderRun.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
					holderRun.mFirstAddrTv.setText(items.get(position).house+items.get(position).addr);
				}
				// Same evaluate condition as market rows; only here do the three buttons get their
				// text, colors and click handlers.
				if (items.get(position).order_status.equals("8")&& items.get(position).comment_status.equals("0")) {
					holderRun.mStatusTv.setText(R.string.待评价);
					holderRun.mFirstBtn.setText(R.string.去评价);
					holderRun.mFirstBtn.setTextColor(context.getResources().getColor(R.color.new_red));
					holderRun.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
					holderRun.mSecondBtn.setText(R.string.打赏);
					holderRun.mSecondBtn.setTextColor(context.getResources().getColor(R.color.new_red));
					holderRun.mSecondBtn.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
					holderRun.mThirdBtn.setText(R.string.删除订单);
					holderRun.mThirdBtn.setTextColor(context.getResources().getColor(R.color.new_red));
					holderRun.mThirdBtn.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
					// Each button stores its position at bind time for the same recycling reason
					// as the market delete icon.
					holderRun.mThirdBtn.setTag(position);
					holderRun.mThirdBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Integer pos = (Integer) v.getTag();
							// "run_delete" is the type the listener receives for deleting a run
							// order.
							deleteListener.delete("run_delete",pos,null);
						}
					});
					holderRun.mFirstBtn.setTag(position);
					holderRun.mFirstBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Integer index = (Integer) v.getTag();
							Intent intent = new Intent();
							intent.setClass(context, RunCommentActivity.class);
							intent.putExtra("type", "comment");
							// Staff must be non-null here, since mobile, face, name and staff_id
							// are read from it for the comment screen.
							intent.putExtra("mobile", items.get(index).staff.mobile);
							intent.putExtra("face", items.get(index).staff.face);
							intent.putExtra("name", items.get(index).staff.name);
							intent.putExtra("order_id", items.get(index).order_id);
							intent.putExtra("staff_id", items.get(index).staff.staff_id);
							intent.putExtra("total_price", items.get(index).total_price);
							context.startActivity(intent);
						}
					});
					holderRun.mSecondBtn.setTag(position);
					holderRun.mSecondBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Integer index = (Integer) v.getTag();
							// The tip button reuses the delete callback with type "run_tip", so
							// the listener must branch on the type string.
							deleteListener.delete("run_tip",index,null);
						}
					});
				}
				// Price and relative order time are set for every run row, whatever its status.
				holderRun.mPriceTv.setText(context.getString(R.string.钱)+items.get(position).total_price);
				holderRun.mTipTv.setText("-" + Utils.recentDate(items.get(position).dateline)+context.getString(R.string.下单));
				break;
		}
		return view;
	}

	
	/**
	 * Cached child views of the market layout, kept as the row's tag.
	 */
	private final class ViewHolderMarket{
		private TextView mStatusTv,mZitiTv,mTimeTv,mNameTv,mCountTv,mTotalpriceTv,mLeftTv,mRightTv;
		private ImageView mLogoIv,mDeteleIv;
		private ListViewForListView mGoodsLv;
		private LinearLayout mBottomLl;
	}
	
	/**
	 * Cached child views of the run layout, kept as the row's tag; mTimeLl and mFirstAddrLl are
	 * filled in getView but never read there.
	 */
	private final class ViewHolderRun{
		private TextView mStatusTv,mTipTv,mPriceTv,mTimeTipTv,mDateTv,mFirstAddrTipTv,mFirstAddrTv,
		mSecondAddrTipTv,mSecondAddrTv,mFirstBtn,mSecondBtn,mThirdBtn;
		private ImageView mTypeIv;
		private LinearLayout mTimeLl,mFirstAddrLl,mSecondAddrLl,mBottomLl;
	}
	/**
	 * The type argument is one of "waimai_delete", "run_delete" or "run_tip", and position indexes
	 * the adapter's current list.
	 */
	public interface OnDeleteListener{
		public void delete(String type,int position,String order_id);
	}
}
