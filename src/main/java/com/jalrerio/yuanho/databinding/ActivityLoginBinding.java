/*
 * Holds the login screen's buttons, account and password fields, agreement checkbox and three text
 * links, all filled in by the caller through the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_login; LoginActivity looks its views up itself and passes them in. The click
 * listener reaches two views under a second name: etPassword is etPwd and cbAgreement is checkBox.
 */
public final class ActivityLoginBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btnLogin;
    public final Button btnRegister;
    public final CheckBox checkBox;
    public final EditText etAccount;
    public final EditText etPwd;
    public final TextView tvCodeLogin;
    public final TextView tvGetPwd;
    public final TextView tvXy;
    public final EditText etPassword;
    public final CheckBox cbAgreement;

    /**
     * Takes nine arguments. The two second-name fields have no parameters of their own and receive
     * the very objects passed as etPwd and checkBox, so state read through either name is the
     * same.
     */
    public ActivityLoginBinding(RelativeLayout rootView, Button btnLogin, Button btnRegister, CheckBox checkBox,
                                EditText etAccount, EditText etPwd, TextView tvCodeLogin, TextView tvGetPwd, TextView tvXy) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.checkBox = checkBox;
        this.etAccount = etAccount;
        this.etPwd = etPwd;
        this.tvCodeLogin = tvCodeLogin;
        this.tvGetPwd = tvGetPwd;
        this.tvXy = tvXy;
        this.etPassword = etPwd;
        this.cbAgreement = checkBox;
    }

    /**
     * Returns the RelativeLayout passed as rootView.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
