/*
 * Exercises real-name verification: the details form, the three ID photos and how the profile
 * shows the pending review afterwards. fill types name, ID number, ID address and home address and
 * taps submit; an accepted submit starts the photo screen. pick reproduces a user choosing a
 * picture: it opens the slot's image selector, taps a file and hands the selector's result back to
 * the photo screen. Photo files are written to the public pictures directory first so the selector
 * has files to list.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvAuthentication;
import com.rallavik.waimai.activity.AvAuthenticationPhoto;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest extends WalletTestSupport {

    /**
     * Sets all four fields and then taps submit, so each call is one full attempt. The same screen
     * can be filled again after a refusal.
     */
    private static void fill(Activity a, String name, String id, String idAddress, String address) {
        ((EditText) a.findViewById(R.id.hcm_tmp3)).setText(name);
        ((EditText) a.findViewById(R.id.hcm_tmp1)).setText(id);
        ((EditText) a.findViewById(R.id.hcm_tmp6)).setText(idAddress);
        ((EditText) a.findViewById(R.id.hcm_tmp7)).setText(address);
        click(a.findViewById(R.id.hcm_tmp));
    }

    /** Taps the photo slot and picks the picture in the image selector, as the user would. */
    private void pick(AvAuthenticationPhoto photos, int slot) throws Exception {
        // The banner's first child is its ViewPager. Instantiating the page for slot gives the
        // view whose tap opens the selector.
        ViewPager pager = (ViewPager) ((ViewGroup) photos.findViewById(R.id.banner)).getChildAt(0);
        Activity selector = open((View) pager.getAdapter().instantiateItem(pager, slot));
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        // The slot number is used as the row position too, so slot n takes the n-th picture in the
        // selector's list.
        files.performItemClick(null, slot, slot);
        ShadowActivity picked = shadowOf(selector);
        // The selector's result is delivered by hand with its starting intent, and idle then lets
        // the photo screen take the picture.
        shadowOf(photos).receiveResult(selector.getIntent(), picked.getResultCode(), picked.getResultIntent());
        idle();
    }

    @Test
    public void submitsDetailsAndThreePhotosAndTheProfileShowsTheReview() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Each picture holds a short non-empty text, so all three uploads carry content.
        for (String name : new String[]{"a-front.jpg", "b-back.jpg", "c-hold.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(("photo " + name).getBytes("UTF-8"));
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMine("13800000001", "123456");
        ActivityController<PersonalActivity> profile = openKept(main.findViewById(R.id.mine_login), PersonalActivity.class);
        waitUntil(() -> loaded());
        final AvAuthentication details = (AvAuthentication) open(profile.get().findViewById(R.id.personal_check_rl));
        // The profile is kept paused while verification runs and is resumed later, as when
        // returning to it.
        profile.pause();
        // The ID number ends in X, a valid check character, and passes the form's check.
        fill(details, "小明", "11010519491231002X", "北京市朝阳区", "合肥市蜀山区潜山路66号");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final AvAuthenticationPhoto photos = (AvAuthenticationPhoto) followStarted();
        for (int slot = 0; slot < 3; slot++) {
            pick(photos, slot);
        }
        click(photos.findViewById(R.id.hcm_tmp));
        // An accepted upload finishes both the photo screen and the details screen.
        waitUntil(() -> photos.isFinishing() && details.isFinishing());
        assertEquals("提交成功，请等待审核", toast());

        // back on the profile, which shows the review at once; the server shows it from then on
        profile.resume();
        assertTrue(text(profile.get(), R.id.hcm_tv_auth_status).contains("审核中"));
        // A second profile is opened from the mine tab to see the status now reported for the
        // user.
        final PersonalActivity again = (PersonalActivity) open(main.findViewById(R.id.mine_login));
        waitUntil(() -> loaded() && text(again, R.id.hcm_tv_auth_status).equals("审核中"));
    }

    @Test
    public void aPhotoThatFailedToUploadCanBePickedAgainAndSubmitted() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File back = new File(dir, "b-back.jpg");
        // empty pictures, so the two uploads that go through are not cut short by the failed one
        for (File file : new File[]{new File(dir, "a-front.jpg"), back, new File(dir, "c-hold.jpg")}) {
            new FileOutputStream(file).close();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        loginAs("13800000001", "123456");
        fill(launch(AvAuthentication.class), "小明", "11010519491231002X", "北京市朝阳区", "合肥市蜀山区潜山路66号");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final AvAuthenticationPhoto photos = (AvAuthenticationPhoto) followStarted();
        for (int slot = 0; slot < 3; slot++) {
            pick(photos, slot);
        }
        // Deleting the back-side file after it was picked makes only slot 1's upload fail.
        back.delete();
        click(photos.findViewById(R.id.hcm_tmp));
        waitUntil(() -> ShadowToast.showedToast("身份证反面照上传失败请重新上传"));

        // Recreating the file and picking slot 1 again replaces the failed photo, and the next
        // submit succeeds.
        new FileOutputStream(back).close();
        pick(photos, 1);
        click(photos.findViewById(R.id.hcm_tmp));
        waitUntil(() -> photos.isFinishing() && ShadowToast.showedToast("提交成功，请等待审核"));
    }

    @Test
    public void detailsAreCheckedAndAnApprovedUserIsNotCheckedAgain() throws Exception {
        loginAs("13800000003", "pass33");
        AvAuthentication details = launch(AvAuthentication.class);
        // Each refusal toast is read straight after the tap, with no wait.
        fill(details, "张三", "", "北京市朝阳区", "合肥市");
        assertEquals("身份证号码不能为空", toast());
        // This number differs from the accepted one only in its last character, the check
        // character, and is rejected.
        fill(details, "张三", "110105194912310021", "北京市朝阳区", "合肥市");
        assertEquals("身份证无效，不是合法的身份证号码", toast());
        fill(details, "", "11010519491231002X", "北京市朝阳区", "合肥市");
        assertEquals("真实姓名不能为空", toast());
        // this user is approved already: the server refuses a new check
        fill(details, "张三", "11010519491231002X", "北京市朝阳区", "合肥市");
        waitUntil(() -> toast().equals("您已通过实名认证"));
        // No photo screen is started for an already approved user.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void photosAreAllNeededBeforeTheUpload() throws Exception {
        loginAs("13800000001", "123456");
        AvAuthenticationPhoto photos = launch(AvAuthenticationPhoto.class);
        // The upload tap is repeated inside the wait until the toast asks for the front photo.
        waitUntil(() -> {
            click(photos.findViewById(R.id.hcm_tmp));
            return toast().equals("请拍摄身份证正面照");
        });
    }
}
