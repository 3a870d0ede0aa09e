/*
 * Listener that hands each successful response body to ShellModel.parseBillList under the function
 * name getUserShells.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;

class UserShellsListener implements RequestUtils.ResponseListener {
    @Override
    public final void onFailure(String msg) {
        throw null;
    }

    @Override
    public final void onSuccess(String json) {
        ShellModel.parseBillList(null, json, "getUserShells", null);
    }
}
