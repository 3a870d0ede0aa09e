/*
 * Builds the camera screen's binding from activity_im_camera. It finds the camera preview and two
 * TextViews, ivTakePhoto and ivClose, under the root and hands them to the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_im_camera: the preview, the shutter and the close button.
 */
public final class ActivityImCameraBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final PreviewView previewView;
    public final TextView ivTakePhoto;
    public final TextView ivClose;

    public ActivityImCameraBinding(RelativeLayout rootView, PreviewView previewView, TextView ivTakePhoto, TextView ivClose) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.ivTakePhoto = ivTakePhoto;
        this.ivClose = ivClose;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityImCameraBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_im_camera, null, false));
    }

    /**
     * Looks the views up in the order preview, take-photo, close. id always holds the id last
     * tried, so leaving the labelled block reports the first one missing: R.id.ivTakePhoto, for
     * example, when the preview exists but the take-photo view does not. On success rootView is
     * cast to RelativeLayout, so it must be one.
     */
    public static ActivityImCameraBinding bind(View rootView) {
        int id = R.id.previewView;
        missingId: {
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.ivTakePhoto;
            TextView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhoto == null) {
                break missingId;
            }
            id = R.id.ivClose;
            TextView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            return new ActivityImCameraBinding((RelativeLayout) rootView, previewView, ivTakePhoto, ivClose);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
