/*
 * Exercises the older single-screen application, where a shop name and a licence picture are
 * submitted. The state and status screens follow, and the new application's album leads back to
 * its editable form. filledForm prepares a user without a shop, with the name typed and the
 * licence picked. The tests then submit, delete the licence file first to force an upload failure,
 * or hit each rejection in turn.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av2Update4RegistYLHPay;
import com.rallavik.waimai.activity.Av_DoRegistYLHPay;
import com.rallavik.waimai.activity.Av_DoRegistYLHPay_Up;
import com.rallavik.waimai.activity.Av_PublicShopPhotos;
import com.rallavik.waimai.activity.Av_RegistYLHPayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The older one-step application: the shop's name and licence, then its state and album. */
@RunWith(RobolectricTestRunner.class)
public class OldApplyTest extends MerchantTestSupport {

    /** The form of a user without a shop, with the shop's name and a licence picked. */
    private Av_DoRegistYLHPay filledForm() throws Exception {
        loginAs("13800000002", "abc123");
        pictures("b-licence.png");
        Av_DoRegistYLHPay form = launch(Av_DoRegistYLHPay.class);
        ((EditText) form.findViewById(R.id.hcm_shop_name)).setText("王记烧烤");
        // Row 0 is the only file written, the licence.
        pick(form, form.findViewById(R.id.hcm_tmp2), 0);
        return form;
    }

    @Test
    public void theNameAndLicenceAreKeptAndTheApplicationHasAnAlbum() throws Exception {
        Av_DoRegistYLHPay form = filledForm();
        // A successful submit uploads the licence, shows a toast, finishes the form and opens the
        // state screen.
        Av_RegistYLHPayState state = (Av_RegistYLHPayState) open(form.findViewById(R.id.hcm_tmp3));
        assertEquals("提交审核成功", toast());
        assertTrue(form.isFinishing());
        // The state screen's button is hidden while the application awaits review.
        assertEquals(View.GONE, state.findViewById(R.id.hcm_tmp3).getVisibility());

        // Launched directly with the id the server gave the new application.
        Av2Update4RegistYLHPay status = launch(Av2Update4RegistYLHPay.class, new Intent(RuntimeEnvironment.getApplication(),
                Av2Update4RegistYLHPay.class).putExtra("id", "4").putExtra("title", "王记烧烤").putExtra("mobile", "13800000002"));
        assertEquals("商家名称：\t王记烧烤", text(status, R.id.hcm_tmp2));
        Av_PublicShopPhotos album = (Av_PublicShopPhotos) open(status.findViewById(R.id.hcm_tmp4));
        final RecyclerView goods = AlbumTest.grid(album, 0);
        // Only the picker cell, since the application has no pictures yet.
        waitUntil(() -> goods.getChildCount() == 1);
        // the form, turned on its side and then closed, is opened again from the album
        ActivityController<Av_DoRegistYLHPay_Up> turned = Robolectric.buildActivity(Av_DoRegistYLHPay_Up.class,
                new Intent(RuntimeEnvironment.getApplication(), Av_DoRegistYLHPay_Up.class).putExtra("id", "4")).setup().recreate();
        // Lets replies still pending for the recreated form arrive before it is torn down.
        waitForReplies();
        turned.get().finish();
        turned.pause().stop().destroy();
        // the licence went up with the application's token: back on its form, the form shows it
        Av_DoRegistYLHPay_Up edit = (Av_DoRegistYLHPay_Up) open(album.findViewById(R.id.hcm_shop_photo_back));
        final ImageView licence = (ImageView) edit.findViewById(R.id.hcm_reigist4ylhpay_card);
        // The drawable becomes a GlideDrawable only once Glide has loaded the licence image.
        waitUntil(() -> licence.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void aLicenceThatFailsToUploadIsNotReportedAsSubmitted() throws Exception {
        Av_DoRegistYLHPay form = filledForm();
        // The licence was picked but is now removed from disk, so its upload fails.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "b-licence.png").delete();
        click(form.findViewById(R.id.hcm_tmp3));
        waitUntil(() -> toast().equals("上传失败"));
        // The form stays open and no next screen was started.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theNameTheLicenceAndOneApplicationAUserAreNeeded() throws Exception {
        loginAs("13800000012", "pass12");
        pictures("b-licence.png");
        Av_DoRegistYLHPay form = launch(Av_DoRegistYLHPay.class);
        // Rejections come in order: missing name, then missing licence, then the server's check
        // for an earlier application.
        click(form.findViewById(R.id.hcm_tmp3));
        assertEquals("商家名称不能为空", toast());
        ((EditText) form.findViewById(R.id.hcm_shop_name)).setText("老周火锅");
        click(form.findViewById(R.id.hcm_tmp3));
        assertEquals("请选择营业执照", toast());
        // this user's shop has applied already
        pick(form, form.findViewById(R.id.hcm_tmp2), 0);
        click(form.findViewById(R.id.hcm_tmp3));
        // Awaited, since this message comes with the server's reply.
        waitUntil(() -> toast().equals("您已提交过商家收款码申请"));
    }
}
