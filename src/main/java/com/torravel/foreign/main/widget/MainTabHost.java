/*
 * Bottom tab bar whose tabs are picked at construction from AppConfig: measure, service and user
 * always, bracelet when enabled, and product unless the product tab type is 0. Five parallel lists
 * (icon views, text views, containers, normal and checked icon ids) share one index per shown tab,
 * and each container's tag holds that index. A click or setCurrentTab goes through selectTab,
 * which records the index, tells the TabChangeListener and repaints through updateTabs, where the
 * selected tab gets its checked icon tinted in the theme colour and cached in tabBitmaps. The
 * listener and theme colour must be set, as init does, before any tab is selected.
 */
package com.torravel.foreign.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.base.view.listener.TabChangeListener;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.user.model.UserModel;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabHost extends LinearLayout implements View.OnClickListener {
  @BindView(R.id.braceletIv)
  ImageView braceletIv;
  
  @BindView(R.id.braceletRly)
  RelativeLayout braceletRly;
  
  @BindView(R.id.braceletTv)
  TextView braceletTv;
  
  /**
   * Checked icon drawables in tab-index order; updateTabs decodes and tints the selected one.
   */
  private List<Integer> checkedIconResIds = new ArrayList<Integer>();
  
  /**
   * Index into the parallel lists, not a layout position; starts at 0, the measure tab.
   */
  private int curTabIndex;
  
  private List<ImageView> iconViews = new ArrayList<ImageView>();
  
  @BindView(R.id.measureIv)
  ImageView measureIv;
  
  @BindView(R.id.measureRly)
  RelativeLayout measureRly;
  
  @BindView(R.id.measureTv)
  TextView measureTv;
  
  @BindView(R.id.mineRedDot)
  ImageView mineRedDot;
  
  @BindView(R.id.productIv)
  ImageView productIv;
  
  @BindView(R.id.productRedDot)
  ImageView productRedDot;
  
  @BindView(R.id.productRly)
  RelativeLayout productRly;
  
  @BindView(R.id.productTv)
  TextView productTv;
  
  @BindView(R.id.serviceIv)
  ImageView serviceIv;
  
  @BindView(R.id.serviceRly)
  RelativeLayout serviceRly;
  
  @BindView(R.id.serviceTv)
  TextView serviceTv;
  
  /**
   * Untinted icons shown for every tab that is not selected.
   */
  private List<Integer> normalIconResIds = new ArrayList<Integer>();
  
  private List<ViewGroup> tabContainers = new ArrayList<ViewGroup>();
  
  private List<TextView> textViews = new ArrayList<TextView>();
  
  private TabChangeListener tabChangeListener;
  
  /**
   * Tinted checked icons by tab index, filled lazily by updateTabs and emptied by
   * recycleTabBitmaps.
   */
  private Bitmap[] tabBitmaps;
  
  /**
   * Stays 0 until setThemeColor; the selected tab's text colour and icon tint both come from it.
   */
  private int themeColor;
  
  @BindView(R.id.userIv)
  ImageView userIv;
  
  @BindView(R.id.userRly)
  RelativeLayout userRly;
  
  @BindView(R.id.userTv)
  TextView userTv;
  
  public MainTabHost(Context context, AttributeSet attrs) {
    super(context, attrs);
    // White background with a thin grey divider line along the top edge
    setBackground(new Drawable() {
          Paint paint = new Paint();
          
          @Override
          public void draw(Canvas canvas) {
            this.paint.setColor(Color.WHITE);
            // The white area starts 1 dp down, so the top strip is left for the 0.5 dp line drawn
            // next.
            canvas.drawRect(0.0F, DensityUtils.dpToPx(1.0F), MainTabHost.this.getWidth(), MainTabHost.this.getHeight(), this.paint);
            this.paint.setColor(-4934476);
            canvas.drawRect(0.0F, 0.0F, MainTabHost.this.getWidth(), DensityUtils.dpToPx(0.5F), this.paint);
          }
          
          @Override
          public int getOpacity() {
            return PixelFormat.UNKNOWN;
          }
          
          @Override
          public void setAlpha(int alpha) {}
          
          @Override
          public void setColorFilter(ColorFilter cf) {}
        });
    View view = LayoutInflater.from(context).inflate(R.layout.main_tabhost, this, true);
    setOrientation(LinearLayout.HORIZONTAL);
    // Binding must follow inflation so the fields used below are already filled.
    ButterKnife.bind(this, view);
    // Each block appends to all five lists together, so one index names the same tab in each.
    this.iconViews.add(this.measureIv);
    this.textViews.add(this.measureTv);
    this.tabContainers.add(this.measureRly);
    this.normalIconResIds.add(R.drawable.tab_measure);
    this.checkedIconResIds.add(R.drawable.tab_measure_checked);
    if (AppConfig.isBraceletEnabled()) {
      this.iconViews.add(this.braceletIv);
      this.textViews.add(this.braceletTv);
      this.tabContainers.add(this.braceletRly);
      this.normalIconResIds.add(R.drawable.tab_bracelet);
      this.checkedIconResIds.add(R.drawable.tab_bracelet_check);
    } else {
      // A hidden bracelet takes no index, so later tabs shift down: service becomes 1 instead of
      // 2.
      this.braceletRly.setVisibility(View.GONE);
    } 
    this.iconViews.add(this.serviceIv);
    this.textViews.add(this.serviceTv);
    this.tabContainers.add(this.serviceRly);
    this.normalIconResIds.add(R.drawable.tab_chart);
    this.checkedIconResIds.add(R.drawable.tab_chart_checked);
    if (AppConfig.getProductTabType() == 3 || AppConfig.getProductTabType() == 4) {
      // Swap the user and product tab positions
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)this.userRly.getLayoutParams();
      LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)this.productRly.getLayoutParams();
      removeView(this.userRly);
      removeView(this.productRly);
      // Each view is re-added with the other's layout params, so size and weight trade places
      // along with position.
      addView(this.productRly, layoutParams1);
      addView(this.userRly, layoutParams2);
    } 
    // User is added to the lists before product even when product sits first on screen, so user's
    // index stays lower.
    this.iconViews.add(this.userIv);
    this.textViews.add(this.userTv);
    this.tabContainers.add(this.userRly);
    this.normalIconResIds.add(R.drawable.tab_user);
    this.checkedIconResIds.add(R.drawable.tab_user_checked);
    if (AppConfig.getProductTabType() != 0) {
      this.iconViews.add(this.productIv);
      this.textViews.add(this.productTv);
      this.tabContainers.add(this.productRly);
      if (AppConfig.getProductTabType() == 3 || AppConfig.getProductTabType() == 4) {
        this.normalIconResIds.add(R.drawable.tab_product_discover);
        this.checkedIconResIds.add(R.drawable.tab_product_discover_checked);
      } else {
        this.normalIconResIds.add(R.drawable.tab_product);
        this.checkedIconResIds.add(R.drawable.tab_product_checked);
      } 
      updateProductTab();
    } else {
      // Type 0 leaves the product tab out of the lists entirely, so no index points at it.
      this.productRly.setVisibility(View.GONE);
    } 
    for (int i = 0; i < this.tabContainers.size(); i++) {
      // The tag carries the list index that onClick hands to selectTab.
      this.tabContainers.get(i).setTag(i);
      this.tabContainers.get(i).setOnClickListener(this);
    } 
    // Sized only after every tab is known: with all five tabs shown the array has length 5.
    this.tabBitmaps = new Bitmap[this.tabContainers.size()];
  }
  
  private void recycleTabBitmaps() {
    int i = 0;
    while (true) {
      Bitmap[] bitmaps = this.tabBitmaps;
      if (i < bitmaps.length) {
        if (bitmaps[i] != null) {
          // Recycling frees pixel memory, and the null slot makes updateTabs decode and tint
          // again.
          bitmaps[i].recycle();
          this.tabBitmaps[i] = null;
        } 
        i++;
        continue;
      } 
      break;
    } 
  }
  
  private void selectTab(int index) {
    // Logged before the assignment, so this shows the previous index.
    LogUtils.debug("MainTabHost", "onClickTab--curTabIndex:" + this.curTabIndex);
    this.curTabIndex = index;
    // A null listener here throws NullPointerException, so setTabChangeListener must come first.
    this.tabChangeListener.onTabChanged(index);
    updateTabs();
  }
  
  private void updateTabs() {
    for (int i = 0; i < this.iconViews.size(); i++) {
      if (i != this.curTabIndex) {
        this.textViews.get(i).setTextColor(getResources().getColor(R.color.tab_font_color));
        this.iconViews.get(i).setImageResource(this.normalIconResIds.get(i));
      } else {
        this.textViews.get(i).setTextColor(this.themeColor);
        // Decoding and tinting happen once per tab per colour; setThemeColor clears the cache so a
        // new colour retints.
        if (this.tabBitmaps[i] == null) {
          Bitmap bitmap = BitmapFactory.decodeResource(getResources(), this.checkedIconResIds.get(i));
          this.tabBitmaps[i] = ImageUtils.replaceColorPixExceptWhite(bitmap, this.themeColor);
        } 
        this.iconViews.get(i).setImageBitmap(this.tabBitmaps[i]);
      } 
    } 
  }
  
  public int getCurTabIndex() {
    return this.curTabIndex;
  }
  
  @Override
  public void onClick(View v) {
    // Comparing the Integer tag with an int unboxes it, so values are compared; tapping the
    // current tab does nothing.
    Integer tag = (Integer)v.getTag();
    if (tag != this.curTabIndex)
      selectTab(tag); 
  }
  
  public void setCurrentTab(int index) {
    // Unlike a click, this notifies the listener even when index is already current.
    selectTab(index);
  }
  
  public void setMineRedDot(boolean visible) {
    ImageView imageView = this.mineRedDot;
    int visibility = View.VISIBLE;
    if (!visible)
      visibility = View.GONE; 
    imageView.setVisibility(visibility);
  }
  
  public void setProductRedDot(boolean visible) {
    ImageView imageView = this.productRedDot;
    int visibility = View.VISIBLE;
    if (!visible)
      visibility = View.GONE; 
    imageView.setVisibility(visibility);
  }
  
  /**
   * Returns this so calls can be chained.
   */
  public MainTabHost setTabChangeListener(TabChangeListener tabChangeListener) {
    this.tabChangeListener = tabChangeListener;
    return this;
  }
  
  public void setThemeColor(int themeColor) {
    this.themeColor = themeColor;
    // Old tints must be dropped before repainting, or the cached icons would keep the previous
    // colour.
    recycleTabBitmaps();
    updateTabs();
  }
  
  public void updateProductTab() {
    UserModel userModel = UserManager.INSTANCE.getCurrentUser();
    // Only type 4 with a signed-in user toggles the tab; otherwise its visibility is left as it
    // is.
    if (AppConfig.getProductTabType() == 4 && userModel != null) {
      // A per-user flag keyed by serverId; when nothing is stored the default false hides the tab.
      Boolean showBrandSwitch = (Boolean)SpHelper.INSTANCE.getValue("key_show_brand_switch", false, userModel.serverId);
      if (!showBrandSwitch) {
        // If the product tab is selected, it is left for tab 0 before hiding it.
        if (getCurTabIndex() == this.tabContainers.indexOf(this.productRly))
          setCurrentTab(0); 
        this.productRly.setVisibility(View.GONE);
        return;
      } 
      this.productRly.setVisibility(View.VISIBLE);
    } 
  }
  
  public void updateTabTexts() {
    this.measureTv.setText(getResources().getString(R.string.TabBar_measuring));
    // Labels are set for hidden tabs too, so they read correctly whenever those tabs are shown.
    this.braceletTv.setText(getResources().getString(R.string.TabBar_wristband));
    this.serviceTv.setText(getResources().getString(R.string.TabBar_charts));
    this.userTv.setText(getResources().getString(R.string.TabBar_profile));
    this.productTv.setText(getResources().getString(R.string.tabbar_product));
  }

  /**
   * Joins the bar to its screen: a picked tab goes to the screen (which shows that tab's page),
   * drawn in the screen's theme colour.
   */
  public void init(BaseActivity activity) {
    setTabChangeListener(activity);
    updateTabTexts();
    setThemeColor(activity.getThemeColor());
  }

  /** Back from the background: the product tab may have been switched on or off meanwhile. */
  public void onBackToFront() {
    updateProductTab();
  }

  /** Drops the tinted icons and rereads the labels, before the bar is shown again from scratch. */
  public void resetTabs() {
    recycleTabBitmaps();
    updateTabTexts();
  }
}
