/*
 * Drives the shop album screen under Robolectric. The owner deletes and uploads goods pictures,
 * and a visitor browses them read-only. A picture whose file vanished stays queued after a partial
 * upload, and a logged-out album refuses to submit. Each test writes picker files with pictures,
 * opens the album from shop 1's code page or launches it directly, and reads cells through grid
 * and desc. Login state is shared across screens, so the visitor half of the first test only
 * starts after the second loginAs.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvPublicShopDetail;
import com.rallavik.waimai.activity.AvViewPagerPhoto;
import com.rallavik.waimai.activity.Av_MyYLHQRCode;
import com.rallavik.waimai.activity.Av_PublicShopPhotos;
import com.rallavik.waimai.fragment.Fm_MagicPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The shop album (seed: 老周火锅 has two goods pictures and one of the shop). */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends MerchantTestSupport {

    /** The picture grid of the album's page (0 goods, 1 shop), once the page has its view. */
    static RecyclerView grid(Av_PublicShopPhotos album, int page) throws Exception {
        // The pager is looked up on the activity, and the page's fragment is taken from its
        // adapter by index.
        ViewPager pager = (ViewPager) album.findViewById(R.id.hcm_view_pager);
        final Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // Pages get their views after the activity starts. Reading the grid before this would
        // dereference a null view.
        waitUntil(() -> f.getView() != null);
        return (RecyclerView) f.getView().findViewById(R.id.hcm_recv_magic_photos);
    }

    /**
     * getChildAt counts laid-out children, so position is a visible cell, not an adapter position.
     */
    private static String desc(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.hcm_desc)).getText().toString();
    }

    @Test
    public void theOwnerDeletesAndAddsPicturesAndVisitorsLookAtThem() throws Exception {
        // The owner of shop 1, so the album opened from the code page is editable.
        loginAs("13800000012", "pass12");
        pictures("c-goods.png");
        Av_MyYLHQRCode code = launch(Av_MyYLHQRCode.class, new Intent(RuntimeEnvironment.getApplication(),
                Av_MyYLHQRCode.class).putExtra("ylh_id", "1").putExtra("shop_title", "老周火锅"));
        final Av_PublicShopPhotos album = (Av_PublicShopPhotos) open(code.findViewById(R.id.hcm_tmp3));
        final RecyclerView goods = grid(album, 0);
        // Three cells: the two seeded goods pictures plus a trailing cell that opens the picker,
        // as the later picks on the last cell show.
        waitUntil(() -> goods.getChildCount() == 3);
        assertEquals("招牌锅底", desc(goods, 0));
        // Nothing new is picked yet, so the submit is refused at once without a server round trip,
        // which is why there is no wait.
        click(album.findViewById(R.id.hcm_shop_photo_submit4update));
        assertEquals("未选择任何图片", toast());

        click(goods.getChildAt(1).findViewById(R.id.hcm_delete));
        // Deletion goes through the server, so the shorter grid and the toast are awaited
        // together.
        waitUntil(() -> goods.getChildCount() == 2 && toast().equals("删除成功"));
        // After the delete, cell 1 is the trailing picker cell, and row 0 is the single file
        // written above.
        pick(album, goods.getChildAt(1).findViewById(R.id.hcm_image), 0);
        waitUntil(() -> goods.getChildCount() == 3);
        click(album.findViewById(R.id.hcm_shop_photo_submit4update));
        waitUntil(() -> toast().equals("上传成功"));

        // The user is switched here, so the pages below load as a visitor.
        loginAs("13800000001", "123456");
        AvPublicShopDetail d = detail("1");
        // The count of 3 is the goods picture left after the delete, the uploaded one, and the
        // shop picture.
        assertEquals("3张", text(d, R.id.hcm_tmp7));
        Av_PublicShopPhotos shown = (Av_PublicShopPhotos) open(d.findViewById(R.id.hcm_tmp15));
        // The submit bar is hidden for visitors; this is checked on the submit button's parent.
        assertEquals(View.GONE, ((View) shown.findViewById(R.id.hcm_shop_photo_submit).getParent()).getVisibility());
        final RecyclerView seen = grid(shown, 0);
        // Two cells and no picker cell, because a visitor cannot add pictures.
        waitUntil(() -> seen.getChildCount() == 2);
        assertEquals("招牌锅底", desc(seen, 0));
        assertEquals(View.GONE, seen.getChildAt(1).findViewById(R.id.hcm_delete).getVisibility());
        AvViewPagerPhoto photo = (AvViewPagerPhoto) open(seen.getChildAt(1).findViewById(R.id.hcm_image));
        // The viewer opened on the second of two pictures.
        assertEquals("2/2", text(photo, R.id.hcm_tmp));
        // The shop page is reached by tapping its tab label.
        click(find(shown.getWindow().getDecorView(), "环境"));
        final RecyclerView place = grid(shown, 1);
        waitUntil(() -> place.getChildCount() == 1);
        assertEquals("大堂", desc(place, 0));
    }

    @Test
    public void aPictureThatFailsToUploadIsNotSentAndStaysForAnotherTry() throws Exception {
        loginAs("13800000012", "pass12");
        pictures("c-goods.png", "d-goods.png");
        Av_MyYLHQRCode code = launch(Av_MyYLHQRCode.class, new Intent(RuntimeEnvironment.getApplication(),
                Av_MyYLHQRCode.class).putExtra("ylh_id", "1").putExtra("shop_title", "老周火锅"));
        final Av_PublicShopPhotos album = (Av_PublicShopPhotos) open(code.findViewById(R.id.hcm_tmp3));
        final RecyclerView goods = grid(album, 0);
        waitUntil(() -> goods.getChildCount() == 3);
        // Cell 2 is the picker cell. Each pick adds a picture before it, so the next picker cell
        // is at index 3.
        pick(album, goods.getChildAt(2).findViewById(R.id.hcm_image), 0);
        waitUntil(() -> goods.getChildCount() == 4);
        pick(album, goods.getChildAt(3).findViewById(R.id.hcm_image), 1);
        waitUntil(() -> goods.getChildCount() == 5);
        // one picture is gone from the phone before it is sent
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "d-goods.png").delete();
        // The submit uploads each queued picture: the missing file fails while the other one
        // succeeds.
        click(album.findViewById(R.id.hcm_shop_photo_submit4update));
        waitUntil(() -> toast().equals("上传成功"));
        // showedToast searches every toast shown, so the failure message is found even though the
        // success toast came last.
        assertTrue(ShadowToast.showedToast("图片上传失败，请重试"));
        // the one that failed waits for the next submit; the server has the other one only
        ViewPager pager = (ViewPager) album.findViewById(R.id.hcm_view_pager);
        // The goods page's upload queue keeps only the failed picture.
        assertEquals(1, ((Fm_MagicPhotos) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getUpLoadData().size());
        loginAs("13800000001", "123456");
        assertEquals("4张", text(detail("1"), R.id.hcm_tmp7)); // two goods and one shop picture before
    }

    @Test
    public void withoutAnUploadTokenTheSubmitSaysSoAndWaitsForNothing() throws Exception {
        pictures("c-goods.png");
        // logged out, the album's request for an upload token fails
        Av_PublicShopPhotos album = launch(Av_PublicShopPhotos.class, new Intent(RuntimeEnvironment.getApplication(),
                Av_PublicShopPhotos.class).putExtra("ylh_id", "1").putExtra("what", "update"));
        final RecyclerView goods = grid(album, 0);
        waitUntil(() -> goods.getChildCount() == 3);
        pick(album, goods.getChildAt(2).findViewById(R.id.hcm_image), 0);
        waitUntil(() -> goods.getChildCount() == 4);
        click(album.findViewById(R.id.hcm_shop_photo_submit4update));
        // This is checked without waiting, because with no token the submit answers at once.
        assertEquals("未成功获取服务器上传凭证，请重新打开", toast());
        // The assertion passes if no dialog was created or the latest one is hidden, so no
        // progress dialog is left open.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
