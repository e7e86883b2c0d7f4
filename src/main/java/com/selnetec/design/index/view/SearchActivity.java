/*
 * Searches templates by keyword in two tabs and shows the results in a two-column staggered grid
 * with pull-to-refresh and load-more. Every search goes from requestTask(1, mode) to
 * onRequestData, which fills the shared parameter map from keyword, page and isPoster. It then
 * calls the presenter with content type 4 for a refresh or 5 for a load-more, and onSuccess uses
 * that type to replace or append templateListBeans. Keywords submitted from the keyboard are
 * stored through SPUtils, shown as up to ten tips with the newest first, and a tapped tip runs a
 * fresh search. Clearing the text rebuilds the tips and hides the results.
 */
package com.selnetec.design.index.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.app.intent.PosterPresenter;
import com.selnetec.design.app.model.RequestResultBean;
import com.selnetec.design.app.util.CommonConstants;
import com.selnetec.design.app.util.SPUtils;
import com.selnetec.design.index.adapter.TemplateContentAdapter;
import com.selnetec.design.index.bean.TemplateDetailBean;
import com.selnetec.design.index.bean.TemplateIndexBean;
import com.selnetec.design.index.weight.SearchTipsGroupView;
import com.cykjlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher, OnItemClickListener {
  EditText etSearchText;
  ImageView clearTxt;
  TextView listNoData;
  RelativeLayout relativeLayoutSearch;
  LinearLayout searchLayout;
  TextView searchCancel;
  TextView picText;
  ImageView picBg;
  RelativeLayout picBtn;
  TextView videoText;
  ImageView videoBg;
  RelativeLayout videoBtn;
  LinearLayout searchSmartLayout;
  LinearLayout picAndVideoLayout;
  SearchTipsGroupView searchTipsHistory;
  LinearLayout relativeLayoutCaixiang;
  RecyclerView searchList;
  SmartRefreshLayout smartRefreshLayout;
  ImageView deleteHistoryBtn;
  private PosterPresenter posterPresenter;
  /**
   * Reused for every request; onRequestData puts every key each time, so the previous request's
   * values are overwritten.
   */
  private HashMap<String, String> hashMap = new HashMap<>();
  /**
   * Set by a keyboard search or a tapped tip; switching tabs and loading more reuse the last
   * value.
   */
  private String keyword;//搜索关键词
  /**
   * 1-based page number; it is reset to 1 before each refresh and incremented before each
   * load-more.
   */
  private int page = 1;
  private TemplateContentAdapter contentAdapter;
  /**
   * The same list is given to the adapter and to the preview activities with a position, so
   * positions match the grid.
   */
  private ArrayList<TemplateDetailBean.ListBean.TemplateListBean> templateListBeans = new ArrayList<>();
  // true after video_btn (the 海报 tab) is chosen, false after pic_btn (the 视频 tab)
  private boolean isPoster = false;

  @Override
  protected void setContentLayout() {
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
  }

  @Override
  protected void obtainData() {
    setWindow();
    posterPresenter = new PosterPresenter(this);
    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        requestTask(1, "loadMore");
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestTask(1, "refresh");
      }
    });

    // Two columns laid out vertically; items of different heights interleave.
    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    searchList.setLayoutManager(manager);
    contentAdapter = new TemplateContentAdapter(getContext(), R.layout.adapter_template_content_item, templateListBeans);
    searchList.setAdapter(contentAdapter);
    contentAdapter.setOnItemClickListener(this);
    // false because no tips have been added yet, so there is nothing to remove.
    initHistory(false);
  }

  @Override
  protected void initEvent() {
    // Puts the caret after any text already in the field.
    etSearchText.setSelection(etSearchText.getText().length());
    etSearchText.setOnEditorActionListener(this);
    etSearchText.addTextChangedListener(this);
  }

  @Override
  public void onRequestData(int requestCode, String... params) {
    if (1 == requestCode) {
      // Page size is fixed at 10 items.
      hashMap.put("pagenum", String.valueOf(10));
      hashMap.put("page", String.valueOf(page));
      hashMap.put("name", keyword);
      // Users who are not logged in are sent userid "0".
      if (App.userInfo != null) {
        hashMap.put("userid", App.userInfo.getUserid());
      } else {
        hashMap.put("userid", "0");
      }
      String tagType;
      // The 海报 tab sends tag_type 1 (posters) and the 视频 tab sends 2 (videos).
      if (isPoster) {
        tagType = "1";
      } else {
        tagType = "2";
      }
      hashMap.put("tag_type", tagType);
      hashMap.put(" is_template_list", "1");
      hashMap.put(" is_filter_ae", "0");
      hashMap.put(" chargetype", "0");

      // params[0] must be present; every call in this class passes "refresh" or "loadMore", and
      // any value other than "refresh" is handled as a load-more.
      if (params[0].equals("refresh")) {
        posterPresenter.getSearchTemplate(requestCode, 4, hashMap);
      } else {
        posterPresenter.getSearchTemplate(requestCode, 5, hashMap);
      }

    }
  }

  @Override
  public void onSuccess(int requestCode, Object result, int requestContentType) {
    super.onSuccess(requestCode, result, requestContentType);
    RequestResultBean resultBean = (RequestResultBean) result;
    if (resultBean.getError() == 0) {
      if (requestCode == 1) {
        TemplateIndexBean templateIndexBean = (TemplateIndexBean) resultBean.getData();
        // Type 4 (refresh) clears the old results and re-enables load-more; for a load-more, an
        // empty page marks the end, so page 3 returning 0 items sets no-more-data and leaves the
        // list unchanged.
        if (requestContentType == 4) {
          templateListBeans.clear();
          smartRefreshLayout.setNoMoreData(false);
        } else {
          if (templateIndexBean.getList().size() == 0) {
            smartRefreshLayout.setNoMoreData(true);
          }
        }
        templateListBeans.addAll(templateIndexBean.getList());
        // The adapter shows video items when isPoster is false (the 视频 tab).
        contentAdapter.setVideo(!isPoster);
        contentAdapter.setList(templateListBeans);
        // Both finish calls run because either a refresh or a load-more may be in progress.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // An empty result shows the no-data text; otherwise the results layout is made visible.
        if (templateListBeans.size() == 0) {
          listNoData.setVisibility(View.VISIBLE);
        } else {
          listNoData.setVisibility(View.GONE);
          searchSmartLayout.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // On a server error the animations are stopped and the current results are kept.
      ToastUtil.show(resultBean.getMsg());
      smartRefreshLayout.finishLoadMore();
      smartRefreshLayout.finishRefresh();
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.clearTxt:
        // Setting empty text fires the text watcher, so afterTextChanged rebuilds the history
        // tips.
        etSearchText.setText(null);
        searchSmartLayout.setVisibility(View.GONE);
        listNoData.setVisibility(View.GONE);
        relativeLayoutCaixiang.setVisibility(View.VISIBLE);
        break;
      case R.id.searchCancel:
        finish();
        break;
      case R.id.pic_btn:
        picBg.setVisibility(View.VISIBLE);
        videoBg.setVisibility(View.GONE);
        picText.setTextColor(this.getResources().getColor(R.color.color_7077F5));
        videoText.setTextColor(this.getResources().getColor(R.color.color_ff333333));
        // Switching tabs refreshes with the current keyword from page 1.
        isPoster = false;
        page = 1;
        requestTask(1, "refresh");
        break;
      case R.id.video_btn:
        picBg.setVisibility(View.GONE);
        videoBg.setVisibility(View.VISIBLE);
        picText.setTextColor(this.getResources().getColor(R.color.color_ff333333));
        videoText.setTextColor(this.getResources().getColor(R.color.color_7077F5));
        isPoster = true;
        page = 1;
        requestTask(1, "refresh");
        break;
      case R.id.delete_history_btn:
        // The stored history is removed and the tips are hidden; a later initHistory finds no list
        // and keeps them hidden.
        SPUtils.clearSp(this, CommonConstants.TAB_SEARCH);
        searchTipsHistory.setVisibility(View.GONE);
        break;
    }
  }

  //初始化历史搜索词
  private void initHistory(boolean islistRemoveAllViews) {
    // Entries are stored oldest first, because saving appends; trimming keeps the last ten and
    // reversing puts the newest first, so 12 entries e1..e12 show as e12 down to e3.
    ArrayList<String> list = (ArrayList<String>) SPUtils.getObjFromSp(this, CommonConstants.TAB_SEARCH);
    if (list != null && list.size() != 0) {
      searchTipsHistory.setVisibility(View.VISIBLE);
      list = minusListToTen(list, 10);
      Collections.reverse(list);
      // When rebuilding, the tips from the previous call are cleared before initViews runs.
      if (islistRemoveAllViews) {
        searchTipsHistory.removeAllViews();
      }
      // The lambda needs an effectively final reference; the index i refers to this trimmed,
      // reversed list.
      final ArrayList<String> finalList = list;
      searchTipsHistory.initViews(list, i -> {
        int selectionStart = finalList.get(i).length();
        // Setting non-empty text fires the watchers, which show the clear button but do not
        // rebuild the history.
        etSearchText.setText("" + finalList.get(i));
        etSearchText.setSelection(selectionStart);
        keyword = etSearchText.getText().toString();
        page = 1;
        // A tapped tip searches from page 1 but does not save the keyword again, so the stored
        // order is unchanged.
        requestTask(1, "refresh");
        relativeLayoutCaixiang.setVisibility(View.GONE);
        searchSmartLayout.setVisibility(View.VISIBLE);
      });
    } else {
      searchTipsHistory.setVisibility(View.GONE);
    }
  }

  /**
   * Removes entries from the front, size minus maxCount times, mutating and returning the same
   * list; a list of maxCount or fewer entries comes back unchanged.
   */
  private ArrayList<String> minusListToTen(ArrayList<String> allHistory, int maxCount) {
    int size = allHistory.size();
    if (size > maxCount) {
      for (int i = 0; i < size - maxCount; ++i) allHistory.remove(0);
    }
    return allHistory;
  }

  //保存搜索历史
  private void saveSearchHistoryToSharePreference() {
    // An existing equal entry is removed and the text is appended, so a repeated keyword moves to
    // the newest place; the stored list is not trimmed here, only when it is shown.
    ArrayList<String> strings = (ArrayList<String>) SPUtils.getObjFromSp(this, CommonConstants.TAB_SEARCH);
    if (strings != null) {
      String inputStr = etSearchText.getText().toString();
      for (int i = 0; i < strings.size(); ++i) {
        if (strings.get(i).equals(inputStr)) {
          strings.remove(i);
          break;
        }
      }
      strings.add(inputStr);
    } else {
      strings = new ArrayList<>();
      strings.add(etSearchText.getText().toString());
    }
    SPUtils.saveObj2SP(this, strings, CommonConstants.TAB_SEARCH);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the keyboard's search action is handled; other actions return false so the default
    // handling runs.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      keyword = v.getText().toString();
      // An empty keyword hides the results and sends no request.
      if (!keyword.isEmpty()) {
        relativeLayoutCaixiang.setVisibility(View.GONE);
        searchSmartLayout.setVisibility(View.VISIBLE);
        page = 1;
        requestTask(1, "refresh");
      } else {
        searchSmartLayout.setVisibility(View.GONE);
      }

      // History is saved only for non-empty text, so blank searches never appear as tips.
      if (etSearchText.getText().toString().length() > 0) saveSearchHistoryToSharePreference();

      return true;
    }
    return false;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String text = s.toString();
    // The clear button shows only while there is text.
    clearTxt.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Emptied text rebuilds the tips with removal, so the old tips are cleared first and the
    // stored order is shown.
    if (editable.toString().length() == 0) initHistory(true);
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    if (isPoster) {
      // The 海报 tab opens the poster preview and the 视频 tab opens the template preview.
      PosterPreviewActivity.JumpPreview(getContext(), templateListBeans, position);
    } else {
      TemplatePreviewActivity.JumpPreview(getContext(), templateListBeans, position);
    }
  }

}
