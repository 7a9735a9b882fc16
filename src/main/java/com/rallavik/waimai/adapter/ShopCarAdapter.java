/*
 * Shows the cart's selected products as list rows with title, price and quantity, and turns each
 * row's minus and plus buttons into quantity changes on shared Global state. Callers set
 * selectedProducts, mSpecList and mPosList before the list is drawn; the two integer lists run
 * parallel to the products and give, per row, an index into Global.productsList and an index into
 * that entry's product list. Every accepted click updates the row counter, the matching count in
 * Global.shop_maps, Global.shop_totalprice, Global.shop_number and the category count in
 * Global.selectedProduct, then calls orderListener.orderTips() so the host can refresh. A
 * product_id split on "_" picks the path: one part for a plain product, two or three for a spec.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;

public class ShopCarAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null list counts as no rows in getCount, but getItem and getView need it set.
     */
    List<Product> selectedProducts;
    /**
     * Per-row index into Global.productsList, read at the same position as selectedProducts.
     */
    List<Integer> mSpecList;
    /**
     * Per-row index into the product list of the Global.productsList entry chosen by mSpecList.
     */
    List<Integer> mPosList;
    /**
     * Called after each click that actually changed a quantity, not when a limit is hit.
     */
    public interface OnOrderListener{
        void orderTips();
    }
    public OnOrderListener orderListener;
    public ShopCarAdapter(Context context, OnOrderListener orderListener){
        this.context = context;
        this.orderListener = orderListener;
    }

    public void setmSpecList(List<Integer> mSpecList) {
        this.mSpecList = mSpecList;
    }
    public void setmPosList(List<Integer> mPosList) {
        this.mPosList = mPosList;
    }
    public void setSelectedProducts(List<Product> selectedProducts){
        this.selectedProducts = selectedProducts;
    }

    @Override
    public int getCount() {
        return selectedProducts==null?0:selectedProducts.size();
    }

    @Override
    public Object getItem(int i) {
        return selectedProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids follow position rather than product.
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Recycled rows keep their holder in the view tag, so views are looked up only once per
        // inflated row.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_car,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // For products whose is_spec is not "1", the catalog entry's number is pulled from
        // Global.shop_maps on each draw, falling back to 0 when the map has no entry, so catalog
        // and cart counts agree.
        if (!TextUtils.equals(selectedProducts.get(i).is_spec,"1")){
            if (Global.shop_maps.get(selectedProducts.get(i).product_id)==null){
                Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).number = 0;
            }else {
                Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).number = Global.shop_maps.get(selectedProducts.get(i).product_id);
            }
        }
        holder.mDishesTv.setText(selectedProducts.get(i).title);
        // The price text is a string resource followed by the raw price string.
        holder.mDishesPriceTv.setText(context.getString(R.string.钱)+selectedProducts.get(i).price);
        holder.mDishesNumberTv.setText(selectedProducts.get(i).number+"");
        // The tag holds the row position; since listeners are replaced on every getView, nowPos
        // read from it matches i.
        holder.mDishesSubIv.setTag(i);
        holder.mDishesSubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int nowPos = (int) view.getTag();
                mPosList.get(nowPos);
                LinkedHashMap<String, Integer> selectedProduct4Des;
                boolean isCarSub = false;
                // The loop finds the spec whose spec_id equals the second id part and records it
                // and its list index; with no match spec_index stays "0" and tmpSpecProduct is a
                // fresh Product.
                String[] split = selectedProducts.get(i).product_id.split("_");
                Product tmpSpecProduct = new Product();
                List<Product> tmpData = Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).spec;
                String spec_index = "0";
                String spec_id = "0";
                for (int j=0;j<tmpData.size();j++){
                    if (TextUtils.equals(tmpData.get(j).spec_id,split[1])){
                        tmpSpecProduct = tmpData.get(j);
                        spec_index = j + "";
                        spec_id = tmpData.get(j).spec_id;
                        break;
                    }
                }
                // Plain product: at zero the click is refused and shop_maps is set to 0; otherwise
                // number drops by one, is copied to shop_maps, and the price comes off the totals.
                // Example: number 2 with price "12.5" gives number 1, shop_maps 1, total down
                // 12.5, shop_number down 1.
                if (split.length==1){
                    if (Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).number == 0) {
                        ToastUtil.show(context, R.string.不能再减啦);
                        isCarSub = false;
                        Global.shop_maps.put(selectedProducts.get(nowPos).product_id,0);
                    }else {
                        isCarSub = true;
                        Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).number -= 1;
                        Global.shop_maps.put(selectedProducts.get(nowPos).product_id,Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).number);
                        Global.shop_totalprice -= Float.parseFloat(selectedProducts.get(nowPos).price);
                        Global.shop_number--;
                    }
                    holder.mDishesNumberTv.setText(Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).number + "");
                }else if (split.length>=2){
                    try {
                        String key;
                        if (split.length==3){
                            key = split[2];
                        }else {
                            key = "";
                        }
                        String bigKey = Global.productsList.get(mSpecList.get(i)).product.get(mPosList.get(i)).product_id + "_" + split[1];
                        selectedProduct4Des = Global.selectedProduct4Des.get(bigKey);
                        if (selectedProduct4Des==null)selectedProduct4Des = new LinkedHashMap<>();
                        // A key with no count yet leaves everything unchanged and isCarSub false.
                        if (selectedProduct4Des.containsKey(key)){
                            int des_count = selectedProduct4Des.get(key);
                            // A zero count is removed and the click refused; otherwise the key
                            // count, the spec's number and the shop_maps entry keyed by first id
                            // part plus spec list index (not spec_id) each drop by one. Example:
                            // id "7_30_a" matching the spec at index 1 decrements key "a" in the
                            // map for spec 30 and shop_maps entry "7_1".
                            if (des_count==0){
                                selectedProduct4Des.remove(key);
                                ToastUtil.show(context, R.string.不能再减啦);
                                isCarSub = false;
                                Global.shop_maps.put(selectedProducts.get(nowPos).product_id,0);
                            }else {
                                des_count = des_count - 1;
                                selectedProduct4Des.put(key,des_count);
                                isCarSub = true;
                                tmpSpecProduct.number -= 1;
                                // If shop_maps has no entry for this key, unboxing throws and the
                                // catch below prints it.
                                int specCount = Global.shop_maps.get(split[0] + "_" + spec_index);
                                Global.shop_maps.put(split[0] + "_" + spec_index,specCount-1);
                                Global.shop_totalprice -= Float.parseFloat(selectedProducts.get(nowPos).price);
                                Global.shop_number--;
                                holder.mDishesNumberTv.setText(des_count + "");
                            }
                            // Written back so a map created above is registered under bigKey.
                            Global.selectedProduct4Des.put(bigKey,selectedProduct4Des);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The category count drops by one, but an entry already at 0 is removed instead;
                // for example 1 becomes 0 and stays until the next decrement removes it.
                if (isCarSub) {
                    if (Global.selectedProduct.containsKey(Global.productsList.get(mSpecList.get(i)).cate_id)) {
                        int m = Global.selectedProduct.get(Global.productsList.get(mSpecList.get(i)).cate_id);
                        if (m == 0) {
                            Global.selectedProduct.remove(Global.productsList.get(mSpecList.get(i)).cate_id);
                        } else {
                            Global.selectedProduct.put(Global.productsList.get(mSpecList.get(i)).cate_id, m - 1);
                        }
                    }
                    orderListener.orderTips();
                }
            }
        });
        holder.mDishesAddIv.setTag(i);
        holder.mDishesAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int nowPos = (int) view.getTag();
                LinkedHashMap<String, Integer> selectedProduct4Des;
                boolean isCarAdd = false;
                String[] split = selectedProducts.get(i).product_id.split("_");
                Log.e("++++++++++++","product_id="+selectedProducts.get(i).product_id);
                // Indices come from the tag position here, which equals i for the same reason as
                // in the minus handler.
                int pos = mPosList.get(nowPos);
                int spec = mSpecList.get(nowPos);
                String tmpSaleSku = "0";
                Product tmpSpecProduct = new Product();
                List<Product> tmpData = Global.productsList.get(spec).product.get(pos).spec;
                String spec_index = "0";
                for (int j=0;j<tmpData.size();j++){
                    if (TextUtils.equals(tmpData.get(j).spec_id,split[1])){
                        tmpSaleSku = tmpData.get(j).sale_sku;
                        tmpSpecProduct = tmpData.get(j);
                        spec_index = j + "";
                        break;
                    }
                }
                // Plain product: the limit is the stock string parsed by Utils.toFloat; when
                // number equals it the click is refused and shop_maps is set to the stock,
                // otherwise number rises by one and the price is added to the totals.
                if (split.length==1){
                    float stock = Utils.toFloat(Global.productsList.get(spec).product.get(pos).stock);
                    if (Global.productsList.get(spec).product.get(pos).number == stock){
                        ToastUtil.show(context, R.string.不能再加啦);
                        isCarAdd = false;
                        Global.shop_maps.put(selectedProducts.get(nowPos).product_id,(int)stock);
                    }else {
                        isCarAdd = true;
                        Global.productsList.get(spec).product.get(pos).number += 1;
                        Global.shop_maps.put(selectedProducts.get(nowPos).product_id,Global.productsList.get(spec).product.get(pos).number);
                        Global.shop_totalprice += Float.parseFloat(selectedProducts.get(nowPos).price);
                        Global.shop_number++;
                    }
                    holder.mDishesNumberTv.setText(Global.productsList.get(spec).product.get(pos).number + "");
                }else if (split.length>=2){
                    try {
                        // The limit for a spec key is the matched spec's sale_sku, falling back to
                        // the string "0" when no spec matched.
                        float justSale = Utils.toFloat(tmpSaleSku);
                        // per-spec quantity is capped at 99
                        if (justSale>99.0F)justSale=99.0F;
                        String key;
                        if (split.length==3){
                            key = split[2];
                        }else {
                            key = "";
                        }
                        String bigKey = Global.productsList.get(spec).product.get(pos).product_id + "_" + split[1];
                        Utils.syso("bigKey : "+bigKey);
                        selectedProduct4Des = Global.selectedProduct4Des.get(bigKey);
                        if (selectedProduct4Des==null)selectedProduct4Des = new LinkedHashMap<>();
                        // A missing key counts as 0, so the first add creates it with 1. Example:
                        // sale_sku "150" is capped to 99, and once the key reaches 99 further
                        // clicks are refused.
                        int des_count = selectedProduct4Des.get(key) == null ? 0 : selectedProduct4Des.get(key);
                        if (des_count==justSale){
                            ToastUtil.show(context, R.string.不能再加啦);
                            isCarAdd = false;
                        }else {
                            isCarAdd = true;
                            des_count += 1;
                            selectedProduct4Des.put(key,des_count);
                            tmpSpecProduct.number += 1;
                            int specCount = Global.shop_maps.get(split[0] + "_" + spec_index);
                            Global.shop_maps.put(split[0] + "_" + spec_index,specCount+1);
                            Global.shop_totalprice += Float.parseFloat(selectedProducts.get(nowPos).price);
                            Global.shop_number++;
                        }
                        // The counter shows des_count whether or not the add was accepted.
                        holder.mDishesNumberTv.setText(des_count+"");
                        Utils.syso("carDoAdd - "+tmpSpecProduct.spec_name+" : "+key+" : "+selectedProduct4Des.get(key));
                        // Stored back even on refusal, so a new empty map is then registered under
                        // bigKey.
                        Global.selectedProduct4Des.put(bigKey,selectedProduct4Des);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The category count starts at 1 for a new category and otherwise rises by one.
                if (isCarAdd) {
                    if (Global.selectedProduct.containsKey(Global.productsList.get(spec).cate_id)){
                        int m = Global.selectedProduct.get(Global.productsList.get(spec).cate_id);
                        Global.selectedProduct.put(Global.productsList.get(spec).cate_id, m + 1);
                    }else {
                        Global.selectedProduct.put(Global.productsList.get(spec).cate_id, 1);
                    }
                    orderListener.orderTips();
                }
            }
        });
        return view;
    }

    /**
     * Holds one row's views, filled by the generated binder when constructed and kept in the row's
     * tag.
     */
    static class ViewHolder {
        @BindView(R.id.shop_dishes)
        TextView mDishesTv;
        @BindView(R.id.shop_dishes_price)
        TextView mDishesPriceTv;
        @BindView(R.id.shop_dishes_sub)
        ImageView mDishesSubIv;
        @BindView(R.id.shop_dishes_number)
        TextView mDishesNumberTv;
        @BindView(R.id.shop_dishes_add)
        ImageView mDishesAddIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
