/*
 * Shows one membership level's details for the signed-in user: the level name, badge, neighbouring
 * levels, a privilege grid and a score bar. initView inflates the layout and builds the binding,
 * which init then fills with the cached user's avatar and nickname before asking for a level's
 * configuration through the presenter. Results come back through requestSuccess. A "levelInfo"
 * result updates the user's level data, and a "levelConfig" result rebuilds the privilege grid and
 * header. Both paths end in refreshProgress, which needs the user's level data and the config
 * together. requestFail retries once with level 1 while no config has been loaded.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityLevelBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.LevelTqAdapter;
import com.jalrerio.yuanho.ui.bean.LevelConfigBean;
import com.jalrerio.yuanho.ui.bean.LevelTqBean;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserLevelBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handed to UserPresenter as its view, so the results that presenter delivers arrive in
 * requestSuccess and requestFail here.
 */
public class LevelActivity extends BaseActivity implements IBaseView {

        /**
         * Set in initView. init, requestSuccess and refreshProgress read its views, so initView
         * has to have run first.
         */
        public ActivityLevelBinding binding;
        public UserPresenter presenter;
        /**
         * The user's own level and total score. It is first taken from the launching intent's
         * "userLevelBean" extra and later replaced by any non-null bean from a "levelInfo" result.
         */
        public UserLevelBean userLevelBean;
        /**
         * Config of the level currently on screen. It stays null until the first "levelConfig"
         * result carrying a bean, and requestFail and the "levelInfo" branch test it to decide
         * whether a config still has to be requested.
         */
        public LevelConfigBean levelConfig;
        /**
         * Rebuilt from scratch on each config result and then copied into the adapter's items.
         */
        public ArrayList<LevelTqBean> privileges = new ArrayList<>();
        public LevelTqAdapter adapter;
        /**
         * Level of the displayed config, which need not be the user's own level; refreshProgress
         * compares the two.
         */
        public int currentLevel;
        /**
         * Limits the level-1 retry in requestFail to one per activity instance, so repeated
         * failures cannot start a request loop.
         */
        public boolean fallbackRequested;
    //加载init
    @Override
    public final void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        presenter = new UserPresenter(this);
        // May be null if the extra is absent; that case ends in presenter.logout() at the bottom
        // of init.
        userLevelBean = (UserLevelBean) getIntent().getSerializableExtra("userLevelBean");
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar()))
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivHead, user.getAvatar());
            // A nickname that SensitiveWordsUtils flags is shown as five asterisks instead of the
            // real text.
            if (SensitiveWordsUtils.contains(user.getNickname())) {
                binding.tvNickName.setText("*****");
            } else {
                binding.tvNickName.setText(user.getNickname());
            }

        }

        adapter = new LevelTqAdapter();
        // Three privileges per row. Nested scrolling is turned off so the grid does not run its
        // own nested scroll inside the page.
        binding.rvPrivilege.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPrivilege.setAdapter(adapter);
        binding.rvPrivilege.setNestedScrollingEnabled(false);

        // All five views share LevelClickListener and are told apart by the integer code 0 to 4
        // passed with it.
        binding.ivBack.setOnClickListener(new LevelClickListener(this,0));
        binding.ivRight.setOnClickListener(new LevelClickListener(this,1));
        binding.ivLeftDj.setOnClickListener(new LevelClickListener(this,2));
        binding.ivRightDj.setOnClickListener(new LevelClickListener(this,3));
        binding.tvLevelLog.setOnClickListener(new LevelClickListener(this,4));

        if (userLevelBean != null) {
            // Level 0 is requested as level 1. For example, a bean at level 0 asks for the level-1
            // config, while a bean at level 4 asks for level 4.
            int requestLevel = userLevelBean.getLevel() == 0 ? 1 : userLevelBean.getLevel();
            requestLevel(requestLevel);
        } else {
            presenter.logout();
        }
    }

    @Override
    public final void initView() {
        // Inflated without a parent so the root can be handed straight to setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_level, null, false);
        int id;
        // Every required child is looked up in turn; the first missing one is reported by name
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivDjTb;
            ImageView ivDjTb = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivDjTb == null) {
                break missingId;
            }
            id = R.id.ivHead;
            MyImageView ivHead = (MyImageView) ViewBindings.findChildViewById(view, id);
            if (ivHead == null) {
                break missingId;
            }
            id = R.id.ivLeftDj;
            ImageView ivLeftDj = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivLeftDj == null) {
                break missingId;
            }
            id = R.id.ivRight;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivRight == null) {
                break missingId;
            }
            id = R.id.ivRightDj;
            ImageView ivRightDj = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivRightDj == null) {
                break missingId;
            }
            id = R.id.ivTxk;
            ImageView ivTxk = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivTxk == null) {
                break missingId;
            }
            id = R.id.llLevel;
            // llLevel, llNickName, rlHead, rlLevelInfo, rlTitle and tvTitle are only checked for
            // presence and are not kept in the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.llNickName;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.rlHead;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.rlLevelInfo;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The layout root is assumed to be a RelativeLayout; the cast throws
            // ClassCastException otherwise.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.rvPrivilege;
            RecyclerView rvPrivilege = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvPrivilege == null) {
                break missingId;
            }
            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.tvJs;
            TextView tvJs = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvJs == null) {
                break missingId;
            }
            id = R.id.tvLevelDq;
            TextView tvLevelDq = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLevelDq == null) {
                break missingId;
            }
            id = R.id.tvLevelJf;
            TextView tvLevelJf = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLevelJf == null) {
                break missingId;
            }
            id = R.id.tvLevelLog;
            TextView tvLevelLog = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLevelLog == null) {
                break missingId;
            }
            id = R.id.tvLevelName;
            TextView tvLevelName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLevelName == null) {
                break missingId;
            }
            id = R.id.tvLevelSyj;
            TextView tvLevelSyj = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLevelSyj == null) {
                break missingId;
            }
            id = R.id.tvLevelXyj;
            TextView tvLevelXyj = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLevelXyj == null) {
                break missingId;
            }
            id = R.id.tvNickName;
            ShapeTextView tvNickName = (ShapeTextView) ViewBindings.findChildViewById(view, id);
            if (tvNickName == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.viewLine1;
            View viewLine1 = ViewBindings.findChildViewById(view, id);
            if (viewLine1 == null) {
                break missingId;
            }
            id = R.id.viewLine2;
            View viewLine2 = ViewBindings.findChildViewById(view, id);
            if (viewLine2 == null) {
                break missingId;
            }
            // The binding is built only after every lookup has succeeded, so binding is either
            // complete or left null.
            binding = new ActivityLevelBinding(root, ivBack, ivDjTb, ivHead, ivLeftDj, ivRight, ivRightDj, ivTxk,
                    mainNavigationBarPadding, rvPrivilege, seekBar, tvJs, tvLevelDq, tvLevelJf, tvLevelLog,
                    tvLevelName, tvLevelSyj, tvLevelXyj, tvNickName, viewLine1, viewLine2);
            setContentView(root);

            // The 5 tags this activity in the shared InsetsHeightConsumer class; LevelBzActivity
            // passes 6 and LevelJfActivity passes 7.
            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, 5));
            return;
        }
        // Reached only through a break. id still holds the failed lookup, so a missing seekBar,
        // for example, is reported by the seekBar id's resource name.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestFail(int code, String error) {
        // The error text is always toasted, even when a config is already on screen.
        ToastUtils.show2(error, 1);
        // Only the first failure before any config has arrived triggers a retry with level 1;
        // later failures just show the toast.
        if (levelConfig == null && !fallbackRequested) {
            fallbackRequested = true;
            requestLevel(1);
        }
    }

    @Override
    public final void requestSuccess(Object object) {
        // Results that arrive after the activity starts closing, or before the binding exists, are
        // dropped.
        if (isFinishing() || isDestroyed() || binding == null || !(object instanceof UserResult))
            return;
        UserResult result = (UserResult) object;
        if ("levelInfo".equals(result.getFunctionName())) {
            if (result.getUserLevelBean() != null)
                userLevelBean = result.getUserLevelBean();
            // With no config yet, this requests one for the user's level, using 1 when the bean is
            // null or at level 0. With a config already shown, only the score bar needs updating.
            if (levelConfig == null) {
                int requestLevel = userLevelBean != null && userLevelBean.getLevel() != 0
                        ? userLevelBean.getLevel() : 1;
                requestLevel(requestLevel);
            } else {
                refreshProgress();
            }
        } else if ("levelConfig".equals(result.getFunctionName())) {
            // A null bean keeps the previous config, so the grid below is redrawn from that config
            // if one exists.
            if (result.getLevelConfigBean() != null) {
                levelConfig = result.getLevelConfigBean();

            if (levelConfig != null && adapter != null && binding != null) {
                // Fifteen entries in a fixed order. The third argument does not follow list
                // position; for example, the visitor entry sits eighth but passes 16.
                privileges = new ArrayList<>();
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq1, "等级标识", 1));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq2, "昵称颜色", 2));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq3, "专属头像框", 3));
                // The label embeds the config's counts; for example, bottleSend 5 and
                // bottleReceive 3 give "每日文字瓶5扔/3捞".
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq4, "每日文字瓶" + levelConfig.getBottleSend()
                        + "扔/" + levelConfig.getBottleReceive() + "捞", 4));
                // When voiceBottleReceive is 0 or less, the receive part is dropped; for example,
                // voiceBottleSend 2 gives "每日语音瓶2扔".
                if (levelConfig.getVoiceBottleReceive() > 0) {
                    privileges.add(new LevelTqBean(R.mipmap.ic_level_tq4, "每日语音瓶" + levelConfig.getVoiceBottleSend()
                            + "扔/" + levelConfig.getVoiceBottleReceive() + "捞", 5));
                } else {
                    privileges.add(new LevelTqBean(R.mipmap.ic_level_tq4, "每日语音瓶" + levelConfig.getVoiceBottleSend() + "扔", 5));
                }
                // A match count of 0 or less shows the label with no number.
                if (levelConfig.getMatchCount() > 0) {
                    privileges.add(new LevelTqBean(R.mipmap.ic_level_tq5, "每日免费匹配" + levelConfig.getMatchCount() + "次", 6));
                } else {
                    privileges.add(new LevelTqBean(R.mipmap.ic_level_tq5, "每日免费匹配", 6));
                }
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq6, "免亲密度解锁语音聊天", 7));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq16, "个人主页访客查看", 16));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq17, "个人主页背景设置", 17));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq9, "免亲密度解锁发送图片", 10));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq10, "免亲密度解锁发送视频", 11));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq12, "免亲密度解锁互动", 13));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq18, "免费解锁发送好友申请", 18));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq19, "查看好友在线状态", 19));
                privileges.add(new LevelTqBean(R.mipmap.ic_level_tq14, "免亲密度解锁剧情", 15));
                // The adapter receives the config itself as well as the freshly filled list.
                adapter.levelConfig = levelConfig;
                adapter.items.clear();
                if (privileges != null) {
                    adapter.items.addAll(privileges);
                }
                adapter.notifyDataSetChanged();
                currentLevel = levelConfig.getLevel();
                TextView levelNameView = binding.tvLevelName;
                String levelName;
                // Levels 1 to 7 have their own name strings; any other value, including 0, falls
                // back to the lv0 name.
                switch (currentLevel) {
                    case 1:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv1);
                        break;
                    case 2:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv2);
                        break;
                    case 3:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv3);
                        break;
                    case 4:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv4);
                        break;
                    case 5:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv5);
                        break;
                    case 6:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv6);
                        break;
                    case 7:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv7);
                        break;
                    default:
                        levelName = FrApplication.instance.getString(R.string.label_name_lv0);
                        break;
                }
                levelNameView.setText(levelName);
                // If getVipIconRes returns zero, whatever frame image was there before stays in
                // place.
                if (Utils.getVipIconRes(currentLevel) != 0) {
                    binding.ivTxk.setImageResource(Utils.getVipIconRes(currentLevel));
                }
                Utils.applyLevelTextStyle(binding.tvNickName, currentLevel);
                binding.ivDjTb.setImageResource(Utils.getMineIconRes(currentLevel));
                // The neighbour labels show the adjacent levels; for example, Lv.3 shows Lv.2 and
                // Lv.4. Level 1 has no lower neighbour, so its label and line go INVISIBLE
                // (keeping their space) and the left arrow goes GONE.
                if (currentLevel == 1) {
                    binding.tvLevelSyj.setVisibility(View.INVISIBLE);
                    binding.viewLine1.setVisibility(View.INVISIBLE);
                    binding.ivLeftDj.setVisibility(View.GONE);
                } else {
                    binding.tvLevelSyj.setText("Lv." + (currentLevel - 1));
                    binding.tvLevelSyj.setVisibility(View.VISIBLE);
                    binding.viewLine1.setVisibility(View.VISIBLE);
                    binding.ivLeftDj.setVisibility(View.VISIBLE);
                }
                binding.tvLevelDq.setText("Lv." + currentLevel);
                // Level 7 is treated as the top level: the next-level label, line and right arrow
                // are hidden the same way.
                if (currentLevel == 7) {
                    binding.tvLevelXyj.setVisibility(View.INVISIBLE);
                    binding.viewLine2.setVisibility(View.INVISIBLE);
                    binding.ivRightDj.setVisibility(View.GONE);
                } else {
                    binding.tvLevelXyj.setText("Lv." + (currentLevel + 1));
                    binding.tvLevelXyj.setVisibility(View.VISIBLE);
                    binding.viewLine2.setVisibility(View.VISIBLE);
                    binding.ivRightDj.setVisibility(View.VISIBLE);
                }
                refreshProgress();
            }
            }
        }
    }

    /**
     * Wraps the level in a JSON body {"level": n} and hands it to presenter.cancelOrder. If put
     * throws, the exception is reported and nothing is sent.
     */
    public final void requestLevel(int level) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("level", level);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        presenter.cancelOrder(jsonObj);
    }

    /**
     * Does nothing until both the user's level data and a config exist. When the user is below the
     * displayed level, the bar's max is that level's minScore and tvJs is shown; otherwise the max
     * is maxScore and tvJs is hidden. For example, a level-2 user with 150 points viewing Lv.3
     * with minScore 300 sees "150/300积分", and viewing Lv.2 with maxScore 500 sees "150/500积分".
     */
    public final void refreshProgress() {
        if (userLevelBean != null && levelConfig != null && binding != null) {
            if (userLevelBean.getLevel() < levelConfig.getLevel()) {
                binding.seekBar.setMax(levelConfig.getMinScore());
                binding.tvLevelJf.setText(userLevelBean.getTotalScore() + "/" + levelConfig.getMinScore() + "积分");
                binding.tvJs.setVisibility(View.VISIBLE);
            } else {
                binding.seekBar.setMax(levelConfig.getMaxScore());
                binding.tvLevelJf.setText(userLevelBean.getTotalScore() + "/" + levelConfig.getMaxScore() + "积分");
                binding.tvJs.setVisibility(View.GONE);
            }
            // SeekBar clamps progress to its max, so a score above the max shows a full bar while
            // the text still shows the raw score.
            binding.seekBar.setProgress(userLevelBean.getTotalScore());
        }
    }
}
