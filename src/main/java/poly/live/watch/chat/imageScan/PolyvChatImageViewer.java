/*
 * setData turns the chat items into a URL list through PolyvChatListAdapter.getImageUrl, installs
 * a new pager adapter and jumps to the requested page. attachRootView then adds the viewer to a
 * container and forces that container visible, remembering its old visibility. Tapping any image
 * calls close, which removes the viewer and restores that visibility.
 */
package poly.live.watch.chat.imageScan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import poly.live.watch.chat.adapter.PolyvChatListAdapter;

/**
 * 聊天图片的全屏浏览：左右滑动切换，显示“当前/总数”，点图片关闭
 */
public class PolyvChatImageViewer extends FrameLayout {

    private ViewPager viewPager;
    private TextView tvPage;
    private List<String> imageUrls = new ArrayList<>();
    private ViewGroup rootView;
    private int rootVisibility;

    public PolyvChatImageViewer(Context context) {
        super(context);
        setBackgroundColor(0xff000000);
        // Being clickable, the overlay consumes touches so they do not reach the views under it.
        setClickable(true);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvPage = new TextView(context);
        tvPage.setTextColor(0xffffffff);
        LayoutParams pageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels: at density 3.0 the page counter gets a 72 px bottom margin.
        pageParams.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(tvPage, pageParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage(position);
            }
        });
    }

    /**
     * @param imgItems 图片消息
     * @param position 先显示的一张
     */
    public void setData(List<PolyvChatListAdapter.ChatTypeItem> imgItems, int position) {
        imageUrls.clear();
        for (PolyvChatListAdapter.ChatTypeItem item : imgItems) {
            // Items that are not images add a null URL, which still counts as a page.
            imageUrls.add(PolyvChatListAdapter.getImageUrl(item.object));
        }
        // A new adapter is set on each call, so the pager rebuilds its pages from the new URL
        // list.
        viewPager.setAdapter(new ImagePagerAdapter());
        // Clamps the start page: with 3 URLs, position 7 becomes 2 and -1 becomes 0; with an empty
        // list the result is 0.
        int current = Math.max(0, Math.min(position, imageUrls.size() - 1));
        viewPager.setCurrentItem(current, false);
        // The counter is also set directly, because onPageSelected only reports a change and the
        // start page may be the current one.
        updatePage(current);
    }

    private void updatePage(int position) {
        // Shows a 1-based index, so page 0 of 5 reads "1/5"; Locale.US keeps ASCII digits.
        tvPage.setText(String.format(Locale.US, "%d/%d", position + 1, imageUrls.size()));
    }

    /**
     * 铺满显示在 rootView 上
     */
    public void attachRootView(ViewGroup rootView) {
        // Closing first detaches the viewer from any earlier root, because addView rejects a child
        // that already has a parent.
        close();
        this.rootView = rootView;
        // Saved before the root is forced VISIBLE, so close can restore a root that was GONE.
        rootVisibility = rootView.getVisibility();
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭：离开 rootView，并恢复它原来的显示状态
     */
    private void close() {
        if (rootView != null) {
            rootView.removeView(this);
            rootView.setVisibility(rootVisibility);
            // Cleared so that a second close does nothing.
            rootView = null;
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            Glide.with(container.getContext()).load(imageUrls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
