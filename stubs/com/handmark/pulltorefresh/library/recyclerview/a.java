// Stand-in for the pull-to-refresh library's recycler view with header and footer views: the adapter it is given is wrapped so that headers precede and footers follow the items.
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class a extends RecyclerView {
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 4;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private FooterAdapter wrapper;
    private j scrollStateHook;
    private boolean touching;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    /** Adds a header view before the items. */
    public void a(View header) {
        headers.add(header);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /** Adds a footer view after the items. */
    public void b(View footer) {
        footers.add(footer);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** Sets the scroll-state hook. */
    public void a(j hook) {
        scrollStateHook = hook;
    }

    /** Whether a finger is on the list. */
    public boolean a() {
        return touching;
    }

    /** Flings the list with this vertical velocity. */
    public void a(float velocityY) {
        fling(0, (int) velocityY);
    }

    public int getLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager == null || manager.getChildCount() == 0) {
            return NO_POSITION;
        }
        return getChildAdapterPosition(manager.getChildAt(manager.getChildCount() - 1));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (scrollStateHook != null) {
            scrollStateHook.a(state);
        }
        super.onScrollStateChanged(state);
        if (scrollStateHook != null) {
            scrollStateHook.b(state);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter != null ? new FooterAdapter(adapter) : null;
        super.setAdapter(wrapper);
    }

    private final class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter adapter) {
            inner = adapter;
            setHasStableIds(adapter.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(headers.size() + start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(headers.size() + start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(headers.size() + start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(headers.size() + start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER_TYPE_BASE + position;
            }
            position -= headers.size();
            int items = inner.getItemCount();
            return position < items ? inner.getItemViewType(position) : FOOTER_TYPE_BASE + position - items;
        }

        @Override
        public long getItemId(int position) {
            if (position < headers.size()) {
                return HEADER_TYPE_BASE + position;
            }
            position -= headers.size();
            int items = inner.getItemCount();
            return position < items ? inner.getItemId(position) : FOOTER_TYPE_BASE + position - items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            boolean header = viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headers.size();
            if (header || viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footers.size()) {
                View footer = header ? headers.get(viewType - HEADER_TYPE_BASE) : footers.get(viewType - FOOTER_TYPE_BASE);
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int item = position - headers.size();
            if (item >= 0 && item < inner.getItemCount()) {
                inner.onBindViewHolder(holder, item);
            } else if (holder.itemView.getLayoutParams() instanceof android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }
    }
}
