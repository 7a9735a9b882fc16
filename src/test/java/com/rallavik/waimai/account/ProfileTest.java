/*
 * Robolectric tests for profile edits made after logging in: rebinding the mobile in two steps,
 * uploading an avatar and changing the nickname. Results are checked against the server by logging
 * in again and reading the reloaded AccountInfo, not only against what the screen shows. The
 * mobile change runs through two ChangeMobileActivity instances, one showing the old-mobile
 * fragment and one the new-mobile fragment, each needing its own SMS code.
 */
package com.rallavik.waimai.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ChangeMobileActivity;
import com.rallavik.waimai.activity.NickNameActivity;
import com.rallavik.waimai.activity.PersonalActivity;
import com.rallavik.waimai.fragment.NewMobileFragment;
import com.rallavik.waimai.fragment.OldMobileFragment;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestSupport {

    /**
     * Global.Tag is static and keeps its value between launches. It is emptied before the first
     * launch, and the tests then expect the old-mobile page from that launch, with the current
     * mobile already typed.
     */
    private View openChangeMobile() throws Exception {
        loginAs("13800000001", "123456");
        Global.Tag = "";
        ChangeMobileActivity first = launch(ChangeMobileActivity.class);
        View old = page(first, OldMobileFragment.class);
        type(old, R.id.mobile_et, "13800000001");
        return old;
    }

    @Test
    public void changeTheBoundMobileInTwoSteps() throws Exception {
        View old = openChangeMobile();
        type(old, R.id.mobile_verifycode_et, smsCode(old.findViewById(R.id.mobile_verify_btn), "13800000001"));
        click(old.findViewById(R.id.mobile_sure_tv));

        // Confirming the old mobile starts a second ChangeMobileActivity whose page is
        // NewMobileFragment.
        ChangeMobileActivity second = (ChangeMobileActivity) followStarted();
        View next = page(second, NewMobileFragment.class);
        type(next, R.id.mobile_et, "13900000001");
        type(next, R.id.mobile_verifycode_et, smsCode(next.findViewById(R.id.mobile_verify_btn), "13900000001"));
        click(next.findViewById(R.id.mobile_sure_tv));
        waitUntil(() -> second.isFinishing() && "绑定成功".equals(toast()));
        // Logging in with the new mobile and the old password must give the same uid, so the
        // binding moved and no new account was created.
        loginAs("13900000001", "123456");
        assertEquals("1", Api.getUID());
    }

    @Test
    public void theOldMobileStepNeedsItsCode() throws Exception {
        View old = openChangeMobile();
        click(old.findViewById(R.id.mobile_sure_tv));
        // With the code field left empty the toast is expected right after the click.
        assertEquals(old.getContext().getString(R.string.验证码为空), toast());
    }

    @Test
    public void avatarFromThePictureFolderIsUploaded() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A small fixed byte array; the uploaded file is later compared with it byte for byte.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(image);
        }
        loginAs("13800000001", "123456");
        PersonalActivity personal = launch(PersonalActivity.class);
        click(personal.findViewById(R.id.personal_head_rl));
        // The head row opens a sheet dialog, and item 1 of its list leads to the picture picker.
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf((ListView) sheet.findViewById(R.id.hcm_sheet_list)).performItemClick(1);
        Activity picker = followStarted();
        // The picker's list is the first child of its content view; item 0 is taken to be the file
        // written above.
        View content = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) ((ViewGroup) content).getChildAt(0)).performItemClick(0);
        // Robolectric does not pass activity results back on its own, so the picker's result code
        // and intent are handed to PersonalActivity here.
        shadowOf(personal).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        waitUntil(personal::isFinishing);

        // A fresh login reloads the account, so face holds the path the server stored.
        loginAs("13800000001", "123456");
        String face = AccountInfo.getInstance().loadAccount().face;
        // The file is read back from BASE_FILE_URL plus that path, one byte at a time until read
        // returns -1.
        try (InputStream in = new URL(Api.BASE_FILE_URL + face).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) got.write(b);
            assertArrayEquals(image, got.toByteArray());
        }
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        loginAs("13800000001", "123456");
        PersonalActivity personal = launch(PersonalActivity.class);
        click(personal.findViewById(R.id.personal_nickname_rl));
        NickNameActivity nick = (NickNameActivity) followStarted();
        type(nick.getWindow().getDecorView(), R.id.nickname_name_et, "新名字");
        click(nick.findViewById(R.id.nickname_sure_tv));
        waitUntil(nick::isFinishing);
        assertEquals("修改成功", toast());
        loginAs("13800000001", "123456");
        assertEquals("新名字", AccountInfo.getInstance().loadAccount().nickname);
    }

    @Test
    public void aNicknameOfOneLetterCannotBeSent() throws Exception {
        loginAs("13800000001", "123456");
        NickNameActivity nick = launch(NickNameActivity.class);
        type(nick.getWindow().getDecorView(), R.id.nickname_name_et, "x");
        // Typing alone must disable the confirm button and turn the tip red; nothing is clicked.
        assertFalse(nick.findViewById(R.id.nickname_sure_tv).isEnabled());
        assertEquals(Color.RED, ((TextView) nick.findViewById(R.id.hcm_nikename_tip)).getCurrentTextColor());
    }
}
