package com.jalrerio.yuanho.ui.login;

/**
 * The forgotten-password entry of LoginActivity: the account gets a reset code, then a new
 * password is set. It is ForgetPwdCodeActivity under the name LoginActivity opens.
 */
public class SetPwdActivity extends ForgetPwdCodeActivity {
}
