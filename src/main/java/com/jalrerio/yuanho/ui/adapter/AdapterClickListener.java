/*
 * Routes one list-item click to one of twelve behaviours, chosen by the kind number fixed at
 * construction. The behaviours are opening an AI chat, confirming a bill deletion, passing a click
 * to button, grid and device-style callbacks, moving a single-selection highlight, picking a shell
 * package, opening goods screens, starting a scene after device and Bluetooth checks, or switching
 * a feed filter column. Each kind casts target to one specific adapter or fragment and reaches the
 * owning screen through that adapter's listener field. Several branches check the stored position
 * against the owner's current list before using it; kinds outside 0 to 11 do nothing.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.AiChatFragment;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.bean.PearlGoodsBean;
import com.jalrerio.yuanho.ui.bean.SceneBean;
import com.jalrerio.yuanho.ui.home.HomeEventListener;
import com.jalrerio.yuanho.ui.home.SceneIntroActivity;
import com.jalrerio.yuanho.ui.home.SceneListActivity;
import com.jalrerio.yuanho.ui.home.SceneListClickListener;
import com.jalrerio.yuanho.ui.message.AddFriendActivity;
import com.jalrerio.yuanho.ui.message.FriendRequestActivity;
import com.jalrerio.yuanho.ui.message.MessageActionListener;
import com.jalrerio.yuanho.ui.plp.BillDetailsActivity;
import com.jalrerio.yuanho.ui.plp.BillDetailsListener;
import com.jalrerio.yuanho.ui.plp.GoodsDhActivity;
import com.jalrerio.yuanho.ui.plp.PhoneHfActivity;
import com.jalrerio.yuanho.ui.plp.PlpItemRemoveListener;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketActivity;
import com.jalrerio.yuanho.ui.plp.ShellMarketItemClickListener;
import com.jalrerio.yuanho.ui.plp.ShellSelectionCallback;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.HandlerScrollListener;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared item click listener; {@code kind} selects which adapter the click belongs to.
 */
