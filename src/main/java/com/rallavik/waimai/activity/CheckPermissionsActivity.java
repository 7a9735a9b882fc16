package com.rallavik.waimai.activity;

import android.Manifest;

import com.rallavik.waimai.listener.PermissionsEvnet;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

/**
 * A screen that asks for permissions on behalf of itself or its fragments. The answer is posted
 * as a PermissionsEvnet carrying pTag, so each subscriber keeps only its own answers. checkResult
 * holds one entry per permission asked, location always first.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    /**
     * Names the asker, usually its simple class name. It must be set before a check starts.
     */
    public String pTag;

    /**
     * Location, storage and phone state, asked for when the home page opens.
     */
    public void initNeedPermissions() {
        checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    public void initLocationPermissions() {
        checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Asks for all permissions in one request and posts one event once all are answered. The tag is
     * taken now, so a later change of pTag does not redirect this answer.
     */
    private void checkPermissions(final String... permissions) {
        final PermissionsEvnet evnet = new PermissionsEvnet();
        evnet.pTag = pTag;
        evnet.checkResult = new boolean[permissions.length];
        final int[] answered = {0};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                evnet.checkResult[answered[0]] = permission.granted;
                answered[0]++;
                if (answered[0] == permissions.length) {
                    EventBus.getDefault().post(evnet);
                }
            }
        });
    }
}
