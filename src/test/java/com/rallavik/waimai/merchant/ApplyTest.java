/*
 * Covers the two-step collection-code application form from start to finish. Contact fields, hour
 * and region pickers, a map place, a category tag and logo and licence pictures are filled in, and
 * the form is completed through the new shop's album. A second test walks the order in which the
 * form rejects incomplete input, and a third has an approved shop edit its details from the code
 * page. Pickers are driven by collecting NumberPicker wheels depth first and setting them by
 * index. The form helper waits until the tag groups and region list have loaded before any test
 * touches them, and map and image-picker results reach the form only through returnResult.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvPublicShopDetail;
import com.rallavik.waimai.activity.Av_DoRegistYLHPay_Up;
import com.rallavik.waimai.activity.Av_MyYLHQRCode;
import com.rallavik.waimai.activity.Av_PublicShopPhotos;
import com.rallavik.waimai.activity.Av_RegistYLHPayState;
import com.rallavik.waimai.activity.SearchMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The merchant collection-code application: filled in and sent with its pictures, checked, and changed later. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends MerchantTestSupport {

    /**
     * Collects every NumberPicker under v in depth-first pre-order, which is the order pickIn
     * assigns values by.
     */
    static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        // The instanceof check in the loop condition skips the loop for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the field and confirms the picker it shows, its wheels turned to the values given. */
    static void pickIn(Activity a, int field, int... values) {
        // The fields open their pickers from a touch listener, so a synthetic ACTION_UP is sent
        // instead of a click.
        touch(a.findViewById(field));
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are searched for in the activity's own window, not in a separate dialog
        // window.
        wheels(a.getWindow().getDecorView(), wheels);
        // values[i] goes to the i-th wheel found. Wheels beyond values keep their value, and more
        // values than wheels throws IndexOutOfBoundsException. For the hours, 21 and 30 give the
        // text 21:30.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        // The confirm button is found by its label.
        click(find(a.getWindow().getDecorView(), "确定"));
    }

    private static void fill(Activity form, String contact, String shop, String tel) {
        ((EditText) form.findViewById(R.id.hcm_reigist4ylhpay_name)).setText(contact);
        ((EditText) form.findViewById(R.id.hcm_reigist4ylhpay_shopname)).setText(shop);
        ((EditText) form.findViewById(R.id.hcm_reigist4ylhpay_phone2)).setText(tel);
    }

    /** The form, once its labels and regions have come. */
    private Av_DoRegistYLHPay_Up form(Intent intent) throws Exception {
        final Av_DoRegistYLHPay_Up form = launch(Av_DoRegistYLHPay_Up.class, intent);
        // Two tag groups means the category labels have arrived from the server.
        waitUntil(() -> ((ViewGroup) form.findViewById(R.id.hcm_tmp_gp)).getChildCount() == 2);
        // Retries the address field until the region picker shows its header, which means the
        // regions have loaded. Whenever it appears it is cancelled, so the form is left with no
        // picker open.
        waitUntil(() -> {
            touch(form.findViewById(R.id.hcm_reigist4ylhpay_shopaddress));
            View shown = find(form.getWindow().getDecorView(), "省市区");
            if (shown != null) click(find(form.getWindow().getDecorView(), "取消"));
            return shown != null;
        });
        return form;
    }

    @Test
    public void anApplicationIsSentWithItsPicturesAndItsAlbum() throws Exception {
        loginAs("13800000002", "abc123");
        pictures("a-logo.png", "b-licence.png", "c-goods.png");
        Av_DoRegistYLHPay_Up form = form(new Intent(RuntimeEnvironment.getApplication(), Av_DoRegistYLHPay_Up.class));
        fill(form, "王五", "王记烧烤", "0551-63000000");
        // Hour wheel set to 9, minute wheel set to 0.
        pickIn(form, R.id.hcm_reigist4ylhpay_opentime_s, 9, 0);
        pickIn(form, R.id.hcm_reigist4ylhpay_opentime_e, 21, 30);
        assertEquals("21:30", text(form, R.id.hcm_reigist4ylhpay_opentime_e));
        // The region wheels are set by index: first province, first city, second district.
        pickIn(form, R.id.hcm_reigist4ylhpay_shopaddress, 0, 0, 1);
        assertEquals("安徽省 合肥市 包河区", text(form, R.id.hcm_reigist4ylhpay_shopaddress));
        ((EditText) form.findViewById(R.id.hcm_reigist4ylhpay_shopaddress2)).setText("潜山路66号");
        // The locate button opens the map search only once a street address has been typed.
        final SearchMapActivity map = (SearchMapActivity) open(form.findViewById(R.id.hcm_tmp8));
        final ListView places = (ListView) map.findViewById(R.id.listView1);
        waitUntil(() -> places.getAdapter() != null && places.getCount() > 0);
        // The first suggestion is chosen, and the map's result is then delivered to the form by
        // hand.
        places.performItemClick(null, 0, 0);
        returnResult(form, map);
        ViewGroup food = (ViewGroup) ((ViewGroup) form.findViewById(R.id.hcm_tmp_gp)).getChildAt(0);
        // Taps the second chip of the first tag group; the tag row then shows it with a trailing
        // X.
        click(((ViewGroup) food.findViewById(R.id.hcm_tmp_flowlayout)).getChildAt(1));
        assertEquals("美食： 小吃 X", ((android.widget.TextView) ((ViewGroup) form.findViewById(R.id.hcm_reigist4ylhpay_shoptag_gp)).getChildAt(0)).getText().toString());
        pick(form, form.findViewById(R.id.hcm_reigist4ylhpay_logo), 0);
        pick(form, form.findViewById(R.id.hcm_reigist4ylhpay_card), 1);

        // With the form complete, the submit opens the album of the newly created application
        // instead of finishing.
        final Av_PublicShopPhotos album = (Av_PublicShopPhotos) open(form.findViewById(R.id.hcm_tmp6));
        // The album is bound to the id the server gave the new application.
        assertEquals("4", album.getIntent().getStringExtra("ylh_id"));
        final ViewGroup goods = AlbumTest.grid(album, 0);
        // A new shop's album starts with only the picker cell.
        waitUntil(() -> goods.getChildCount() == 1);
        pick(album, goods.getChildAt(0).findViewById(R.id.hcm_image), 2);
        waitUntil(() -> goods.getChildCount() == 2);
        ((EditText) goods.getChildAt(0).findViewById(R.id.hcm_desc)).setText("羊肉串");
        click(album.findViewById(R.id.hcm_shop_photo_submit));
        // Submitting the album finishes it and, as asserted below, the form too.
        waitUntil(album::isFinishing);
        assertEquals("提交成功！", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormNeedsItsFieldsHoursRegionAndPlace() throws Exception {
        loginAs("13800000002", "abc123");
        final Av_DoRegistYLHPay_Up form = form(new Intent(RuntimeEnvironment.getApplication(), Av_DoRegistYLHPay_Up.class));
        // The checks follow a fixed order with the contact first, so an empty form reports only
        // that.
        click(form.findViewById(R.id.hcm_tmp6));
        assertEquals("联系人不能为空", toast());
        fill(form, "王五", "王记烧烤", "0551-63000000");
        // once the upload token has come
        waitUntil(() -> {
            click(form.findViewById(R.id.hcm_tmp6));
            // The missing logo is the first check after the fields, and the click is repeated
            // until this message shows.
            return toast().equals("未选择logo照片");
        });
        pictures("a-logo.png", "b-licence.png");
        pick(form, form.findViewById(R.id.hcm_reigist4ylhpay_logo), 0);
        pick(form, form.findViewById(R.id.hcm_reigist4ylhpay_card), 1);
        // Start is 21:00 and end is 9:00, so the end is not later than the start.
        pickIn(form, R.id.hcm_reigist4ylhpay_opentime_s, 21, 0);
        pickIn(form, R.id.hcm_reigist4ylhpay_opentime_e, 9, 0);
        click(form.findViewById(R.id.hcm_tmp6));
        assertEquals("结束营业时间必须大于开始营业时间", toast());
        pickIn(form, R.id.hcm_reigist4ylhpay_opentime_e, 22, 0);
        click(form.findViewById(R.id.hcm_tmp6));
        // With the hours fixed, the form next wants the region and the place.
        assertEquals("请选择位置", toast());
        pickIn(form, R.id.hcm_reigist4ylhpay_shopaddress, 0, 0, 0);
        // Locating without a street address is refused.
        click(form.findViewById(R.id.hcm_tmp8));
        assertEquals("请输入地址后再去定位", toast());
        ((EditText) form.findViewById(R.id.hcm_reigist4ylhpay_shopaddress2)).setText("潜山路66号");
        // With a region and a street but no located point, submission asks the user to locate.
        click(form.findViewById(R.id.hcm_tmp6));
        assertEquals("您未定位门牌号，请定位", toast());
    }

    @Test
    public void anApprovedShopChangesItsDetailsFromItsCodePage() throws Exception {
        loginAs("13800000012", "pass12");
        // State 3 is the approved state, from which the state page offers the way to the code
        // page.
        Av_RegistYLHPayState state = launch(Av_RegistYLHPayState.class, new Intent(RuntimeEnvironment.getApplication(),
                Av_RegistYLHPayState.class).putExtra("state", "3").putExtra("shop_title", "老周火锅").putExtra("ylh_id", "1")
                .putExtra("qrcode_url", "http://127.0.0.1/pay?gather_mobile=13800000012&cloud_id=1"));
        final Av_MyYLHQRCode code = (Av_MyYLHQRCode) open(state.findViewById(R.id.hcm_tmp3));
        // Opening the code page finishes the state page.
        assertTrue(state.isFinishing());
        assertEquals("老周火锅", text(code, R.id.hcm_my_ylh_title));
        // The QR image is only set once it has been produced.
        waitUntil(() -> ((android.widget.ImageView) code.findViewById(R.id.hcm_my_ylhqrcode)).getDrawable() != null);

        final Av_DoRegistYLHPay_Up form = (Av_DoRegistYLHPay_Up) open(code.findViewById(R.id.hcm_tmp4));
        // The form is filled from the server asynchronously, and the shop name arriving marks that
        // it is done.
        waitUntil(() -> text(form, R.id.hcm_reigist4ylhpay_shopname).equals("老周火锅"));
        assertEquals("安徽省 合肥市 蜀山区", text(form, R.id.hcm_reigist4ylhpay_shopaddress));
        assertEquals("10:00", text(form, R.id.hcm_reigist4ylhpay_opentime_s));
        assertTrue(((CheckBox) form.findViewById(R.id.hcm_tmp1)).isChecked());
        assertEquals("美食 火锅 X", ((android.widget.TextView) ((ViewGroup) form.findViewById(R.id.hcm_reigist4ylhpay_shoptag_gp)).getChildAt(0)).getText().toString());
        ((EditText) form.findViewById(R.id.hcm_reigist4ylhpay_shopname)).setText("老周火锅(二店)");
        // Tapping the seventh day clears it, as the six-day list on the detail page afterwards
        // shows.
        click(form.findViewById(R.id.hcm_shopstatus_week7));
        click(form.findViewById(R.id.hcm_tmp6));
        waitUntil(() -> toast().equals("修改成功！"));

        // A fresh detail page reads the saved values back from the server.
        AvPublicShopDetail d = detail("1");
        assertEquals("老周火锅(二店)", text(d, R.id.shop_name));
        assertEquals("周一,周二,周三,周四,周五,周六", text(d, R.id.hcm_tmp5));
    }
}
