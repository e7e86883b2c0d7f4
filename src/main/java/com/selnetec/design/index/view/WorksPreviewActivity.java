/*
 * Shows one of the user's saved works, either a draft as a still cover or a finished work as a
 * playable video, and lets the user delete it, open it for editing, or download it. Downloading an
 * unpaid work goes through a purchase or VIP panel. initData reads the work from the launch extras
 * and decides which views show. Network requests use codes 1 (delete), 3 (pay and download) and 4
 * (VIP price list), and onSuccess dispatches results by those same codes. A "recharge_success"
 * event arriving over EventBus closes the panel and offers the download, so the registration in
 * obtainData is paired with the unregister in onDestroy.
 */
package com.selnetec.design.index.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.adapter.DialogAccountAdapter;
import com.selnetec.design.index.bean.AePayBean;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.NewVipList;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.VipAccountBean;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.util.LayoutPragramUtils;
import com.selnetec.design.index.util.NetWorkUtils;
import com.selnetec.design.index.util.PhoneInfoUtils;
import com.selnetec.design.index.util.PopupWindowUtils;
import com.selnetec.design.index.util.ScannerFileToCamear;
import com.selnetec.design.index.util.XDownLoadCallBack;
import com.selnetec.design.index.util.XutilsHttp;
import com.selnetec.design.index.weight.DownLoadDialog;
import com.selnetec.design.index.weight.JiaoZiPlayer;
import com.cykjlibrary.util.DensityUtil;
import com.cykjlibrary.util.FileUtil;
import com.cykjlibrary.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the dismiss listener for the popup window, which restores window alpha in onDismiss(),
 * and for AlertView dialogs.
 */
public class WorksPreviewActivity extends BaseActivity implements OnItemClickListener, OnDismissListener, PopupWindow.OnDismissListener {

