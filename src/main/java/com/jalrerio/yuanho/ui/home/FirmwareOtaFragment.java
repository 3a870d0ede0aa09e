/*
 * Displays firmware-update progress for a host activity that runs the update itself. onAttach
 * requires the host to implement Host, and onCreateView binds the layout. onViewCreated resets the
 * screen to 0% and only then asks the host to start, so the views exist before any result arrives.
 * The host later calls showVersion or showErrorDialog, and both return early once onDestroyView
 * has cleared the binding. onDetach drops the host reference.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.ota.FirmwareVersionUtils;
import com.jalrerio.yuanho.databinding.ActivityFirmwareOtaBinding;
import com.jalrerio.yuanho.util.DialogUtils;

public class FirmwareOtaFragment extends Fragment{

    /**
     * Callbacks the attaching activity must provide; startOta is called once each time the view is
     * created.
     */
    public interface Host {
        void startOta();
        void onConfirmEnabled(boolean enabled);
    }

    public Host host;
    public ActivityFirmwareOtaBinding binding;
    public Dialog dialog;
    public boolean isUpdating = false;
    public boolean isCancelled = false;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other context makes attaching fail, so the fragment can only live in an activity
        // that implements Host.
        if (context instanceof Host) {
            host = (Host) context;
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwIllegalState("Host must implement FirmwareOtaFragment.Host");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind views by hand; a missing required view is reported with its resource name
        View view = inflater.inflate(R.layout.activity_firmware_ota, container, false);
        // id tracks the view being looked up, so a failed check reports the resource name of the
        // first missing view.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.progressOta;
            ProgressBar progressOta = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressOta != null) {
                id = R.id.rlTitle;
                // rlTitle is required by the layout but not kept in the binding.
                if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tvOtaConfirm;
                    TextView tvOtaConfirm = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvOtaConfirm != null) {
                        id = R.id.tvOtaDeviceVersion;
                        TextView tvOtaDeviceVersion = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvOtaDeviceVersion != null) {
                            id = R.id.tvOtaPercent;
                            TextView tvOtaPercent = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvOtaPercent != null) {
                                id = R.id.tvOtaStatus;
                                TextView tvOtaStatus = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvOtaStatus != null) {
                                    id = R.id.tvOtaTip;
                                    TextView tvOtaTip = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvOtaTip != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvTitle != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new ActivityFirmwareOtaBinding(root, ivBack, progressOta,
                                                    tvOtaConfirm, tvOtaDeviceVersion, tvOtaPercent, tvOtaStatus,
                                                    tvOtaTip, tvTitle);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back is hidden and disabled, so that button can't be used to leave the screen while the
        // update runs.
        binding.ivBack.setVisibility(View.INVISIBLE);
        binding.ivBack.setEnabled(false);
        binding.tvTitle.setText(R.string.label_device_ota_title);
        binding.tvOtaPercent.setText("0%");
        binding.tvOtaStatus.setText(R.string.label_device_ota_writing);
        binding.tvOtaDeviceVersion.setVisibility(View.GONE);
        binding.tvOtaTip.setVisibility(View.GONE);
        binding.tvOtaConfirm.setVisibility(View.GONE);
        // Progress is kept as a percentage from 0 to 100, matching the "0%" label.
        binding.progressOta.setMax(100);
        binding.progressOta.setProgress(0);
        // Handler index 0 serves the confirm button; index 1 below serves the error dialog's
        // button.
        binding.tvOtaConfirm.setOnClickListener(new FirmwareOtaClickListener(this, 0));
        // Called only after every view above is set, so host callbacks can update them at once.
        if (host != null) {
            host.startOta();
        }
    }

    @Override
    public final void onDestroyView() {
        // Dismissing here keeps a dialog from outliving the fragment's views.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // A null binding is the signal the public methods check to skip work after the view is
        // gone.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        host = null;
        super.onDetach();
    }

    public final void showVersion(int version) {
        if (binding == null) {
            return;
        }
        // formatVersion turns the raw integer into the text shown in the label.
        String versionText = FirmwareVersionUtils.formatVersion(version);
        binding.tvOtaDeviceVersion.setVisibility(View.VISIBLE);
        binding.tvOtaDeviceVersion.setText(getString(R.string.label_device_ota_device_version, versionText));
    }

    public final void showErrorDialog(String message) {
        if (binding == null) return;
        // No dialog is shown while the activity is missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null or empty message falls back to the generic failure text.
        String content = (message == null || message.isEmpty()) ? getString(R.string.label_device_ota_fail_generic) : message;
        // At most one error dialog is up at a time; a second error while one is showing is
        // dropped.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtils.showCommonOneDialog(requireActivity(),
                    getString(R.string.label_device_ota_title),
                    content,
                    getString(R.string.label_qd),
                    new FirmwareOtaClickListener(this, 1));

            // Neither back nor an outside tap closes it, so the user must press the button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
