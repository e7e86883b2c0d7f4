/*
 * Shows the poster side of the home screen: a four-column grid of short tags and a vertical list
 * of recommended template groups, both filled from server responses. obtainData creates the
 * presenter and the adapters. initEvent sends three request codes and attaches the click handlers.
 * onRequestData maps each code to a presenter call, and onSuccess loads the matching response into
 * an adapter or runs the version-update check. Codes 1, 2 and 3 tie a request to its handler, so a
 * new request needs a matching case in both switches.
 */
package com.selnetec.design.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseFragment;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.APKVersionCodeUtils;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.adapter.HomeShortTagAdapter;
import com.selnetec.design.index.adapter.RecommendTemplateAdapter;
import com.selnetec.design.index.bean.ShortTagBean;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.VersionUpdate;
import com.selnetec.design.index.view.PosterPreviewActivity;
import com.selnetec.design.index.view.TemplatePreviewActivity;
import com.selnetec.design.index.view.TemplateSubjectctivity;
import com.selnetec.design.index.weight.UpdateDialogNew;
import com.cykjlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePostFragment extends BaseFragment {


    @BindView(R.id.short_tag_list)
    RecyclerView shortTagList;
    @BindView(R.id.post_list)
    RecyclerView postList;

    private PosterPresenter posterPresenter;
    private RecommendTemplateAdapter recommendTemplateAdapter;
    private HomeShortTagAdapter homeShortTagAdapter;
    /**
     * Backing list given to recommendTemplateAdapter. onSuccess refills this same list object in
     * place rather than assigning a new one.
     */
    private List<TemplateDetailBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Created only when the version check in onSuccess decides a dialog is needed; otherwise it
     * stays null.
     */
    private UpdateDialogNew updateDialogNew;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_post, container, false);
    }

    @Override
    protected void obtainData() {
        // Takes this fragment and is used by onRequestData, so it must exist before any request
        // code is handled.
        posterPresenter = new PosterPresenter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        shortTagList.setLayoutManager(gridLayoutManager);
        // Starts empty; the grid fills when code 1 succeeds.
        homeShortTagAdapter = new HomeShortTagAdapter(getContext(),R.layout.adapter_short_tag,new ArrayList<>());
        shortTagList.setAdapter(homeShortTagAdapter);
        initList();

    }

    private void initList() {
        recommendTemplateAdapter = new RecommendTemplateAdapter(listBeans, getContext(),true);
        postList.setAdapter(recommendTemplateAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        postList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initEvent() {
        // The listener calls below use adapters created in obtainData, so obtainData must already
        // have run. Codes 1, 2 and 3 are the same codes that onRequestData and onSuccess switch
        // on.
        requestTask(1);
        requestTask(2);
        requestTask(3);

        recommendTemplateAdapter.setOnItemDoubleClickListener(new RecommendTemplateAdapter.OnItemDoubleClickListener() {
            @Override
            public void onLinearLayoutClick(String title, String categoryId, String tag_type) {
                // Passes title and tag_type to the subject screen with the fixed value "home" and
                // an empty string as the fourth argument. categoryId is not passed on.
                TemplateSubjectctivity.JumpTemplateSubjectctivity(getContext(), title, "home", "",tag_type);
            }

            @Override
            public void onRecycleViewItemClick(View v, ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans, int templateId, int index, boolean isVideo) {
                // isVideo picks the screen: true opens TemplatePreviewActivity, false opens
                // PosterPreviewActivity, and both start at the tapped index.
                if (isVideo) {
                    TemplatePreviewActivity.JumpPreview(getContext(), templateListBeans, index);
                } else {
                    PosterPreviewActivity.JumpPreview(getContext(), templateListBeans, index);
                }

            }
        });

        homeShortTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, meaning the list last set by a
                // successful code 1 response. tag_type is turned into a string by concatenating it
                // with "".
                ShortTagBean.ListBean listBean = homeShortTagAdapter.getData().get(position);
                TemplateSubjectctivity.JumpTemplateSubjectctivity(getContext(),listBean.getName(), "home", "",listBean.getTag_type()+"");
            }
        });

    }

    @Override
    public void onRequestData(int what, String... param) {
        switch (what) {
            case 1:
                // The first argument is 1 here and 2 in HomeVideoFragment; the other arguments of
                // the short-tag request are the same.
                posterPresenter.getHomeShortTag( 1, what, 4);
                break;
            case 2:
                // A visitor with no user object is sent as user id "0".
                posterPresenter.getTagTemplate(App.userInfo != null ? App.userInfo.getUserid() : "0", 1, what, 4);
                break;
                case 3:
                posterPresenter.updateVersion(what,4);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object o, int code) {
        super.onSuccess(what, o, code);
        // Every response is cast to RequestResultBean. Error 0 takes the success branch; any other
        // value shows the server message in a toast and leaves the views unchanged.
        RequestResultBean requestResultBean = (RequestResultBean) o;
        if (requestResultBean.getError() == 0) {
            switch (what) {
                case 1:
                    ShortTagBean shortTagBean = (ShortTagBean) requestResultBean.getData();
                    homeShortTagAdapter.setList(shortTagBean.getList());
                    break;
                case 2:
                    TemplateDetailBean templateDetailBean = (TemplateDetailBean) requestResultBean.getData();
                    // Clearing and then adding into the same list keeps the reference the adapter
                    // was given, and notifyDataSetChanged then redraws every row.
                    listBeans.clear();
                    listBeans.addAll(templateDetailBean.getList());
                    recommendTemplateAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    VersionUpdate update = (VersionUpdate) requestResultBean.getData();
                    String lastVersion = update.getVersion();
                    // The update info is saved under "versionUpdate" before any decision, so it is
                    // stored even when no dialog appears.
                    SPUtils.saveObj2SP(getActivity(),update,"versionUpdate");
                    // A dialog is built only when the server version string differs from the
                    // installed version name and version_status is 1. The test is string
                    // inequality, not numeric order, so any mismatch counts.
                    if (!lastVersion.equals(APKVersionCodeUtils.getVerName(App.getAppContext()))&& update.getVersion_status() == 1){
                        updateDialogNew = new UpdateDialogNew(getContext());
                        updateDialogNew.setData(update);
                        // With if_forced_update 1, the dialog always shows and true is stored
                        // under "showUpdate".
                        if (update.getIf_forced_update() == 1){
                            SPUtils.saveElem2sp(getContext(), true,"showUpdate");
                            updateDialogNew.isForceUpdate(true);
                            updateDialogNew.setApkUrl(update.getApk_url());
                            updateDialogNew.showDialog();
                        }else {
                            updateDialogNew.isForceUpdate(false);
                            // A non-forced update shows only when the stored "showUpdate" flag is
                            // true. For example, with installed "1.0", server "1.1", status 1 and
                            // forced 0, the dialog appears only if that flag reads true.
                            if (SPUtils.getElem2sp(getContext(),"showUpdate")){
                                updateDialogNew.setApkUrl(update.getApk_url());
                                updateDialogNew.showDialog();
                            }
                        }

                    }
                        break;
            }
        } else {
            ToastUtil.show(requestResultBean.getMsg());
        }
    }
}
