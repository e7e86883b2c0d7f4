/*
 * Shows one saved poster work passed in the "work_bean" intent extra: its title, a cover sized by
 * the work's aspect ratio, and either the finished-work actions or the draft edit button,
 * depending on is_draft. Delete runs requestTask(1), then onRequestData calls the presenter, and
 * onSuccess closes the screen when the server reports error 0. Download builds a file name from
 * the work's url and checks that the file stays in App.MEDIADIR's folder. It then hands the job to
 * XutilsHttp with this activity as the XDownLoadCallBack, whose onSuccess and onFail show the
 * outcome. Both edit buttons open PosterEditZhanguActivity with the work id.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.index.bean.PosterWorkBean;
import com.selnetec.design.index.util.ScannerFileToCamear;
import com.selnetec.design.index.util.XDownLoadCallBack;
import com.selnetec.design.index.util.XutilsHttp;
import com.cykjlibrary.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.DensityUtil;

public class PosterWorkPreviewActivity extends BaseActivity implements XDownLoadCallBack {
  /**
   * These view fields are assigned by the binding class during ButterKnife.bind in
   * setContentLayout, so they are null before that call and after unbind.
   */
  ImageView returnBtn;
  TextView workName;
  ImageView deleteBtn;
  ImageView posterCover;
  TextView editWorkBtn;
  TextView downLoadWorkBtn;
  LinearLayout successWorkStatusLayout;
  TextView draftWorkEdit;
  private PosterPresenter posterPresenter;
  /**
   * Work read from the intent in initData; the delete, download and edit actions all read their id
   * and urls from it.
   */
  private PosterWorkBean.ListsBean.DataBean dataBean;
  /**
   * Glide's RoundedCorners takes its radius in pixels, so the corners do not scale with screen
   * density the way the dp sizes below do.
   */
  private RoundedCorners roundedCorners;
  private RequestOptions options;

  @Override
  protected void setContentLayout() {
    setContentView(R.layout.activity_poster_work_preview);
    // Binding must follow setContentView, because the views are looked up in the window that
    // layout creates.
    ButterKnife.bind(this);
  }

  @Override
  protected void obtainData() {
    setWindow();
    initData();
  }

  @Override
  protected void initEvent() {
  }

  private void initData() {
    posterPresenter = new PosterPresenter(this);
    roundedCorners = new RoundedCorners(10);
    // Precondition: the starting intent carries extras with a serializable DataBean under
    // "work_bean"; if either is missing, getExtras or the next line fails.
    dataBean = (PosterWorkBean.ListsBean.DataBean) getIntent().getExtras().getSerializable("work_bean");
    workName.setText(dataBean.getTitle());
    // is_draft equal to 1 shows only the draft edit button; any other value shows the
    // finished-work layout and hides the draft button.
    successWorkStatusLayout.setVisibility(dataBean.getIs_draft()==1?View.GONE:View.VISIBLE);
    draftWorkEdit.setVisibility(dataBean.getIs_draft()==1?View.VISIBLE:View.GONE);
    ViewGroup.LayoutParams layoutParams = posterCover.getLayoutParams();
    // The cover box depends on the ratio: width below height gives 235×418 dp with the vertical
    // placeholder, equal sides give 235×235 dp, and wider gives 375×211 dp with the horizontal
    // placeholder; for example 1080×1920 takes the first branch.
    if (dataBean.getW_size() < dataBean.getH_size()) {
      options = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.template_default_cover).error(R.mipmap.template_default_cover);
      layoutParams.width = DensityUtil.dip2px(235);
      layoutParams.height = DensityUtil.dip2px(418);
    } else if (dataBean.getW_size() == dataBean.getH_size()) {
      options = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.hor_template_default_cover).error(R.mipmap.hor_template_default_cover);
      layoutParams.width = DensityUtil.dip2px(235);
      layoutParams.height = DensityUtil.dip2px(235);
    } else {
      options = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.hor_template_default_cover).error(R.mipmap.hor_template_default_cover);
      layoutParams.width = DensityUtil.dip2px(375);
      layoutParams.height = DensityUtil.dip2px(211);
    }
    // The layout params were edited in place above, before the thumbnail is loaded into the cover.
    Glide.with(this).load(dataBean.getThumb()).apply(options).into(posterCover);

  }

  @Override
  public void onRequestData(int requestCode, String... params) {
    // Only request code 1, the delete that delete_btn starts, is handled; the current user's id is
    // sent along with the work id.
    if (1 == requestCode) {
      posterPresenter.deletePosterWork(dataBean.getId(), App.userInfo.getUserid(), requestCode, 4);
    }

  }

  @Override
  public void onSuccess(int requestCode, Object result, int requestContentType) {
    super.onSuccess(requestCode, result, requestContentType);
    // error 0 on the delete request shows the server message and closes the preview; any other
    // error shows the message and stays.
    RequestResultBean resultBean = (RequestResultBean) result;
    if (resultBean.getError() == 0) {
      if (requestCode == 1) {
        ToastUtil.show(resultBean.getMsg());
        finish();
      }
    } else {
      ToastUtil.show(resultBean.getMsg());
    }
  }

  /**
   * The start, progress and finish callbacks of the download do nothing; only onSuccess and onFail
   * give the user feedback.
   */
  @Override
  public void onstart() {

  }

  @Override
  public void onLoading(long total, long current, boolean isDownloading) {

  }

  @Override
  public void onSuccess(File result) {
    ToastUtil.show("下载成功");

    // The saved file is handed to ScannerFileToCamear along with the context.
    ScannerFileToCamear.scanneFileToCamear(getContext(), result);
  }

  @Override
  public void onFail(String ex) {
    ToastUtil.show("下载失败");
  }

  @Override
  public void onFinished() {

  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.delete_btn:
        requestTask(1);
        break;
      case R.id.down_load_work_btn:
        MobclickAgent.onEvent(getContext(), "PicDownload");
        // When the url has no query string the file name is null and downloadFile reports a failure.
        downloadFile(getDownloadFileSuffix());
        break;
      case R.id.return_btn:
        finish();
        break;
      case R.id.edit_work_btn:
      // The finished-work edit button and the draft edit button lead to the same editor.
      case R.id.draft_work_edit:

        skipToPosterEditActivity();

        break;
    }
  }

  private void downloadFile(String suffix) {
    if (suffix != null) {
      String downLoadUrl = "";
      // The download url is preferred and the thumbnail is used when it is null or empty;
      // getDownloadFileSuffix must choose the same url.
      if (dataBean.getDownurl() != null && !dataBean.getDownurl().equals("")) {
        downLoadUrl = dataBean.getDownurl();
      } else {
        downLoadUrl = dataBean.getThumb();
      }
      // The name is the current millisecond time, so repeated downloads get different files;
      // suffix "x=1b.jpg" gives MEDIADIR plus that time plus ".x=1b.jpg".
      String prefix = App.MEDIADIR + System.currentTimeMillis();
      String filePath = prefix + "." + suffix;
      // The suffix comes from the url, so it can hold "/" or ".."; a suffix such as "a/b.jpg" puts
      // the file one folder below the prefix's folder, and then nothing is downloaded and onFail
      // receives the path.
      if (!isInSameFolder(prefix, filePath)) {
        onFail(filePath);
        return;
      }
      XutilsHttp.getInstance().downFile(downLoadUrl, filePath, this);
    } else {
      onFail(null);
    }

  }

  /**
   * Both paths are made canonical, which resolves ".." and symbolic links, and their parent
   * folders are compared; a null parent or an IOException counts as a different folder.
   */
  private static boolean isInSameFolder(String prefix, String path) {
    try {
      File base = new File(prefix).getCanonicalFile().getParentFile();
      File target = new File(path).getCanonicalFile().getParentFile();
      return base != null && base.equals(target);
    } catch (IOException e) {
      return false;
    }
  }

  private void skipToPosterEditActivity() {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(this, PosterEditZhanguActivity.class);
    // The editor gets only the work id, as a string under "id", not the bean itself.
    bundle.putString("id", String.valueOf(dataBean.getId()));
    intent.putExtras(bundle);
    startActivity(intent);
  }

  // Query string followed by the last path segment; null when the url has no query
  private String getDownloadFileSuffix() {
    String url = "";
    if (dataBean.getDownurl() != null && !dataBean.getDownurl().equals("")) {
      url = dataBean.getDownurl();
    } else {
      url = dataBean.getThumb();
    }
    if (url != null && !url.equals("") && url.contains("?")) {
      // For ".../a/b.jpg?x=1" this gives "x=1" plus "b.jpg", that is "x=1b.jpg", which is then
      // used as the file suffix; only the first "?" splits the query. A url ending in "?" gives an
      // empty query, so just "b.jpg".
      String[] urlSplite = url.split("\\?", -1);
      // split("/") drops trailing empty strings, so ".../a/" gives "a" as the file name rather
      // than an empty one.
      String[] nameSplite = urlSplite[0].split("/");
      String fileName = nameSplite[nameSplite.length - 1];

      // With more than one "?", text after the second one lands in later elements and is not used.
      String query = urlSplite[1];
      return query + fileName;
    }
    return null;
  }
}
