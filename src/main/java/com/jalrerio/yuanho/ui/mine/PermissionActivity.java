/*
 * Shows whether the app holds each of four permission groups (camera, album storage, microphone,
 * Bluetooth) and lets the user request each one from its row. initView inflates the layout and
 * builds binding, which init, onResume and permissionsAccess all dereference, so initView must run
 * before them. init picks the storage group for the platform level and hands each row's click to
 * PermissionRequestClickListener. onResume rechecks every group through refreshStatus, so changes
 * made while the screen was hidden show on return. permissionsAccess flips a single row to the
 * granted look when one of its request codes arrives.
 */
package com.jalrerio.yuanho.ui.mine;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityPermissionBinding;
import com.zyq.easypermission.EasyPermission;

public class PermissionActivity extends BaseActivity {

    public ActivityPermissionBinding binding;

    public final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Not final because init replaces it with READ_MEDIA_IMAGES on API 33 and up, and every later
     * onResume then checks the replaced array.
     */
    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final String[] microphonePermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Checked for the Bluetooth row below API 31; from 31 on, onResume checks bleScanPermissions
     * instead.
     */
    public final String[] blePermissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    public final String[] bleScanPermissions = {Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    @Override
    public final void initView() {
        // Inflated with no parent, so view is the layout's own root, and the RelativeLayout cast
        // at the end holds only while that root stays a RelativeLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_permission, null, false);
        // Binds every view of the layout; stops at the first id that is missing
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.rlAlbum;
            RelativeLayout rlAlbum = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlAlbum != null) {
                id = R.id.rlBle;
                RelativeLayout rlBle = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (rlBle != null) {
                    id = R.id.rlCamera;
                    RelativeLayout rlCamera = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (rlCamera != null) {
                        id = R.id.rlMicrophone;
                        RelativeLayout rlMicrophone = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (rlMicrophone != null) {
                            id = R.id.rlTitle;
                            // rlTitle, tvAlbum, tvBle, tvCamera, tvDesc and tvMicrophone are only
                            // checked for presence and are not passed to the binding, yet a
                            // missing one still ends the chain.
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.tvAlbum;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.tvAlbumKg;
                                    TextView tvAlbumKg = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvAlbumKg != null) {
                                        id = R.id.tvBle;
                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.tvBleKg;
                                            TextView tvBleKg = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvBleKg != null) {
                                                id = R.id.tvCamera;
                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.tvCameraKg;
                                                    TextView tvCameraKg = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvCameraKg != null) {
                                                        id = R.id.tvDesc;
                                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                            id = R.id.tvMicrophone;
                                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                id = R.id.tvMicrophoneKg;
                                                                TextView tvMicrophoneKg = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvMicrophoneKg != null) {
                                                                    id = R.id.tvTitle;
                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (tvTitle != null) {
                                                                        RelativeLayout root = (RelativeLayout) view;
                                                                        // Arguments follow the order of the
                                                                        // ActivityPermissionBinding constructor; the four Kg
                                                                        // texts are the status labels that refreshStatus and
                                                                        // permissionsAccess write.
                                                                        binding = new ActivityPermissionBinding(root,
                                                                                ivBack, rlAlbum, rlBle, rlCamera,
                                                                                rlMicrophone, tvAlbumKg, tvBleKg,
                                                                                tvCameraKg, tvMicrophoneKg, tvTitle);
                                                                        setContentView(root);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds that lookup's id, so the
        // message names the first missing view, e.g. R.id.rlBle when ivBack and rlAlbum were both
        // found.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Paints one status label from the current grant state of a permission group: not granted
     * gives label_to_on in main_color, granted gives label_turned_on in text_96. The state is read
     * fresh from EasyPermission on every call, so nothing is cached between resumes.
     */
    public final void refreshStatus(TextView tvKg, String[] permissions) {
        EasyPermission build = EasyPermission.build();
        if (!build.hasPermission(permissions)) {
            tvKg.setText(getString(R.string.label_to_on));
            tvKg.setTextColor(getColor(R.color.main_color));
        } else {
            tvKg.setTextColor(getColor(R.color.text_96));
            tvKg.setText(getString(R.string.label_turned_on));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshStatus(binding.tvCameraKg, cameraPermissions);
        refreshStatus(binding.tvAlbumKg, storagePermissions);
        refreshStatus(binding.tvMicrophoneKg, microphonePermissions);
        // API 31 (Android 12) made Bluetooth scan, connect and advertise runtime permissions, so
        // the row is judged by bleScanPermissions there and by the older BLUETOOTH and
        // BLUETOOTH_ADMIN pair below it.
        if (Build.VERSION.SDK_INT >= 31) {
            refreshStatus(binding.tvBleKg, bleScanPermissions);
        } else {
            refreshStatus(binding.tvBleKg, blePermissions);
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_permission_settings));

        // From API 33 media reads are granted through READ_MEDIA_IMAGES rather than the storage
        // pair, so the album row's status is checked against that; onResume reads
        // storagePermissions after this swap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        binding.ivBack.setOnClickListener(new PermissionRequestClickListener(this, 0));

        // The rows ask through PermissionRequestClickListener: 1 Bluetooth (10001), 2 camera
        // (10003), 3 album (10004), 4 microphone (10005), the codes permissionsAccess reads.
        binding.rlBle.setOnClickListener(new PermissionRequestClickListener(this, 1));
        binding.rlCamera.setOnClickListener(new PermissionRequestClickListener(this, 2));
        binding.rlAlbum.setOnClickListener(new PermissionRequestClickListener(this, 3));
        binding.rlMicrophone.setOnClickListener(new PermissionRequestClickListener(this, 4));
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        // Sets the same granted look as refreshStatus's else branch, without rechecking the grant.
        // A request code other than these four leaves every row as it is, and the next onResume
        // refresh can still overwrite what is set here.
        super.permissionsAccess(requestCode);
        switch (requestCode) {
            case 10001 -> {
                binding.tvBleKg.setTextColor(getColor(R.color.text_96));
                binding.tvBleKg.setText(getString(R.string.label_turned_on));
            }
            case 10003 -> {
                binding.tvCameraKg.setTextColor(getColor(R.color.text_96));
                binding.tvCameraKg.setText(getString(R.string.label_turned_on));
            }
            case 10004 -> {
                binding.tvAlbumKg.setTextColor(getColor(R.color.text_96));
                binding.tvAlbumKg.setText(getString(R.string.label_turned_on));
            }
            case 10005 -> {
                binding.tvMicrophoneKg.setTextColor(getColor(R.color.text_96));
                binding.tvMicrophoneKg.setText(getString(R.string.label_turned_on));
            }
        }
    }
}
