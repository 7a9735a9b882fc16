/*
 * Backs a list of saved addresses. The owner sets the list and a display type, and getView fills
 * each recycled row with the address, the contact line and a coloured tag. setItems does not call
 * notifyDataSetChanged, so the caller refreshes the list after setting it. The edit button keeps
 * its row index in its view tag and, on click, looks the address up again and starts
 * AddAddressActivity with its fields as extras.
 */
package com.rallavik.waimai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AddAddressActivity;
import com.rallavik.waimai.model.Items;

import java.util.List;

/**
 * Saved delivery addresses: the tag label (1 公司, 2 家, 3 学校, 4 其他, 0 none), the address,
 * and contact and mobile. Type 2 draws addresses beyond the delivery range in grey. The edit
 * button opens AddAddressActivity in "edit" mode with the row's values.
 */
public class AddressAdapter extends BaseAdapter {
    private Activity context;
    private List<Items> items;
    private int type;

    public AddressAdapter(Activity context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be bound before the data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when there is none to reuse. Every field below is set on each
            // call, because a reused row still shows the previous item.
            view = context.getLayoutInflater().inflate(R.layout.adapter_address_item, viewGroup, false);
        }
        Items item = items.get(i);
        TextView addr = (TextView) view.findViewById(R.id.address_addr);
        addr.setText(item.addr + item.house);
        // The colour comes from the adapter-wide type, not from the item, so all rows share it:
        // grey when type is 2, black for any other value.
        addr.setTextColor(context.getResources().getColor(type == 2 ? R.color.gray : R.color.black));
        ((TextView) view.findViewById(R.id.address_contact)).setText(item.contact + "  " + item.mobile);
        TextView tag = (TextView) view.findViewById(R.id.address_tag);
        // Visibility is reset before the tag check because a recycled row may have had its tag
        // hidden by an address without one.
        tag.setVisibility(View.VISIBLE);
        if ("1".equals(item.tag)) {
            tag.setText(R.string.公司);
            tag.setBackgroundResource(R.drawable.bg_btn_theme);
        } else if ("2".equals(item.tag)) {
            tag.setText(R.string.家);
            tag.setBackgroundResource(R.drawable.bg_btn_orange);
        } else if ("3".equals(item.tag)) {
            tag.setText(R.string.学校);
            tag.setBackgroundResource(R.drawable.bg_btn_green);
        } else if ("4".equals(item.tag)) {
            tag.setText(R.string.其他);
            tag.setBackgroundResource(R.drawable.bg_btn_green);
        } else {
            tag.setVisibility(View.GONE);
        }
        View edit = view.findViewById(R.id.address_edit);
        // The position is stored on the button and read back at click time. This way a reused row
        // edits the item it shows now, not the one it was built for.
        edit.setTag(i);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Items item = items.get((Integer) v.getTag());
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("type", "edit");
                // The contact travels under the key "nickname", while the other extras keep the
                // field names.
                intent.putExtra("nickname", item.contact);
                intent.putExtra("mobile", item.mobile);
                intent.putExtra("address", item.addr);
                intent.putExtra("house", item.house);
                intent.putExtra("tag", item.tag);
                intent.putExtra("addr_id", item.addr_id);
                intent.putExtra("lat", item.lat);
                intent.putExtra("lng", item.lng);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
