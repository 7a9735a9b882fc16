/*
 * Covers the points pages from the Mine tab and the dialog for filling in a referrer afterwards.
 * User 13800000001 has two point changes, -5 and +25, leaving 20, one referred user and no
 * referrer of their own. User 13800000003 has no referrer yet: a known other mobile is accepted
 * and the fill-in entry hides, while a short, unknown or own mobile is refused and the entry
 * stays.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_MyScroe;
import com.rallavik.waimai.activity.Av_MyScroe_Share;
import com.rallavik.waimai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My points, my referrals and filling in a referrer afterwards, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends WalletTestSupport {

    /**
     * Types the mobile into the dialog's input_reason field and presses ok; the same dialog view
     * can be used again after a refusal that the dialog answers locally.
     */
    private static void referrer(View dialog, String mobile) {
        ((EditText) dialog.findViewById(R.id.input_reason)).setText(mobile);
        click(dialog.findViewById(R.id.ok));
    }

    @Test
    public void pointsListTheirChangesAndLeadToMyReferrals() throws Exception {
        MainActivity main = openMine("13800000001", "123456");
        final Av_MyScroe points = (Av_MyScroe) open(main.findViewById(R.id.mine_point_ll));
        final ListView changes = (ListView) points.findViewById(R.id.hcm_lv_myscroe);
        // The list loads asynchronously, so the test waits for an adapter holding both changes
        // before reading rows.
        waitUntil(() -> changes.getAdapter() != null && changes.getAdapter().getCount() == 2);
        assertEquals("剩余积分：20", text(points, R.id.hcm_tv_myscroe));
        // subList(2, 4) takes the third and fourth visible texts of row 0, its reason and its
        // change; with row 1's "+25", 25 - 5 gives the remaining 20 shown above.
        assertEquals(Arrays.asList("积分兑换", "-5"), visibleTexts(changes.getAdapter().getView(0, null, changes)).subList(2, 4));
        assertEquals("+25", visibleTexts(changes.getAdapter().getView(1, null, changes)).get(3));

        final Av_MyScroe_Share share = (Av_MyScroe_Share) open(points.findViewById(R.id.hcm_2myshare));
        final ListView referred = (ListView) share.findViewById(R.id.hcm_lv_myscroe);
        waitUntil(() -> referred.getAdapter() != null && referred.getAdapter().getCount() == 1);
        // With no referrer the line reads "无" after two tabs; once one is filled in the name comes
        // before the tabs and the masked mobile after them.
        assertEquals("我的推荐人：\t\t无", text(share, R.id.hcm_tv_myscroe_share));
        assertEquals("1人", text(share, R.id.hcm_allshare_num));
        assertEquals(Arrays.asList("小红", "138****0002", "会员用户"), visibleTexts(referred.getAdapter().getView(0, null, referred)));
    }

    @Test
    public void referrerFilledInAfterwardsShowsInMyReferrals() throws Exception {
        final MainActivity main = openMine("13800000003", "pass33");
        click(main.findViewById(R.id.hcm_mine_gp_fill_refer));
        referrer(dialogView(), "13800000001");
        waitUntil(() -> toast().equals("补填成功"));
        // A successful fill-in hides the entry, so a referrer can be given only once from the Mine
        // tab.
        assertEquals(View.GONE, main.findViewById(R.id.hcm_mine_gp_fill_refer).getVisibility());
        // The my-point group on the Mine tab also leads to the referrals page.
        final Av_MyScroe_Share share = (Av_MyScroe_Share) open(main.findViewById(R.id.hcm_mine_gp_my_point));
        waitUntil(() -> text(share, R.id.hcm_tv_myscroe_share).equals("我的推荐人：小明\t\t138****0001"));
    }

    @Test
    public void referrerMustBeAnotherKnownMobile() throws Exception {
        MainActivity main = openMine("13800000003", "pass33");
        click(main.findViewById(R.id.hcm_mine_gp_fill_refer));
        View dialog = dialogView();
        // "1380000" has only 7 digits, so it is refused locally and the toast is read at once; the
        // unknown 13800000009 needs the server, hence the wait.
        referrer(dialog, "1380000");
        assertEquals("请填写正确的手机号", toast());
        referrer(dialog, "13800000009");
        waitUntil(() -> toast().equals("推荐人不存在"));
        // The entry is clicked again to bring up a new dialog for the next try.
        click(main.findViewById(R.id.hcm_mine_gp_fill_refer));
        referrer(dialogView(), "13800000003");
        waitUntil(() -> toast().equals("推荐人不能是自己"));
        // After refused mobiles the entry stays visible, unlike after a success.
        assertEquals(View.VISIBLE, main.findViewById(R.id.hcm_mine_gp_fill_refer).getVisibility());
    }
}
