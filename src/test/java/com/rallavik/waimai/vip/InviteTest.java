/*
 * Tests referral sharing. The invite poster screen fills Global.share with a sign-up link ending
 * in the user's mobile, and writes the QR poster to myewm.jpg. The stats screen shows a referrer's
 * friend count and amounts. The shop QR screen builds its share from the qrcode_url extra, and
 * ShareDialog lists six targets. Global.share carries the share to the share screen, so it is
 * reset before each test.
 */
package com.rallavik.waimai.vip;

import static com.rallavik.waimai.vip.VipTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_Share4ShopShare;
import com.rallavik.waimai.activity.Av_ShareFriends;
import com.rallavik.waimai.activity.ShareActivity;
import com.rallavik.waimai.activity.ShareFriendsActivity;
import com.rallavik.waimai.dialog.ShareDialog;
import com.rallavik.waimai.model.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Inviting friends with a QR poster, and the share screens. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AppTestSupport {

    @Before
    public void noShareYet() {
        // Reset so that a share left by an earlier test cannot satisfy the waits or asserts below.
        Global.share = null;
    }

    @Test
    public void theInvitePosterCarriesMySignUpLinkAndIsShared() throws Exception {
        loginAs("13800000001", "123456");
        final Av_ShareFriends a = launch(Av_ShareFriends.class);
        assertEquals(a.getString(R.string.推荐注册), text(a, R.id.title_name));
        // Waits until the share exists and its photo is a file, which marks the poster as saved.
        waitUntil(() -> Global.share != null && Global.share.photoIsFile);
        assertTrue(Global.share.share_url.endsWith("referee_mobile=13800000001"));
        assertTrue(new File(a.getFilesDir(), "myewm.jpg").length() > 0);
        click(a.findViewById(R.id.title_text_tip));
        Activity share = followStarted();
        GridView targets = (GridView) share.findViewById(R.id.share_gv);
        // A real item view from the adapter is passed to performItemClick; tapping target 0 sets
        // WX_TAG to "share" and finishes the screen.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        idle();
        assertEquals("share", Global.WX_TAG);
        assertTrue(share.isFinishing());
    }

    @Test
    public void inviteStatsShowWhatMyFriendsEarnedMe() throws Exception {
        loginAs("13800000012", "pass12");
        final ShareFriendsActivity a = launch(ShareFriendsActivity.class);
        // uid 11 signed up with uid 12 as referrer
        waitUntil(() -> text(a, R.id.share_people_tv).equals("1"));
        assertEquals("5.00", text(a, R.id.share_money_tv));
        assertEquals("10.00", text(a, R.id.share_hongbao_tv));
        assertEquals("1.00", text(a, R.id.tv_get_money));
        click(a.findViewById(R.id.share_friends_btn));
        assertTrue(followStarted() instanceof ShareActivity);
        assertEquals(a.getString(R.string.邀请好友), Global.share.share_content);
    }

    @Test
    public void theShopQrCodeIsMadeFromTheUrlGiven() throws Exception {
        final Av_Share4ShopShare a = launch(Av_Share4ShopShare.class, new Intent(RuntimeEnvironment.getApplication(),
                Av_Share4ShopShare.class).putExtra("qrcode_url", "http://shop.example/ss/2").putExtra("shop_title", "好味快餐"));
        assertEquals("好味快餐", text(a, R.id.title_name));
        // The QR image is built from the URL asynchronously; a non-null drawable means it is
        // ready.
        waitUntil(() -> ((ImageView) a.findViewById(R.id.hcm_my_ylhqrcode)).getDrawable() != null);
        click(a.findViewById(R.id.title_text_tip));
        // No toast means the share was accepted, and its URL is the extra given.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("http://shop.example/ss/2", Global.share.share_url);
        assertTrue(followStarted() instanceof ShareActivity);
    }

    @Test
    public void sharingWithoutAQrCodeWarns() throws Exception {
        Av_Share4ShopShare a = launch(Av_Share4ShopShare.class);
        // Without extras the screen has its default title, and sharing only warns that the share
        // info did not load.
        assertEquals("推荐入驻", text(a, R.id.title_name));
        click(a.findViewById(R.id.title_text_tip));
        assertEquals("分享信息未加载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareDialogOffersSixTargetsAndCloses() {
        // A bare Activity is launched to host the dialog.
        ShareDialog dialog = new ShareDialog(launch(Activity.class));
        dialog.show();
        idle();
        GridView targets = (GridView) dialog.findViewById(R.id.share_gv);
        assertEquals(6, targets.getAdapter().getCount());
        click(dialog.findViewById(R.id.share_cancle_tv));
        assertFalse(dialog.isShowing());
    }
}
