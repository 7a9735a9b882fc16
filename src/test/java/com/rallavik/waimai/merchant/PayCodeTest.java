/*
 * Tests the two QR code entries of the Mine tab: a member's transfer code and an approved shop's
 * collection code. It also covers saving the code image to the gallery and the list of money
 * received. Entry is gated: a non-member gets an upgrade dialog, and a member without a shop gets
 * a toast. row renders list rows straight from the adapter.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_MyYLHPayList;
import com.rallavik.waimai.activity.Av_MyYLHQRCodeUp;
import com.rallavik.waimai.activity.Av_Vip;
import com.rallavik.waimai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The transfer and shop collection QR codes of Mine, behind the server's member check, and the money received. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest extends MerchantTestSupport {

    /** The text of the row's view, as the history list shows it. */
    static String row(Activity list, int position, int id) {
        ListView lv = (ListView) list.findViewById(R.id.hcm_lv_myscroe);
        // Building the row with a null convertView reads any position, whether or not the list has
        // laid it out.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSavesHisShopCodeAndSeesWhatTheShopReceived() throws Exception {
        MainActivity m = openMine("13800000012", "pass12");
        final Av_MyYLHQRCodeUp code = (Av_MyYLHQRCodeUp) open(m.findViewById(R.id.hcm_mine_gp_ylh_qrcode2));
        assertEquals("商家收款码", text(code, R.id.title_name));
        assertEquals("老周火锅", text(code, R.id.hcm_ewm_name));
        waitUntil(() -> ((ImageView) code.findViewById(R.id.hcm_ewm)).getDrawable() != null);

        // With no names this only creates the pictures folder and grants the storage permissions
        // the save needs.
        pictures();
        click(code.findViewById(R.id.title_text_tip));
        assertEquals("保存二维码到系统相册成功！", toast());
        // The image is written under a folder of external storage, named after the shop.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "惠吃猫/老周火锅的收款码.jpg").isFile());

        final Av_MyYLHPayList list = (Av_MyYLHPayList) open(code.findViewById(R.id.hcm_tmp4));
        final ListView lv = (ListView) list.findViewById(R.id.hcm_lv_myscroe);
        // The shop has two receipts, and the rows are checked in adapter order.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("¥88.00", row(list, 0, R.id.hcm_item_scroe_share_state));
        assertEquals("13800000003", row(list, 0, R.id.hcm_item_scroe_share_phone));
        assertEquals("¥35.00", row(list, 1, R.id.hcm_item_scroe_share_state));
    }

    @Test
    public void aMembersTransferCodeWithNothingReceivedYet() throws Exception {
        MainActivity m = openMine("13800000002", "abc123");
        Av_MyYLHQRCodeUp code = (Av_MyYLHQRCodeUp) open(m.findViewById(R.id.hcm_mine_gp_ylh_qrcode));
        assertEquals("转账二维码", text(code, R.id.title_name));
        assertEquals("小红", text(code, R.id.hcm_ewm_name));
        // This part of the page is hidden on the transfer code.
        assertEquals(View.GONE, code.findViewById(R.id.hcm_tmp3).getVisibility());
        open(code.findViewById(R.id.hcm_tmp4));
        // open still waits for the list screen to start, and the empty notice arrives with the
        // server's reply.
        waitUntil(() -> toast().equals("暂无收款数据"));
    }

    @Test
    public void theCodesNeedAMemberAndAnApprovedShop() throws Exception {
        MainActivity m = openMine("13800000001", "123456");
        click(m.findViewById(R.id.hcm_mine_gp_ylh_qrcode));
        // find matches the whole text, so the message must include its surrounding line breaks.
        waitUntil(() -> dialog() != null && find(dialog(), "\n请先升级会员\n") != null);
        assertTrue(open(find(dialog(), "去升级")) instanceof Av_Vip);
        // Tears down the first main screen before openMine builds another one.
        closeMain();

        // a member without a shop has no shop code
        m = openMine("13800000002", "abc123");
        click(m.findViewById(R.id.hcm_mine_gp_ylh_qrcode2));
        waitUntil(() -> toast().equals("您还没有申请商家收款码"));
        // openMine cleared the started activities, so null means the click started nothing.
        assertNull(org.robolectric.Shadows.shadowOf(m).peekNextStartedActivity());
    }
}
