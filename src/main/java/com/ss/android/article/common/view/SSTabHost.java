/*
 * Shows tab content in a TabHost, where each tab is either a plain View placed directly in this
 * host or a support-library Fragment placed in the frame whose id is mContainerId. Callers
 * construct the host, call one of the setup overloads with a Context and FragmentManager, and then
 * add tabs. TabHost's own content area only receives empty views from DummyTabFactory. Tab
 * switching happens in onTabChanged and onAttachedToWindow through doTabChanged, which hides the
 * previous tab and shows, attaches or adds the new one in a single FragmentTransaction. These
 * methods share mTabs, mLastTab, mAttached and mIsRestored, and SavedState carries the selected
 * tag across recreation.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Registers itself as the superclass's tab-change listener, so fragment switching runs before the
 * caller's own listener in mOnTabChangeListener is told about the change.
 */
public class SSTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Each addTab overload appends here just before calling the inherited addTab, so entry i
     * describes the i-th tab known to TabHost; tryReplaceTab swaps entries in place without
     * changing the order.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList();
    /**
     * Frame that holds fragment content; it is created by ensureHierarchy, or looked up by
     * mContainerId in ensureContent when the hierarchy came from XML.
     */
    private FrameLayout mRealTabContent;
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Container id that doTabChanged passes to ft.add; it is read from the styled attribute in
     * initFragmentTabHost and overwritten by the three-argument setup.
     */
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab currently shown; doTabChanged compares the requested tab with it and skips the
     * transaction when they are the same.
     */
    private TabInfo mLastTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fragment transactions only run
     * while it is set, and changes made earlier are applied by onAttachedToWindow.
     */
    private boolean mAttached;
    /**
     * Set by onRestoreInstanceState when a non-empty tag was restored; the next doTabChanged reads
     * it once and then clears it.
     */
    private boolean mIsRestored;

    private SSTabHost.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * Bottom coordinate from the previous onLayout; it starts at 0, so a first changed layout with
     * bottom 1920 reports a delta of 1920.
     */
    private int mLastLayoutBottom;
    /**
     * Checked by the PatchProxy calls at the top of each method; when PatchProxy.isSupport agrees,
     * accessDispatch's result replaces the method body entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SSTabHost(Context context) {
        super(context, (AttributeSet)null);
        this.initFragmentTabHost(context, (AttributeSet)null);
    }

    public SSTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initFragmentTabHost(context, attrs);
    }

    private void initFragmentTabHost(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16976, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16976, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Asks for a single styled attribute and reads it as a resource id; when the attribute
            // is absent the id is 0 until the three-argument setup supplies one.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{16842995}, 0, 0);
            this.mContainerId = a.getResourceId(0, 0);
            // A TypedArray must be recycled after reading; the id has already been copied into
            // mContainerId.
            a.recycle();
            // Calls the superclass setter directly because this class's setOnTabChangedListener
            // override only stores the caller's listener.
            super.setOnTabChangedListener(this);
        }
    }

    /**
     * Builds a default hierarchy only when no child has android.R.id.tabs, which happens when the
     * host was not inflated with its own tab widget.
     */
    private void ensureHierarchy(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 16977, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 16977, new Class[]{Context.class}, Void.TYPE);
        } else {
            if (this.findViewById(android.R.id.tabs) == null) {
                LinearLayout ll = new LinearLayout(context);
                // 1 is LinearLayout.VERTICAL, so the tab strip sits above the content frames.
                ll.setOrientation(1);
                this.addView(ll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TabWidget widget = new TabWidget(context);
                widget.setId(android.R.id.tabs);
                widget.setOrientation(0);
                // The tab strip fills the width, wraps its height and takes no weight.
                ll.addView(widget, new LinearLayout.LayoutParams(-1, -2, 0.0F));
                FrameLayout fl = new FrameLayout(context);
                fl.setId(android.R.id.tabcontent);
                // TabHost requires a frame with android.R.id.tabcontent; giving it zero size keeps
                // the dummy views TabHost puts there from taking any space.
                ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0.0F));
                // The real content frame takes weight 1 so it fills the height left below the tab
                // strip, and it carries mContainerId so fragments can be added into it.
                this.mRealTabContent = fl = new FrameLayout(context);
                this.mRealTabContent.setId(this.mContainerId);
                ll.addView(fl, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            }

        }
    }

    @Override
    @Deprecated
    public void setup() {
        // Throws so that no caller can skip the Context and FragmentManager; the overloads below
        // call super.setup() themselves and never reach this override.
        throw new IllegalStateException("Must call setup() that takes a Context and FragmentManager");
    }

    public void setup(Context context, FragmentManager manager) {
        if (PatchProxy.isSupport(new Object[]{context, manager}, this, changeQuickRedirect, false, 16978, new Class[]{Context.class, FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, manager}, this, changeQuickRedirect, false, 16978, new Class[]{Context.class, FragmentManager.class}, Void.TYPE);
        } else {
            // The hierarchy must exist before super.setup(), which looks up the tabs and
            // tabcontent children; ensureContent then stops with an exception if no content frame
            // can be found.
            this.ensureHierarchy(context);
            super.setup();
            this.mContext = context;
            this.mFragmentManager = manager;
            this.ensureContent();
            
        }
    }

    /**
     * Works like the two-argument setup, but also adopts containerId as the fragment container id.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        if (PatchProxy.isSupport(new Object[]{context, manager, new Integer(containerId)}, this, changeQuickRedirect, false, 16979, new Class[]{Context.class, FragmentManager.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, manager, new Integer(containerId)}, this, changeQuickRedirect, false, 16979, new Class[]{Context.class, FragmentManager.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.ensureHierarchy(context);
            super.setup();
            this.mContext = context;
            this.mFragmentManager = manager;
            this.mContainerId = containerId;
            this.ensureContent();
            // Applied after ensureContent, so whichever frame was created or found carries the
            // caller's id, which doTabChanged later passes to ft.add.
            this.mRealTabContent.setId(containerId);
            // -1 is View.NO_ID; a host without an id is given android.R.id.tabhost.
            if(this.getId() == -1) {
                this.setId(android.R.id.tabhost);
            }
        }
    }

    private void ensureContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16980, new Class[0], Void.TYPE);
        } else {
            // Runs only when ensureHierarchy did not create the frame, that is, when the layout
            // was supplied from outside; the lookup uses the current mContainerId.
            if (this.mRealTabContent == null) {
                this.mRealTabContent = this.findViewById(this.mContainerId);
                if (this.mRealTabContent == null) {
                    throw new IllegalStateException("No tab content FrameLayout found for id " + this.mContainerId);
                }
            }
        }
    }


    /**
     * Hides the inherited setter: the superclass keeps this object as its listener, and
     * onTabChanged forwards to the listener stored here after switching fragments.
     */
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }

    /**
     * Non-null once setup has returned, because ensureContent throws otherwise.
     */
    public ViewGroup getRealTabContent() {
        return this.mRealTabContent;
    }

    /**
     * Returns null for an index outside mTabs, for a view tab, and for a fragment tab whose
     * fragment has not been created or found yet; with 3 tabs, both getFragment(-1) and
     * getFragment(3) return null.
     */
    public android.support.v4.app.Fragment getFragment(int index) {
        return PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 16981, new Class[]{Integer.TYPE}, android.support.v4.app.Fragment.class) ? (android.support.v4.app.Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 16981, new Class[]{Integer.TYPE}, android.support.v4.app.Fragment.class) : (index < 0) || (index >= this.mTabs.size()) ? null : ((SSTabHost.TabInfo) this.mTabs.get(index)).fragment;
    }

    public void addTab(TabHost.TabSpec tabSpec, View view, boolean needMarginBottom) {
        if (PatchProxy.isSupport(new Object[]{tabSpec, view, new Byte(needMarginBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16982, new Class[]{TabHost.TabSpec.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabSpec, view, new Byte(needMarginBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16982, new Class[]{TabHost.TabSpec.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Every tab gets a DummyTabFactory, so TabHost's own content area only holds an empty
            // view and the real content lives elsewhere.
            tabSpec.setContent(new DummyTabFactory(this.mContext));
            String tag = tabSpec.getTag();
            SSTabHost.TabInfo info = new SSTabHost.TabInfo(tag, view);
            // The view becomes a direct child of this host; its top margin copies the content
            // frame's top padding, and its bottom margin copies the bottom padding only when
            // needMarginBottom is true.
            LayoutParams layoutParams = this.generateDefaultLayoutParams();
            View tabContent = this.getRealTabContent();
            layoutParams.topMargin = tabContent.getPaddingTop();
            if (needMarginBottom) {
                layoutParams.bottomMargin = tabContent.getPaddingBottom();
            }
            // The content frame's index within its own parent is used as the insertion index in
            // this host only if it lies in [0, getChildCount()); otherwise -1 appends the view at
            // the end.
            int origPosition = ViewUtils.getIndexInParent(tabContent);
            int position = origPosition >= 0 && origPosition < this.getChildCount() ? origPosition : -1;
            this.addView(view, position, layoutParams);
            // mTabs must be updated before the inherited addTab, because TabHost can make the
            // first tab current and call onTabChanged, and while attached doTabChanged throws for
            // a tag missing from mTabs.
            this.mTabs.add(info);
            this.addTab(tabSpec);
        }

    }

    /**
     * Class-based tab: the fragment is only created when the tab is first shown, in doTabChanged.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{tabSpec, clss, args}, this, changeQuickRedirect, false, 16983, new Class[]{TabHost.TabSpec.class, Class.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabSpec, clss, args}, this, changeQuickRedirect, false, 16983, new Class[]{TabHost.TabSpec.class, Class.class, Bundle.class}, Void.TYPE);
        } else {
            tabSpec.setContent(new DummyTabFactory(this.mContext));
            String tag = tabSpec.getTag();
            SSTabHost.TabInfo info = new SSTabHost.TabInfo(tag, clss, args);
            // While attached, a fragment already registered under this tag is taken over and
            // detached, so only the selected tab stays attached; commitAllowingStateLoss avoids an
            // exception if state has already been saved.
            if (this.mAttached) {
                info.fragment = this.mFragmentManager.findFragmentByTag(tag);
                if (info.fragment != null && !info.fragment.isDetached()) {
                    FragmentTransaction ft = this.mFragmentManager.beginTransaction();
                    ft.detach(info.fragment);
                    ft.commitAllowingStateLoss();
                }
            }
            this.mTabs.add(info);
            this.addTab(tabSpec);
        }

    }

    /**
     * Tab backed by a given fragment instance; its class is recorded as clss, and args stay null.
     */
    public void addTab(TabHost.TabSpec tabSpec, android.support.v4.app.Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{tabSpec, fragment}, this, changeQuickRedirect, false, 16984, new Class[]{TabHost.TabSpec.class, android.support.v4.app.Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabSpec, fragment}, this, changeQuickRedirect, false, 16984, new Class[]{TabHost.TabSpec.class, android.support.v4.app.Fragment.class}, Void.TYPE);
        } else {
            tabSpec.setContent(new DummyTabFactory(this.mContext));
            String tag = tabSpec.getTag();
            SSTabHost.TabInfo info = new SSTabHost.TabInfo(tag, fragment);
            // While attached, a fragment already registered under the tag replaces the passed
            // instance and is detached unless it already is, so the instance kept by the
            // FragmentManager wins.
            if (this.mAttached) {
                android.support.v4.app.Fragment existingFragment = this.mFragmentManager.findFragmentByTag(tag);
                if (existingFragment != null && !existingFragment.isDetached()) {
                    FragmentTransaction ft = this.mFragmentManager.beginTransaction();
                    ft.detach(existingFragment);
                    ft.commitAllowingStateLoss();
                }

                if (existingFragment != null) {
                    info.fragment = existingFragment;
                }
            }
            this.mTabs.add(info);
            this.addTab(tabSpec);
        }
    }

    /**
     * Replaces the descriptor at index with a new class-based one only if the tab is not current,
     * the index is in range, tag is non-empty, clss is non-null, and the old entry has no fragment
     * and no view yet. With tab 0 current, tryReplaceTab(0, ...) returns false, while
     * tryReplaceTab(2, ...) succeeds if tab 2 was never shown.
     */
    public boolean tryReplaceTab(int index, String tag, Class<?> clss, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), tag, clss, args}, this, changeQuickRedirect, false, 16985, new Class[]{Integer.TYPE, String.class, Class.class, Bundle.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index), tag, clss, args}, this, changeQuickRedirect, false, 16985, new Class[]{Integer.TYPE, String.class, Class.class, Bundle.class}, Boolean.TYPE)).booleanValue();
        } else if ((index != this.getCurrentTab()) && (index >= 0) && ((index < this.mTabs.size()) && (!StringUtils.isEmpty(tag)) && ((clss != null)))) {
            SSTabHost.TabInfo info = this.mTabs.get(index);
            if ((info != null) && ((info.fragment == null) && (!info.use_view || info.view == null))) {
                this.mTabs.set(index, new SSTabHost.TabInfo(tag, clss, args));
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void dispatchWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16986, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16986, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // After normal dispatch, the focus change is passed again to the current tab's content
            // view.
            super.dispatchWindowFocusChanged(hasFocus);
            int tabIdx = this.getCurrentTab();
            if (tabIdx >= 0 && tabIdx < this.mTabs.size()) {
                SSTabHost.TabInfo curTab = this.mTabs.get(tabIdx);
                if (curTab != null) {
                    View curView;
                    // A view tab uses its own view; a fragment tab uses the fragment's root view
                    // only while the fragment is visible.
                    if (curTab.use_view) {
                        curView = curTab.view;
                    } else if (curTab.fragment != null && curTab.fragment.isVisible()) {
                        curView = curTab.fragment.getView();
                    } else {
                        curView = null;
                    }

                    // Hidden or invisible content does not receive the focus change.
                    if (curView != null && curView.getVisibility() == View.VISIBLE) {
                        curView.dispatchWindowFocusChanged(hasFocus);
                    }
                }
            }
        }
    }

    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16987, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16987, new Class[0], Void.TYPE);
        } else {
            // Reconciles mTabs with the FragmentManager before the current tab is shown.
            super.onAttachedToWindow();
            // Null when no tab is current, in which case nothing is committed below.
            String curTab = this.getCurrentTabTag();
            FragmentTransaction ft = null;
            for (int i = 0; i < this.mTabs.size(); ++i) {
                SSTabHost.TabInfo e = this.mTabs.get(i);
                if (e.use_view) {
                    if (e.tag.equals(curTab)) {
                        this.mLastTab = e;
                    } else {
                        // View tabs other than the current one are made invisible, because every
                        // view tab is a live child of this host.
                        e.view.setVisibility(View.INVISIBLE);
                    }
                } else if (e.fragment == null) {
                    // Picks up any fragment the FragmentManager already holds under the tag;
                    // non-current ones are detached in one shared transaction that is created only
                    // when first needed.
                    e.fragment = this.mFragmentManager.findFragmentByTag(e.tag);
                    if (e.fragment != null && !e.fragment.isDetached()) {
                        if (e.tag.equals(curTab)) {
                            this.mLastTab = e;
                        } else {
                            if (ft == null) {
                                ft = this.mFragmentManager.beginTransaction();
                            }
                            ft.detach(e.fragment);
                        }
                    }
                }
            }
            // Set before doTabChanged so that later addTab and onTabChanged calls run their
            // transactions directly.
            this.mAttached = true;
            if (curTab != null) {
                // doTabChanged reuses ft, so the queued detaches and the show of the current tab
                // are committed together; executePendingTransactions applies them at once, and an
                // IllegalStateException is only printed.
                ft = this.doTabChanged(curTab, ft);
                if (ft != null) {
                    try {
                        ft.commitAllowingStateLoss();
                        this.mFragmentManager.executePendingTransactions();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16988, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16988, new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            // While detached, tab changes only update the selection and notify the listener;
            // fragments catch up on the next attach.
            this.mAttached = false;
        }
    }

    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16989, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16989, new Class[0], Parcelable.class);
        }
        // Only the current tab's tag is saved alongside the superclass state.
        Parcelable superState = super.onSaveInstanceState();
        SSTabHost.SavedState ss = new SSTabHost.SavedState(superState);
        ss.curTab = this.getCurrentTabTag();
        return ss;
    }

    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 16990, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 16990, new Class[]{Parcelable.class}, Void.TYPE);
        } else {
            // The cast expects the state produced by onSaveInstanceState above.
            SSTabHost.SavedState ss = (SSTabHost.SavedState)state;
            super.onRestoreInstanceState(ss.getSuperState());
            // setCurrentTabByTag can call onTabChanged before mIsRestored is set, so the pruning
            // in doTabChanged applies from the following call on.
            this.setCurrentTabByTag(ss.curTab);
            if(!TextUtils.isEmpty(ss.curTab)) {
                this.mIsRestored = true;
            }
        }
    }

    public void onTabChanged(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 16991, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 16991, new Class[]{String.class}, Void.TYPE);
        } else {
            // While attached, the fragment switch is committed and executed immediately; otherwise
            // it is left for onAttachedToWindow.
            if (this.mAttached) {
                FragmentTransaction ft = this.doTabChanged(tabId, (FragmentTransaction) null);
                if (ft != null) {
                    try {
                        ft.commitAllowingStateLoss();
                        this.mFragmentManager.executePendingTransactions();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // The caller's listener is notified whether or not the host is attached, and always
            // after any fragment work.
            if (this.mOnTabChangeListener != null) {
                this.mOnTabChangeListener.onTabChanged(tabId);
            }
        }

    }

    public void onLayout(boolean changed, int l, final int t, final int r, final int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16992, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16992, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // The listener only receives a delta when the layout changed; moving the bottom from 1920
        // to 1200 reports -720.
        if (changed && this.mLayoutChangeListener != null) {
            this.mLayoutChangeListener.onLayoutChanged(b - this.mLastLayoutBottom);
        }
        // Updated on every layout pass, even when nothing changed or no listener is set.
        this.mLastLayoutBottom = b;
    }

    /**
     * Never commits; it either extends the given transaction or begins a new one, and returns it
     * (possibly null) for the caller to commit.
     */
    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        if (PatchProxy.isSupport(new Object[]{tabId, ft}, this, changeQuickRedirect, false, 16993, new Class[]{String.class, FragmentTransaction.class}, FragmentTransaction.class)) {
            return (FragmentTransaction) PatchProxy.accessDispatch(new Object[]{tabId, ft}, this, changeQuickRedirect, false, 16993, new Class[]{String.class, FragmentTransaction.class}, FragmentTransaction.class);
        }
        TabInfo newTab = null;
        // The loop does not break, so if tags repeat, the last matching entry is used.
        for(int i = 0; i < this.mTabs.size(); ++i) {
            TabInfo tab = this.mTabs.get(i);
            if(tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }

        if(newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabId);
        } else {
            // After a state restore, forget the fragments of all tabs except the last shown one
            if(this.mIsRestored) {
                if(this.mTabs != null && this.mTabs.size() > 0) {
                    for(int i = 0; i < this.mTabs.size(); ++i) {
                        TabInfo tab = this.mTabs.get(i);
                        // With mLastTab null, no references are cleared and only the flag is
                        // reset.
                        if(this.mLastTab != null && !tab.tag.equals(this.mLastTab.tag)) {
                            tab.fragment = null;
                        }
                    }
                }

                this.mIsRestored = false;
            }

            Logger.d("MainTabHost", "doTabChanged " + tabId + " " + (this.mLastTab != null?this.mLastTab.tag:"--"));

            // Selecting the tab that is already shown creates no transaction and returns ft
            // unchanged.
            if(this.mLastTab != newTab) {
                if(ft == null) {
                    ft = this.mFragmentManager.beginTransaction();
                }

                // The previous tab is hidden, not detached, so its fragment keeps its view and
                // state.
                if(this.mLastTab != null) {
                    if(this.mLastTab.use_view) {
                        this.mLastTab.view.setVisibility(View.INVISIBLE);
                    } else if(this.mLastTab.fragment != null) {
                        ft.hide(this.mLastTab.fragment);
                    }
                }

                if(newTab != null) {
                    if(newTab.use_view) {
                        newTab.view.setVisibility(View.VISIBLE);
                    } else if(newTab.fragment == null) {
                        newTab.fragment = android.support.v4.app.Fragment.instantiate(this.mContext, newTab.clss.getName(), newTab.args);
                        ft.add(this.mContainerId, newTab.fragment, newTab.tag);
                    } else {
                        // An existing fragment is added if the manager does not know its tag,
                        // attached if addTab or onAttachedToWindow detached it, and shown if an
                        // earlier switch hid it.
                        android.support.v4.app.Fragment existingFragment = this.mFragmentManager.findFragmentByTag(newTab.tag);
                        if(existingFragment == null) {
                            ft.add(this.mContainerId, newTab.fragment, newTab.tag);
                        }

                        if(newTab.fragment.isDetached()) {
                            ft.attach(newTab.fragment);
                        }

                        if(newTab.fragment.isHidden()) {
                            ft.show(newTab.fragment);
                        }
                    }
                }

                this.mLastTab = newTab;
            }

            return ft;
        }
    }

    public void setOnLayoutChangeListener(SSTabHost.OnLayoutChangeListener listener) {
        this.mLayoutChangeListener = listener;
    }

    /**
     * Describes one tab: either a view tab (use_view true, view set, clss null) or a fragment tab
     * with a class, optional args and a fragment filled in later.
     */
    static final class TabInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        /**
         * Not final: doTabChanged, onAttachedToWindow and the addTab overloads fill it in, and the
         * post-restore pruning in doTabChanged clears it.
         */
        private Fragment fragment;
        private final View view;
        private final boolean use_view;

        TabInfo(String _tag, Class<?> _class, Bundle _args) {
            this.use_view = false;
            this.tag = _tag;
            this.clss = _class;
            this.args = _args;
            this.view = null;
        }

        TabInfo(String _tag, Fragment fragment) {
            this.use_view = false;
            this.tag = _tag;
            this.fragment = fragment;
            this.clss = fragment.getClass();
            this.args = null;
            this.view = null;
        }

        TabInfo(String _tag, View view) {
            this.use_view = true;
            this.tag = _tag;
            this.clss = null;
            this.args = null;
            this.view = view;
        }
    }

    /**
     * Gives TabHost an empty view for each tag, because the real content is shown in
     * mRealTabContent or in view tabs placed directly in the host.
     */
    static class DummyTabFactory implements TabContentFactory {
        private final Context mContext;
        public static ChangeQuickRedirect changeQuickRedirect;

        public DummyTabFactory(Context context) {
            this.mContext = context;
        }

        public View createTabContent(String tag) {
            if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 16994, new Class[]{String.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 16994, new Class[]{String.class}, View.class);
            }
            // Zero minimum size keeps the placeholder from claiming any space.
            View v = new View(this.mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * Parcels the current tab tag after the superclass state; the Parcel constructor must read
     * fields in the same order as writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        String curTab;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read after super(in) has consumed the superclass state, matching the write order
            // below.
            curTab = in.readString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16995, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16995, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeString(curTab);
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16996, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16996, new Class[0], String.class);
            }
            return "FragmentTabHost.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curTab=" + curTab + "}";
        }

        /**
         * Required by Parcelable to rebuild SavedState; createFromParcel goes through the private
         * Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16997, new Class[]{Parcel.class}, SavedState.class)) {
                    return (SavedState) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16997, new Class[]{Parcel.class}, SavedState.class);
                }
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16998, new Class[]{Integer.TYPE}, SavedState[].class)) {
                    return (SavedState[]) PatchProxy
                            .accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16998, new Class[]{Integer.TYPE},
                                    SavedState[].class);
                }
                return new SavedState[size];
            }
        };
    }

    /**
     * Lets callers react when the host's bottom edge moves between layouts.
     */
    public interface OnLayoutChangeListener {
        /**
         * bottomDelta is the new bottom minus the previous bottom; it is negative when the edge
         * moves up.
         */
        void onLayoutChanged(int bottomDelta);
    }
}
