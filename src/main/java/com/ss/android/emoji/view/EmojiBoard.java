/*
 * Paged emoji panel that inflates its own layout, feeds an EmojiPagerAdapter into a view pager,
 * binds a circle indicator to that pager and logs page swipes through EmojiBoardPageListener.
 * Callers set the item listener, theme and height after construction. Each of those calls is
 * forwarded to the adapter or the child views built in initView.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.SSViewPager;
import com.ss.android.emoji.adapter.EmojiPagerAdapter;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.view.indicator.CirclePageIndicator;

public class EmojiBoard extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Children found in the inflated layout. All of them are set once in initView and used by the
     * later setters.
     */
    private SSViewPager viewPager;
    private CirclePageIndicator indicator;
    private EmojiPagerAdapter adapter;
    private LinearLayout tabLayout;

    public EmojiBoard(Context context) {
        super(context);
        initView();
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20649, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20649, new Class[0], Void.TYPE);
            return;
        }
        // Vertical orientation stacks the children that the layout adds to this board. The
        // findViewById calls below only work after the inflate attaches those children.
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_board, this);
        viewPager = findViewById(R.id.viewpager_emoji_board);
        indicator = findViewById(R.id.indicator_emoji);
        tabLayout = findViewById(R.id.layout_emoji_tab);
        // Keeps up to four pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        adapter = new EmojiPagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new EmojiBoardPageListener(this));
    }

    public void setOnEmojiItemClickListener(final EmojiListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 20650, new Class[]{EmojiListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 20650, new Class[]{EmojiListener.class}, Void.TYPE);
            return;
        }
        if (adapter != null) {
            // The adapter stores the listener, not the board, so clicks on page items reach it
            // through the adapter.
            adapter.setListener(listener);
        }
    }

    public void applyTheme(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20651, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20651, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Colors come only from resource ids, which are resolved against the current
        // configuration; the isNightMode argument does not choose between them.
        setBackgroundColor(getContext().getResources().getColor(R.color.ssxinmian4));
        viewPager.setBackgroundColor(getContext().getResources().getColor(R.color.emoji_board_bg_color));
        indicator.setBackgroundColor(getContext().getResources().getColor(R.color.emoji_board_bg_color));
        tabLayout.setBackgroundColor(getContext().getResources().getColor(R.color.emoji_board_bg_color));
        indicator.setFillColor(getContext().getResources().getColor(R.color.indicator_selected));
        indicator.setPageColor(getContext().getResources().getColor(R.color.indicator_unselected));
    }

    public void setHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 20652, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 20652, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Heights at or below the emoji_board_min_height dimension are ignored. For example, with
        // that dimension at 200px, a height of 200 leaves the layout as it is and 201 is applied.
        if (height > getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_board_min_height)) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            // setLayoutParams is needed after changing the height field so the view requests a new
            // layout.
            setLayoutParams(params);

            if (adapter != null) {
                adapter.setAvailableWidth(height);
            }
        }
    }

}
