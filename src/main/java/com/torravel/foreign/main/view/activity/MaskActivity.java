/*
 * Full-screen overlay that shows one or two pages of mask data in turn, each as a MaskView filling
 * the root view. A caller builds the start intent with createIntent for one page or
 * createIntentWithTwoPages for two, and initData reads whichever extras exist into pageDataLists
 * and shows the first page. Each tap on the root shows the next page, and a tap after the last
 * page closes the screen with no exit animation. currentPageIndex ties the steps together:
 * showMaskPage advances it after adding a page, and onClick reads it to pick the next page or
 * finish.
 */
package com.torravel.foreign.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.model.MaskDataModel;
import com.torravel.foreign.main.widget.MaskView;
import com.dravanex.welmenix.R;

import common.library.core.view.activity.marker.OverlayScreen;

import java.util.ArrayList;
import java.util.List;

public class MaskActivity extends BaseActivity implements View.OnClickListener, OverlayScreen {
  @BindView(R.id.rootView)
  ViewGroup rootView;
  
  List<MaskDataModel> firstPageData;
  
  /**
   * Index of the next page to show, starting at 0; after the first page is drawn it is 1.
   */
  int currentPageIndex;
  
  /**
   * One entry per page in display order; entries may be null when an extra was absent.
   */
  List<List<MaskDataModel>> pageDataLists;
  
  List<MaskDataModel> secondPageData;
  
  boolean needErasure;
  
  /**
   * The list is cast to ArrayList, so passing any other List type throws ClassCastException.
   */
  public static Intent createIntent(Context context, boolean needErasure, List<MaskDataModel> maskDataModels) {
    Intent intent = new Intent(context, MaskActivity.class);
    intent.putExtra("key_need_erasure", needErasure);
    intent.putParcelableArrayListExtra("key_mask_datas", (ArrayList<? extends Parcelable>)maskDataModels);
    return intent;
  }
  
  /**
   * Leaves key_mask_datas unset, which is how initData recognises the two-page form.
   */
  public static Intent createIntentWithTwoPages(Context context, boolean needErasure, List<MaskDataModel> firstPageData, List<MaskDataModel> secondData) {
    Intent intent = new Intent(context, MaskActivity.class);
    intent.putExtra("key_need_erasure", needErasure);
    intent.putParcelableArrayListExtra("key_first_page_data", (ArrayList<? extends Parcelable>)firstPageData);
    intent.putParcelableArrayListExtra("key_second_page_data", (ArrayList<? extends Parcelable>)secondData);
    return intent;
  }
  
  @Override
  public void onClick(View v) {
    List<List<MaskDataModel>> list = this.pageDataLists;
    // With no pages, a tap is ignored and the screen stays open.
    if (list != null && list.size() != 0) {
      // Two-page example: after initData the index is 1, so the first tap shows page 1 and moves
      // it to 2; the next tap finds 2 not below size 2 and finishes.
      if (this.currentPageIndex < this.pageDataLists.size()) {
        showMaskPage(this.pageDataLists.get(this.currentPageIndex));
        return;
      } 
      finish();
      // Zero for both animations makes the overlay vanish at once instead of playing the default
      // exit transition.
      overridePendingTransition(0, 0);
    } 
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.mask_activity;
  }
  
  @Override
  protected void initData() {
    boolean twoPages;
    this.needErasure = getIntent().getBooleanExtra("key_need_erasure", false);
    ArrayList<MaskDataModel> maskDatas = getIntent().getParcelableArrayListExtra("key_mask_datas");
    // Absence of the single-page extra selects the two-page form; either of its lists may still be
    // null.
    if (maskDatas == null) {
      twoPages = true;
    } else {
      twoPages = false;
    } 
    if (twoPages) {
      this.pageDataLists = new ArrayList<List<MaskDataModel>>(2);
      this.firstPageData = getIntent().getParcelableArrayListExtra("key_first_page_data");
      this.secondPageData = getIntent().getParcelableArrayListExtra("key_second_page_data");
      List<List<MaskDataModel>> list = this.pageDataLists;
      // First page must be added before the second, since the index walks the list in order.
      list.add(this.firstPageData);
      list.add(this.secondPageData);
    } else {
      this.pageDataLists = new ArrayList<List<MaskDataModel>>();
      this.pageDataLists.add(maskDatas);
    } 
    // The root view catches every tap, so anywhere on the overlay advances a page.
    this.rootView.setOnClickListener(this);
    // The index is still 0 here, so this draws the first page and leaves it at 1.
    showMaskPage(this.pageDataLists.get(this.currentPageIndex));
  }
  
  private void showMaskPage(List<MaskDataModel> maskDataModelList) {
    // A null page draws nothing and does not advance the index.
    if (maskDataModelList != null) {
      // Each page replaces the previous one instead of stacking on it.
      if (this.rootView.getChildCount() != 0)
        this.rootView.removeAllViews(); 
      MaskView maskView = new MaskView(this);
      // MATCH_PARENT in both directions makes the mask cover the whole root.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      maskView.setLayoutParams(layoutParams);
      maskView.setMaskData(maskDataModelList);
      this.rootView.addView(maskView, layoutParams);
      this.currentPageIndex++;
    } 
  }
}