public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 11 are handled and any other value is a no-op.
     */
    public final int kind;
    /**
     * Adapter or fragment that the chosen branch casts to; its concrete type must match kind,
     * otherwise the cast throws ClassCastException.
     */
    public final Object target;
    /**
     * Item index captured when the listener was built; if the list changes before the click, it
     * can point to another item or past the end.
     */
    public final int position;

    public AdapterClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The fragment is reached through the adapter's chatListener.target, so that
                // listener must be set before any click arrives.
                AiChatFragment f = (AiChatFragment) ((AiAdapter) target).chatListener.target;
                int pos = position;
                // Ignores stale positions, e.g. position 5 after the list has shrunk to 3 items.
                if (pos < 0 || pos >= f.aiList.size()) return;
                AIBean b = (AIBean) f.aiList.get(pos);
                Intent i=new Intent(f.getActivity(), AiChatActivity.class);
                // The whole AIBean travels to AiChatActivity as the "articlesBean" extra.
                i.putExtra("articlesBean",b);
                f.startActivity(i);
                return;
            }
            case 1: {
                BillDetailsListener li = ((BillAdapter) target).clickListener;
                if (li == null) return;
                BillDetailsActivity a = li.activity;
                ArrayList items = a.bills;
                if (items == null) return;
                int pos = position;
                if (pos < 0 || pos >= items.size()) return;
                // Only asks for confirmation; the removal runs in PlpItemRemoveListener with this
                // position. billType 2 selects the pearl-bill wording, and any other bill type
                // shows the ordinary tip.
                a.dialog = DialogUtils.showMessageDialog(a, a.getString(a.billType == 2 ? R.string.label_pearl_bill_del_tip : R.string.label_bill_del_tip), new PlpItemRemoveListener(pos, 1, a));
                return;
            }
            case 2: {
                ButtonAdapter o = (ButtonAdapter) target;
                int pos = position;
                // There is no null check, so ButtonAdapter must already have an itemClickListener,
                // such as a ButtonGroupItemClickListener, when clicks arrive.
                o.itemClickListener.onItemClick(pos);
                return;
            }
            case 3: {
                MessageActionListener li = ((FriendRequestAdapter) target).clickListener;
                if (li == null) return;
                // The request list of the add-friend screen or of the new-friends screen.
                if (li.activity instanceof FriendRequestActivity) {
                    // Both screens offer a static showRequestDialog that takes the activity and
                    // the clicked index.
                    FriendRequestActivity.showRequestDialog((FriendRequestActivity) li.activity, position);
                } else {
                    AddFriendActivity.showRequestDialog((AddFriendActivity) li.activity, position);
                }
                return;
            }
            case 4: {
                HandlerScrollListener li = ((HeadAdapter) target).selectListener;
                if (li == null) return;
                // The HandlerScrollListener serves as a holder here: its handler field carries the
                // item list and its runnables field carries the HeadAdapter to redraw.
                ArrayList items = (ArrayList) li.handler;
                HeadAdapter q = (HeadAdapter) li.runnables;
                if (items == null || items.size() <= position) return;
                // Besides moving the highlight, the choice is written to the static
                // DialogUtils.pendingIntC, where other code can read it.
                DialogUtils.pendingIntC = position;
                q.selectedPosition = position;
                q.notifyDataSetHasChanged();
                return;
            }
            case 5: {
                ShellSelectionCallback li = ((PackagesAdapter) target).shellListener;
                if (li == null) return;
                ShellActivity a = li.activity;
                PackagesAdapter g = a.packagesAdapter;
                int p = position;
                if (p < 0 || p >= a.packages.size()) return;
                g.selectedPosition = p;
                g.notifyDataSetHasChanged();
                // The picked package becomes the activity's selection before the analytics event
                // is sent and updatePayInfo is called.
                a.selectedPackage = (PackagesBean) a.packages.get(p);
                int pid = a.selectedPackage.getPackageId();
                // The reported id prefers packageId when it is positive and otherwise falls back
                // to id, e.g. packageId 0 and id 12 report "12".
                String a2 = String.valueOf(pid > 0 ? a.selectedPackage.getPackageId() : a.selectedPackage.getId());
                String b2 = String.valueOf(a.selectedPackage.getTotalShell());
                String c2 = String.valueOf(a.selectedPackage.getPrice());
                HashMap pk = new HashMap<String, String>();
                pk.put("package_id", a2 == null ? "" : a2);
                pk.put("shell_amount", b2 == null ? "" : b2);
                pk.put("price", c2 == null ? "" : c2);
                UmengAnalytics.trackEvent(a, "shell_package_click", pk);
                // Choosing a preset package deselects the custom-amount view, so only one payment
                // choice appears selected.
                a.binding.customAmountView.setSelected(false);
                a.updatePayInfo();
                return;
            }
            case 6: {
                PageGridAdapter.OnItemClickListener li = ((PageGridAdapter) target).onItemClickListener;
                if (li != null) {
                    li.onItemClick(position);
                }
                return;
            }
            case 7: {
                ShellMarketItemClickListener goodsListener = ((PhoneHfAdapter) target).goodsListener;
                if (goodsListener != null) {
                    ShellMarketActivity a = goodsListener.activity;
                    // The clicked goods item is passed to PhoneHfActivity as a Serializable bundle
                    // extra under "pearlGoodsBean".
                    PearlGoodsBean gg = (PearlGoodsBean) a.hfGoods.get(position);
                    Bundle b = new Bundle();
                    b.putSerializable("pearlGoodsBean", gg);
                    IntentUtils.startActivityWithBundle(a, PhoneHfActivity.class, b);
                }
                return;
            }
            case 8: {
                androidx.camera.core.impl.ItemSelectHolder pth = ((PlpTcbAdapter) target).itemSelectHolder;
                if (pth == null) return;
                // The holder's adapter field is cast back to PlpTcbAdapter, which is the adapter
                // whose highlight moves to the clicked position.
                PlpTcbAdapter k = (PlpTcbAdapter) pth.adapter;
                k.selectedPosition = position;
                k.notifyDataSetHasChanged();
                return;
            }
            case 9: {
                HomeEventListener li = ((SceneAdapter) target).listener;
                if (li == null) return;
                SceneListActivity a = (SceneListActivity) li.target;
                ArrayList items = a.sceneBeans;
                if (position < 0 || position >= items.size()) return;
                SceneBean b = (SceneBean) items.get(position);
                // Alarm scenes skip every device and Bluetooth check and go straight to the intro
                // screen below.
                if (!"alarm".equals(b.getType())) {
                    // Set for every non-alarm scene, even when a later check ends the click early.
                    a.progressPending = true;
                    // Starts with the legacy Bluetooth pair; from API 31 the runtime ADVERTISE,
                    // SCAN and CONNECT permissions replace it.
                    String[] permissions = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
                    if (Build.VERSION.SDK_INT >= 31)
                        permissions = new String[]{"android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                    DeviceBean d = PreferencesUtils.getObject(DeviceBean.class);
                    // A missing stored device or an empty product code means nothing is bound, so
                    // the user is offered binding and nothing else runs.
                    if (d == null || TextUtils.isEmpty(d.getProductCode())) {
                        a.dialog = DialogUtils.showConfirmDialog(a, a.getString(R.string.label_no_bind_device_tip), a.getString(R.string.label_to_bind_device), new SceneListClickListener(a, 1));
                        return;
                    } else if (d.getProtocol() == 2 || d.getProtocol() == 3) {
                        // Before API 31, protocol 2 or 3 also needs location permissions and an
                        // enabled GPS or network provider; with neither provider on, the location
                        // settings screen opens and the click ends.
                        permissions = new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                        if (Build.VERSION.SDK_INT >= 31) {
                            permissions = new String[]{"android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                        } else {
                            LocationManager locationManager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
                            boolean locationEnabled = locationManager == null ? false : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            if (!locationEnabled) {
                                ToastUtils.show2(a.getString(R.string.label_gps_notify_msg), 1);
                                a.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                return;
                            }
                        }
                    }
                    // When requestPermissions returns false, nothing more happens on this click.
                    if (!a.requestPermissions(30, permissions, a.getString(R.string.label_ble_permission_tip)))
                        return;
                    // A device with no Bluetooth adapter is treated like one with Bluetooth
                    // switched off and only gets the toast.
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    boolean state = bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled();
                    if (state) {
                        // For protocol 2 or 3 while FrApplication.primaryDevice is still null, an
                        // automatic scan starts instead of opening the scene; other protocols
                        // continue to the intro screen.
                        if ((d.getProtocol() == 2 || d.getProtocol() == 3) && FrApplication.primaryDevice == null) {
                            a.showProgress(a.getString(R.string.label_ble_scan));
                            FrApplication.instance.startAutoScan();
                            return;
                        }
                    } else {
                        ToastUtils.show2(a.getString(R.string.label_ble_no_open), 1);
                        return;
                    }
                }
                // Reached directly by alarm scenes and by other scenes once every check passes;
                // the intro screen receives the scene type and its title resource.
                Bundle bundle = new Bundle();
                bundle.putString("sceneType", b.getType());
                bundle.putInt("sceneTitleRes", b.getTitleRes());
                IntentUtils.startActivityWithBundle(a, SceneIntroActivity.class, bundle);
                return;
            }
            case 10: {
                ShellMarketItemClickListener li = ((ShellMarketAdapter) target).listener;
                if (li == null) return;
                ShellMarketActivity a = li.activity;
                ArrayList items = a.marketGoods;
                if (items == null || position < 0 || position >= items.size())
                    return;
                // Taps that the duplicate guard, keyed "exchangeItem" with window 500, reports as
                // recent are dropped, so a quick double tap opens GoodsDhActivity only once.
                if (Utils.isRecentDuplicate(500, "exchangeItem")) return;
                PearlGoodsBean g = (PearlGoodsBean) a.marketGoods.get(position);
                Bundle b = new Bundle();
                b.putSerializable("pearlGoodsBean", g);
                IntentUtils.startActivityWithBundle(a, GoodsDhActivity.class, b);
                return;
            }
            case 11: {
                DynamicListFragment a = (DynamicListFragment) target;
                // Clicks that arrive before the fragment's view is ready are ignored.
                if (!a.isViewReady()) return;
                // Tapping the column that is already selected does nothing. A new column takes its
                // filter from the view's String tag, and any other tag gives an empty filter.
                if (a.selectedColumnIndex != position) {
                    a.selectedColumnIndex = position;
                    Object tag = v.getTag();
                    a.feedFilter = tag instanceof String ? (String) tag : "";
                    a.updateFilterChips();
                    // Paging restarts at 1 so that the refresh loads the first page for the new
                    // filter.
                    a.page = 1;
                    a.binding.refreshLayout.autoRefresh();
                }
                return;
            }
            default: {
                // A Banner page's own clicks are handled inside the Banner library.
                break;
            }
        }
    }
}
