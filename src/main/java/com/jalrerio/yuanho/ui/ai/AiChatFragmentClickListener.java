/*
 * Handles clicks on the AI list screen: the two buttons of the fragment's dialog, a notice, and a
 * two-tab switch. The tab codes restyle both headers, set pageIndex, put the tab's cached list
 * into the adapter and then call requestAiList to reload. pageIndex is updated before that call.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.View;

import com.jalrerio.yuanho.R;

public final class AiChatFragmentClickListener implements View.OnClickListener{
        public final int action;
        public final AiChatFragment fragment;
        public AiChatFragmentClickListener(AiChatFragment fragment, int action) {
                this.action=action;
                this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
                switch (this.action) {
                        // Codes 0 and 1 are the fragment's two dialog buttons: 0 also receives
                        // points, 1 only closes the dialog.
                        case 0:
                                AiChatFragment.dismissDialogAndReceivePoints(fragment);
                                break;
                        case 1:
                                AiChatFragment.dismissDialog(fragment);
                                break;
                        // First tab: tvGftj turns black at 18 sp while tvWdGz takes the text_66
                        // colour at 16 sp; unit 2 in setTextSize is TypedValue.COMPLEX_UNIT_SP.
                        case 2:
                                fragment.binding.tvGftj.setTextColor(fragment.getResources().getColor(R.color.black));
                                fragment.binding.tvWdGz.setTextColor(fragment.getResources().getColor(R.color.text_66));
                                fragment.binding.tvGftj.setTextSize(2, 18);
                                fragment.binding.tvWdGz.setTextSize(2, 16);
                                fragment.binding.ivGftj.setVisibility(View.VISIBLE);
                                fragment.binding.ivWdGz.setVisibility(View.GONE);
                                fragment.pageIndex = 0;
                                // The cached defaultList is shown at once. If it is still null,
                                // aiList keeps what it held, so the adapter is refilled with the
                                // items it already had.
                                if (fragment.defaultList != null) {
                                        fragment.aiList = fragment.defaultList;
                                }

                                fragment.adapter.replaceAll(fragment.aiList);
                                fragment.adapter.notifyDataSetChanged();
                                fragment.requestAiList();
                                break;
                        case 3:
                                fragment.binding.tvWdGz.setTextColor(fragment.getResources().getColor(R.color.black));
                                fragment.binding.tvGftj.setTextColor(fragment.getResources().getColor(R.color.text_66));
                                fragment.binding.tvGftj.setTextSize(2, 16);
                                fragment.binding.tvWdGz.setTextSize(2, 18);
                                fragment.binding.ivGftj.setVisibility(View.GONE);
                                fragment.binding.ivWdGz.setVisibility(View.VISIBLE);
                                // The second tab mirrors code 2, using pageIndex 1 and the
                                // extraList cache.
                                fragment.pageIndex = 1;
                                if (fragment.extraList != null) {
                                        fragment.aiList = fragment.extraList;
                                }

                                fragment.adapter.replaceAll(fragment.aiList);
                                fragment.adapter.notifyDataSetChanged();
                                fragment.requestAiList();
                                break;
                        // Any other code opens the notice dialog.
                        default:
                                fragment.showNoticeDialog();
                                break;

                }

                }
        }