    @BindView(R.id.relative_layout_content)
    RelativeLayout relativeLayoutContent;
    @BindView(R.id.close_dialog)
    ImageView closeDialog;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.print_btn)
    TextView deleteWork;
    @BindView(R.id.video_play)
    JiaoZiPlayer videoPlay;
    @BindView(R.id.image_view_cover)
    ImageView imageViewCover;
    @BindView(R.id.work_name)
    TextView workName;
    @BindView(R.id.work_edit_btn)
    RelativeLayout workEditBtn;
    @BindView(R.id.down_work_btn)
    RelativeLayout downWorkBtn;
    @BindView(R.id.dark_view)
    ImageView darkView;
    @BindView(R.id.dialog_purchase_list)
    RecyclerView dialogPurchaseList;
    @BindView(R.id.dialog_buy_work_btn)
    RadioButton dialogBuyWorkBtn;
    @BindView(R.id.purchase_text)
    TextView purchaseText;
    @BindView(R.id.purchase_btn)
    RelativeLayout purchaseBtn;
    @BindView(R.id.open_vip_layout)
    RelativeLayout openVipLayout;
    @BindView(R.id.member_buy_work_hint_text)
    TextView memberBuyWorkHintText;
    @BindView(R.id.member_down_hint_layout)
    LinearLayout memberDownHintLayout;
    @BindView(R.id.member_buy_have_discount_text)
    TextView memberBuyHaveDiscountText;
    @BindView(R.id.original_price_text)
    TextView originalPriceText;
    @BindView(R.id.open_vip_and_buy_radio_group)
    RadioGroup openVipAndBuyRadioGroup;
    @BindView(R.id.open_and_buy_work_relative)
    RelativeLayout openAndBuyWorkRelative;
    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;

    /**
     * Local destination of the download: App.MEDIADIR plus the last path segment of downloadUrl.
     * Both stay null for drafts, and downloadFile does nothing while either is null.
     */
    private String saveUrl = null;
    private String downloadUrl = null;


    private PosterPresenter posterPresenter;
    /**
     * The work being previewed, read from the "work_bean" extra. Its is_pay flag is updated
     * locally after a purchase or download.
     */
    private TemplateDetailBean.ListBean.TemplateListBean templateListBean;  //视频数据
    private AePayBean aePayBean;    //下载作品信息
    /**
     * VIP plan list from request 4. It stays null until that request succeeds, and the download
     * branches check it before opening the panel.
     */
    private NewVipList vipAccountBean;    //vip信息
    private DownLoadDialog downLoadDialog;
    private PopupWindowUtils popupWindowUtils;
    private DialogAccountAdapter accountAdapter;
    /**
     * Index of the plan whose current flag is "1", set in onSuccess case 4. The radio listener
     * restores it when the user switches back from buying the work to opening VIP.
     */
    private int accountDefaultSelected;
    /**
     * Button text for that default plan, such as "￥" + money + "开通" + name, restored together with
     * accountDefaultSelected.
     */
    private String accountDefaultText;
    private int screen_type;
    /**
     * Set when a download tap had to fetch the VIP list first, so that onSuccess case 4 opens the
     * panel once the list arrives. The background fetch from initData leaves it false, so the
     * panel stays hidden.
     */
    private boolean showBuy;


    /**
     * Entry point for this screen. It stores the work under "work_bean", the key initData reads
     * back, so launching any other way leaves getExtras() without that bean.
     */
    public static void JumpWorkPreview(Context context, TemplateDetailBean.ListBean.TemplateListBean workInfo) {
        Intent intent = new Intent(context, WorksPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("work_bean", workInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.actiivty_works_preview);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; before this they are null.
        ButterKnife.bind(this);

    }

    @Override
    protected void obtainData() {
        // The presenter is created before initData because onRequestData, which serves the request
        // code initData issues for finished works, calls it.
        posterPresenter = new PosterPresenter(this);
        // Registers for recharge events handled by disMissDialog; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        showFullScreenButton();//显示全屏按钮

    }


    /**
     * 显示全屏按钮
     */
    private void showFullScreenButton() {
        videoPlay.setFullScreenVisible(true);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        popupWindowUtils = PopupWindowUtils.getInstance();
        // Precondition: the activity was started with a non-null "work_bean" parcelable extra.
        templateListBean = getIntent().getExtras().getParcelable("work_bean");
        screen_type = templateListBean.getScreen_type();
        workName.setText(templateListBean.getTitle());
        // A draft (is_draft 1) shows only the cover image. Any other value shows the video player
        // and the download button.
        videoPlay.setVisibility(templateListBean.getIs_draft() == 1 ? View.GONE : View.VISIBLE);
        // A paid work (is_pay 1) hides the edit button, as downVideoFile does after a successful
        // download.
        workEditBtn.setVisibility(templateListBean.getIs_pay() == 1 ? View.GONE : View.VISIBLE);
        imageViewCover.setVisibility(templateListBean.getIs_draft() == 1 ? View.VISIBLE : View.GONE);
        downWorkBtn.setVisibility(templateListBean.getIs_draft() == 1 ? View.GONE : View.VISIBLE);
        if (templateListBean.getIs_draft() == 1) {//草稿
            // skipMemoryCacheOf(false) keeps Glide's memory cache enabled for the cover.
            RequestOptions placeholderOfLoad = RequestOptions.skipMemoryCacheOf(false);
            GlideUtils.loadOptionThumb(this, templateListBean.getThumb(), imageViewCover, placeholderOfLoad);
            setPreImagePrams(screen_type);
        } else {//自己作品
            // Fetches the VIP plans in the background so the panel is ready when download is
            // tapped. showBuy is still false, so the panel is not shown yet.
            requestTask(4);//更新vip下载权益
            // Sizes the player for screen_type, the same value that sizes a draft's cover.
            LayoutPragramUtils.setScreenSize(this, screen_type, videoPlay);
            videoPlay.setUp(templateListBean.getPreview_url(), 0, "");
            Glide.with(getContext()).load(templateListBean.getThumb()).into(videoPlay.thumbImageView);
            downloadUrl = templateListBean.getDownload_url();
            // Example: a URL ending in "/works/abc.mp4" splits so the last element is "abc.mp4",
            // giving saveUrl App.MEDIADIR + "abc.mp4".
            String[] array = downloadUrl.split("/");
            // Makes sure the camera directory exists before any file is saved.
            createFile();
            saveUrl = App.MEDIADIR + array[array.length - 1];
            initOpenVip();
        }
    }

    /**
     * 设置草稿参数
     */
    private void setPreImagePrams(int screen_type) {
        // Sizes the cover from the value returned by PhoneInfoUtils.getDisplayMetrics, using
        // integer arithmetic. Example with 1080: portrait is 702 x 1248 (1080 * 0.65 = 702, then
        // 702 * 16 / 9), landscape is 1080 x 607 (9720 / 16 truncates), and any other type is a
        // 540 x 540 square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewCover.getLayoutParams();
        if (screen_type == 1) {//是竖屏
            layoutParams.width = (int) (PhoneInfoUtils.getDisplayMetrics(this) * 0.65f);
            layoutParams.height = layoutParams.width * 16 / 9;
        } else if (screen_type == 2) {//是横屏
            layoutParams.width = PhoneInfoUtils.getDisplayMetrics(this);
            layoutParams.height = layoutParams.width * 9 / 16;
        } else {//是正方形
            layoutParams.width = (int) (PhoneInfoUtils.getDisplayMetrics(this) * 0.5f);
            layoutParams.height = layoutParams.width;
        }
        imageViewCover.setLayoutParams(layoutParams);
        imageViewCover.setScaleType(ImageView.ScaleType.FIT_XY);
    }


    /**
     * vip
     */
    private void initOpenVip() {
        //填充数据
        accountAdapter = new DialogAccountAdapter(R.layout.adapter_dialog_account_item, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dialogPurchaseList.setLayoutManager(linearLayoutManager);
        dialogPurchaseList.setAdapter(accountAdapter);
        // Child clicks fire only for registered view ids, so the listener below depends on this
        // registration.
        accountAdapter.addChildClickViewIds(R.id.member_item_layout);
        String buyWorkText = getResources().getString(R.string.buy_work);
        // The formatted buy_work text includes the price. Its text is reused as the purchase
        // button label whenever buying the work is chosen.
        dialogBuyWorkBtn.setText(String.format(buyWorkText, templateListBean.getPrice()));
        accountAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Checking open-VIP may fire the group listener from initEvent, which applies the
            // default plan; the lines that follow then overwrite that with the tapped plan. Items
            // exist only after case 4 filled them, so vipAccountBean is set here.
            openVipAndBuyRadioGroup.check(R.id.dialog_open_vip_btn);
            accountAdapter.setPosition(position);
            VipAccountBean.SvipListBean svipListBean = vipAccountBean.getSvip_list().get(position);
            String money = svipListBean.getMoney();
            String name = svipListBean.getName();
            //设置按钮账户
            String textString = "￥" + money + "开通" + name;
            purchaseText.setText(textString);
        });
    }

    @Override
    protected void initEvent() {
        // When the charge popup closes, onDismiss() resets the window alpha to 1.
        popupWindowUtils.initPopupWindow(getContext()).setOnDismissListener(this);
        openVipAndBuyRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Buying the work clears the plan highlight with position -1. Opening VIP restores the
            // default plan and its text saved by onSuccess case 4.
            if (checkedId == R.id.dialog_buy_work_btn) {
                purchaseText.setText(dialogBuyWorkBtn.getText());
                accountAdapter.setPosition(-1);
            } else {
                purchaseText.setText(accountDefaultText);
                accountAdapter.setPosition(accountDefaultSelected);
            }
        });
    }

    @Override
    public void onRequestData(int whichRequest, String... params) {
        // Maps request codes to presenter calls; each passes its own code so onSuccess can tell
        // the results apart.
        switch (whichRequest) {
            case 1:
                posterPresenter.wordDelete(App.userInfo.getUserid(), templateListBean.getId(), whichRequest, 4);
                break;
            case 3:
                posterPresenter.aeDoPay(App.userInfo.getUserid(), templateListBean.getId(), whichRequest, 4);
                break;
            case 4:
                posterPresenter.getNewVipList(App.userInfo.getUserid(), whichRequest, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int whichRequest, Object data, int type) {
        super.onSuccess(whichRequest, data, type);
        RequestResultBean requestData = (RequestResultBean) data;
        // Error 0 means success. Any other value only shows the server message and leaves all
        // state unchanged.
        if (requestData.getError() == 0) {
            switch (whichRequest) {
                case 1:
                    ToastUtil.show("删除成功");
                    // Tells other subscribers that a work was deleted before closing this screen.
                    EventBus.getDefault().post(new MessageEvent("delete_work", null));
                    finish();
                    break;
                case 3:
                    // After a VIP-entitled payment, the pay response carries a fresh download URL.
                    // saveUrl is recomputed from it before downloading, and the local count of
                    // remaining VIP downloads drops by one, for example from 3 to 2.
                    templateListBean.setIs_pay(1);
                    aePayBean = (AePayBean) requestData.getData();
                    downloadUrl = aePayBean.getDownload_url();
                    String[] array = downloadUrl.split("/");
                    createFile();
                    saveUrl = App.MEDIADIR + array[array.length - 1];
                    downloadFile();
                    App.userInfo.setApp_svip_videos(App.userInfo.getApp_svip_videos() - 1);
                    break;
                case 4:
                    vipAccountBean = (NewVipList) requestData.getData();
                    // One grid column per plan keeps all plans in a single row; three plans give a
                    // span count of 3.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, vipAccountBean.getSvip_list().size());
                    dialogPurchaseList.setLayoutManager(gridLayoutManager);
                    accountAdapter.setList(vipAccountBean.getSvip_list());
                    // The first plan flagged current "1" becomes the selection, label and default.
                    // If none is flagged, the defaults keep their earlier values.
                    for (int i = 0; i < vipAccountBean.getSvip_list().size(); i++) {
                        if (vipAccountBean.getSvip_list().get(i).getCurrent().equalsIgnoreCase("1")) {
                            VipAccountBean.SvipListBean svipListBean = vipAccountBean.getSvip_list().get(i);
                            String money = svipListBean.getMoney();
                            String name = svipListBean.getName();
                            StringBuilder builder = new StringBuilder();
                            builder.append("￥").append(money).append("开通").append(name);
                            purchaseText.setText(builder.toString());
                            accountAdapter.setPosition(i);
                            accountDefaultText = builder.toString();
                            accountDefaultSelected = i;
                            break;
                        }
                    }
                    // The panel opens only when a download tap requested the list.
                    openVipLayout.setVisibility(showBuy ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.show(requestData.getMsg());
        }
    }

    @OnClick({R.id.close_dialog,R.id.delete_work, R.id.return_btn, R.id.work_edit_btn, R.id.down_work_btn, R.id.purchase_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                openVipLayout.setVisibility(View.GONE);
                break;
            case R.id.delete_work:
                // A draft is deleted at once. A finished work first asks for confirmation, and
                // position 0 is the "确认" button.
                if (templateListBean.getIs_draft() == 1) {//草稿
                    requestTask(1);
                } else {
                    mAlertView = new AlertView("删除作品", "作品删除后不可恢复，请确认是否删除", "取消", new String[]{"确认"}, null, this, AlertView.Style.Alert, (o, position) -> {
                        Log.i("MDL", "position:" + position);
                        if (position == 0) {
                            requestTask(1);
                        }
                    }).setCancelable(true).setOnDismissListener(this);
                    mAlertView.show();

                }
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.work_edit_btn:
                Intent intent = new Intent(this, VideoEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", templateListBean.getId());
                bundle.putString("type", "work");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.down_work_btn://下载作品
                // Three cases: an already paid work downloads directly; a non-VIP user gets the
                // open-VIP or buy panel; a VIP user either gets the member purchase panel (no
                // downloads left) or a confirmation that spends one download.
                if (templateListBean.getIs_pay() == 1) {//判断作品是否购买过
                    downloadFile();
                } else {//作品没有被购买过
                    // Level 1, or svip_status 0 or 2, is treated as non-VIP. If the plan list has
                    // not arrived, it is fetched with showBuy set so case 4 opens the panel.
                    if (App.userInfo.getLevel() == 1 || App.userInfo.getSvip_status() == 0 || App.userInfo.getSvip_status() == 2) {//客户等级是普通用户
                        originalPriceText.setVisibility(View.GONE);
                        if (vipAccountBean == null) {
                            requestTask(4);
                            showBuy = true;
                        } else {
                            openVipLayout.setVisibility(View.VISIBLE);
                        }
                    } else {//客户是vip
                        // This case is svip_status 1 with zero downloads left. Here the panel
                        // sells the work at the member price, with the plan choice hidden.
                        if (App.userInfo.getSvip_status() == 1 && App.userInfo.getApp_svip_videos() == 0) {//vip为1且剩余下载次数为0
                            // The member price comes with the VIP list: until it has arrived the
                            // tap only asks for it again.
                            if (vipAccountBean == null) {
                                requestTask(4);
                                break;
                            }
                            //重新设置界面
                            ViewGroup.LayoutParams layoutParams = openAndBuyWorkRelative.getLayoutParams();
                            // Shrinks the panel to 230 dp because the radio group and plan choice
                            // are hidden in this mode.
                            layoutParams.height=DensityUtil.dp2px(this,230);
                            openAndBuyWorkRelative.setLayoutParams(layoutParams);
                            openVipLayout.setVisibility(View.VISIBLE);
                            memberDownHintLayout.setVisibility(View.VISIBLE);
                            // With the radio group gone, memberDownHintLayout being shown is what
                            // purchase_btn uses to treat the tap as buying the work.
                            openVipAndBuyRadioGroup.setVisibility(View.GONE);
                            //是否有折扣
                            if (vipAccountBean.getDiscounts_list() != null) {
                                String discountFormat = getResources().getString(R.string.member_buy_have_discount);
                                memberBuyHaveDiscountText.setText(String.format(discountFormat,vipAccountBean.getDiscounts_list().getDiscounts()));
                                String buyWorkTextFormat = getResources().getString(R.string.buy_work_text);
                                purchaseText.setText(String.format(buyWorkTextFormat, vipAccountBean.getDiscounts_list().getMoney()));
                            }else{
                                purchaseText.setText(dialogBuyWorkBtn.getText());
                            }
                            memberBuyHaveDiscountText.setVisibility(View.VISIBLE);
                            originalPriceText.setVisibility(View.VISIBLE);
                            originalPriceText.setText("￥"+templateListBean.getPrice());
                            //这里表示有划线
                            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                        } else {//还有下载次数的vip
                            // A VIP with downloads left confirms, then request 3 pays with the
                            // entitlement and downloads in onSuccess.
                            mAlertView = new AlertView("下载后将无法进行修改编辑", "", "取消", new String[]{"确认下载"}, null, this, AlertView.Style.Alert, (o, position) -> {
                                if (position == 0) {
                                    requestTask(3);
                                }
                            }).setCancelable(true).setOnDismissListener(this);
                            mAlertView.show();
                        }
                    }
                }
                break;
            case R.id.purchase_btn://确认购买
                popupWindowUtils.chargeMakePopupWindow(R.layout.popupwindow_charge);
                popupWindowUtils.setActivity(this);
                // Recharge type 2 buys this work; type 1 opens the selected VIP plan. Level 1
                // users pay the full price with the single_list product, while others pay
                // discounts_list's money and product.
                if (dialogBuyWorkBtn.isChecked()||memberDownHintLayout.isShown()) {//购买作品
                    popupWindowUtils.setRecharge_type(2);
                    popupWindowUtils.setWorks_id(String.valueOf(templateListBean.getId()));
                    if (App.userInfo.getLevel() == 1) {//是普通用户
                        popupWindowUtils.setMoney(String.valueOf(templateListBean.getPrice()));
                        popupWindowUtils.setDeductionid(vipAccountBean.getSingle_list().getProduct_id());
                    } else {//是vip用户
                        popupWindowUtils.setMoney(vipAccountBean.getDiscounts_list().getMoney());
                        popupWindowUtils.setDeductionid(vipAccountBean.getDiscounts_list().getProduct_id());
                    }
                } else {//开通vip
                    MobclickAgent.onEvent(this, "Subscribe");
                    // The plan comes from the adapter's highlighted position, set by a plan tap,
                    // the default, or the radio listener.
                    VipAccountBean.SvipListBean svipListBean = vipAccountBean.getSvip_list().get(accountAdapter.getPosition());
                    popupWindowUtils.setRecharge_type(1);
                    popupWindowUtils.setMoney(svipListBean.getMoney());
                    popupWindowUtils.setDeductionid(svipListBean.getProduct_id());
                }
                // Shows the charge popup anchored at containerLayout with zero offsets.
                popupWindowUtils.showPopupWindowFromBotton(containerLayout,0,0);
                break;
            default:
                break;
        }
    }


    /**
     * 下载作品
     */
    private void downloadFile() {
        // Skips the download if the target file already exists, and reports no network when
        // getAPNType returns 0.
        if ((downloadUrl != null && saveUrl != null)) {
            boolean exists = new File(saveUrl).exists();
            if (!exists) {
                if (NetWorkUtils.getAPNType(this) == 0) {
                    ToastUtil.show("当前无网络");
                } else {
                    // The progress dialog is created before downVideoFile because its callbacks
                    // update and dismiss it.
                    downLoadDialog = new DownLoadDialog(this, R.style.customDialog, R.layout.dialpg_uploadfile);
                    downLoadDialog.customShow(true);
                    downVideoFile();
                }
            } else {
                ToastUtil.showLong("文件已存在");
            }
        }
    }

    /**
     * 下载视频文件
     */
    private void downVideoFile() {
        // Progress calls feed total and current sizes to the dialog. Success marks the work paid
        // and hides editing, while failure only closes the dialog.
        XutilsHttp.getInstance().downFile(downloadUrl, saveUrl, new XDownLoadCallBack() {
            @Override
            public void onLoading(long totalSize, long currentSize, boolean isDownLoading) {
                downLoadDialog.setTotal(totalSize);
                downLoadDialog.setMessage(currentSize);
            }

            @Override
            public void onSuccess(File file) {
                ToastUtil.show("文件保存在" + file.getPath() + "中");
                downLoadDialog.dismiss();
                // Asks the media scanner to index the file so it shows up in the gallery.
                ScannerFileToCamear.scanneFileToCamear(getContext(), file);//通知相册扫描文件
                templateListBean.setIs_pay(1);
                workEditBtn.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String message) {
                downLoadDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onstart() {
            }
        });
    }

    /**
     * Holds the most recently built confirmation dialog; each flow replaces it.
     */
    private AlertView mAlertView;


    /**
     * 创建文件夹
     */
    private void createFile() {
        // Creates the "Camera" folder under App.SAVE_PIC_PATH + "/DCIM/".
        FileUtil.generateDirectory(App.SAVE_PIC_PATH + "/DCIM/", "Camera");
    }


    /**
     * 释放播放器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, stops all videos, and ends the EventBus registration made in
        // obtainData.
        videoPlay.releaseMusicPlay();
        JZVideoPlayerStandard.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also stops playback when the screen leaves the foreground.
        videoPlay.releaseMusicPlay();
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * 弹窗选项点击，确认后下载
     */
    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 opens the progress dialog and downloads straight away, without the
        // existing-file and network checks in downloadFile.
        if (position == 0) {
            downLoadDialog = new DownLoadDialog(this, R.style.customDialog, R.layout.dialpg_uploadfile);
            downLoadDialog.customShow(true);
            downVideoFile();
        }

    }


    @Override
    public void onDismiss() {
        // Resets window alpha to fully opaque, undoing any dimming while the popup was open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disMissDialog(MessageEvent event) {
        // Only "recharge_success" is handled. If the work itself was bought, it is marked paid and
        // downloaded from the current URL after confirmation. Otherwise request 3 is sent with the
        // extra "noDialog" parameter.
        if (event.getName().equals("recharge_success")) {
            openVipLayout.setVisibility(View.GONE);
            if (dialogBuyWorkBtn.isChecked()) {
                templateListBean.setIs_pay(1);
            }
            mAlertView = new AlertView("下载后将无法进行修改编辑", "", "取消", new String[]{"确认"}, null, this, AlertView.Style.Alert, (o, position) -> {
                if (position == 0) {
                    if(dialogBuyWorkBtn.isChecked()){
                        downloadFile();
                    }else{
                        requestTask(3,"noDialog");
                    }
                }
            }).setCancelable(true).setOnDismissListener(this);
            mAlertView.show();

        }
    }

}
