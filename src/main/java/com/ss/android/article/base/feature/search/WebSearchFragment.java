/*
 * Drives a web-based search screen: the user's query, or a keyword restored from the arguments, is
 * turned into a search URL and loaded in a child browser fragment inside the searchWebView
 * container. While idle, a history drop-down and a tip panel are shown instead. The lifecycle
 * methods set it up in order: onCreateView finds the views, onActivityCreated reads the arguments,
 * restores the keyword and posts SearchTipsRunnable, and onResume posts SearchFocusRunnable.
 * doSearch records currentKeyword, then dismissDropDown shows the container, builds the URL and
 * loads it. Several fields are package-private so those two runnables can read and animate them.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WebSearchFragment extends SearchFragment {
    /**
     * Shared by every method below: when PatchProxy reports support for a method's numeric id, the
     * call goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Input bar, found in onCreateView. The runnables read it and hideWithAnimation animates it.
     */
    View inputLayout;
    /**
     * Gates result loading: while this is true, doSearch and restoreKeyword open the web view and
     * updateButtonsEnabled hides it.
     */
    private boolean autoLoad = true;
    View tipLayout;
    /**
     * Value of the "from" argument. The value "detail" turns on the slide-in animations.
     */
    String fromSource2;
    private FrameLayout webViewContainer;
    /**
     * Created lazily by dismissDropDown on the first search and reused afterwards.
     */
    private BrowserFragment webFragment;
    /**
     * Set from extra_hide_tips. When true, the code here and in SearchTipsRunnable never makes the
     * tip panel visible.
     */
    boolean hideTips = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 13608, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 13608, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // The view returned by the superclass must contain these three ids. Later methods use
            // the fields without null checks, except dismissDropDown for webViewContainer.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            this.webViewContainer = view.findViewById(R.id.searchWebView);
            this.inputLayout = view.findViewById(R.id.search_input_layout);
            this.tipLayout = view.findViewById(R.id.search_tip_layout);
            return view;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 13609, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 13609, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            // The arguments are read before the runnable is posted, because SearchTipsRunnable
            // checks hideTips and fromSource2.
            Bundle arguments = this.getArguments();
            if(arguments != null) {
                this.hideTips = arguments.getBoolean("extra_hide_tips");
                this.fromSource2 = arguments.getString("from");
            }

            this.autoLoad = true;
            // updateButtonsEnabled runs before restoreKeyword. An empty input first hides the web
            // view, and a non-empty restored keyword then shows it again through dismissDropDown.
            this.updateButtonsEnabled();
            this.restoreKeyword();
            // Posting defers the tips logic to a later pass of the UI thread's message queue,
            // after the current setup finishes.
            this.searchInput.post(new SearchTipsRunnable(this));
        }

    }

    /**
     * Reverses the entrance animation in 100 ms: the tip panel slides down 50 dp and the input bar
     * slides right 50 dp, both fading out. Only the input bar's animation carries the listener;
     * both share one duration, so its end callback marks the end of both.
     */
    public void hideWithAnimation(Animator.AnimatorListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 13610, new Class[]{Animator.AnimatorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 13610, new Class[]{Animator.AnimatorListener.class}, Void.TYPE);
        } else {
            this.tipLayout.animate().translationY(ViewUtils.dip2Px(this.context, 50.0F)).alpha(0.0F).setInterpolator(new DecelerateInterpolator()).setDuration(100L).start();
            this.inputLayout.animate().translationX(ViewUtils.dip2Px(this.context, 50.0F)).alpha(0.0F).setInterpolator(new DecelerateInterpolator()).setDuration(100L).setListener(listener).start();
        }

    }

    @Override
    public int getSearchType() {
        // Search type 0 also selects which saved words hasNoHistoryItems reads.
        return 0;
    }

    // Also reports true when the history cannot be read.
    boolean hasNoHistoryItems() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13611, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13611, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            boolean noHistory;
            try {
                // Asks for at most 5 saved words of this search type; one word is enough to count
                // as history.
                List<String> words = ArticleDbHelper.getInstance(this.getActivity()).getSearchWords(this.getSearchType(), 5);
                if(words != null && !words.isEmpty()) {
                    return false;
                }

                noHistory = true;
            } catch (Exception e) {
                return true;
            }

            return noHistory;
        }
    }

    @Override
    public void restoreKeyword() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13612, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13612, new Class[0], Void.TYPE);
        } else {
            // A restored non-empty keyword hides the tips, loads results at once when autoLoad is
            // set, and is stored in the search history.
            super.restoreKeyword();
            if(!StringUtils.isEmpty(this.keyword)) {
                this.tipLayout.setVisibility(View.INVISIBLE);
                if(this.autoLoad) {
                    this.dismissDropDown();
                }

                this.saveSearchHistory(this.keyword);
            }

        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13613, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13613, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Because of the 400 ms delay, the fragment may no longer be active when the runnable
            // runs, so SearchFocusRunnable checks isActive.
            this.searchInput.postDelayed(new SearchFocusRunnable(this), 400L);
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13614, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13614, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void updateButtonsEnabled() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13615, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13615, new Class[0], Void.TYPE);
        } else {
            super.updateButtonsEnabled();
            // Empty input resets the screen: it clears currentKeyword, stops any load, and hides
            // the results container and the clear button. Any text shows the clear button instead.
            if(StringUtils.isEmpty(this.searchInput.getText().toString())) {
                this.currentKeyword = "";
                if(this.loading) {
                    this.setLoading(false);
                }

                if(this.autoLoad) {
                    this.webViewContainer.setVisibility(View.GONE);
                }

                this.cancelSearchIcon.setVisibility(View.INVISIBLE);
            } else {
                this.cancelSearchIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public String buildSearchUrl() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13616, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13616, new Class[0], String.class);
        } else if(StringUtils.isEmpty(this.currentKeyword)) {
            return null;
        } else {
            try {
                // ApiUrls.searchUrl is formatted with the from value and the UTF-8 encoded
                // keyword. For example, a space in the keyword becomes "+".
                StringBuilder builder = new StringBuilder(String.format(ApiUrls.searchUrl, new Object[]{this.from, URLEncoder.encode(this.currentKeyword, "UTF-8")}));
                UrlOpener.appendCommonParams(builder);
                // Article context (gid, item_id, aggr_type) is sent only when groupId is positive.
                if(this.groupId > 0L) {
                    builder.append("&gid=").append(this.groupId);
                    builder.append("&item_id=").append(this.itemId);
                    builder.append("&aggr_type=").append(this.aggrType);
                }

                builder.append("&search_sug=1");
                builder.append("&forum=1");
                Address address = ColdBootManager.getInstance(this.getActivity()).getAddress();
                // Location is added only when the address has both coordinates and both format to
                // five decimals. The formatted strings serve only as that check; the raw doubles
                // are what get appended.
                if(address != null && address.hasLatitude() && address.hasLongitude()) {
                    String latitude = this.formatCoordinate(address.getLatitude());
                    String longitude = this.formatCoordinate(address.getLongitude());
                    if(!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                        builder.append("&latitude=").append(address.getLatitude());
                        builder.append("&longitude=").append(address.getLongitude());
                    }
                }

                // Adds the day-mode flag to the URL fragment. It is joined with "&" if a '#'
                // appears after the first character, otherwise a fragment is started; for example
                // "...&forum=1" becomes "...&forum=1#tt_daymode=1".
                if(builder.indexOf("#") > 0) {
                    builder.append("&");
                } else {
                    builder.append("#");
                }

                // The flag is '0' when isVivoSupported returns true and '1' otherwise.
                builder.append("tt_daymode=").append(AppData.getInstance4().isVivoSupported()?'0':'1');
                return builder.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Formats to five decimals in the default locale; for example, 39.9087 gives "39.90870".
     * Returns null if formatting throws.
     */
    public String formatCoordinate(double value) {
        if(PatchProxy.isSupport(new Object[]{new Double(value)}, this, quickRedirect, false, 13617, new Class[]{Double.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, quickRedirect, false, 13617, new Class[]{Double.TYPE}, String.class);
        } else {
            String result = null;

            try {
                result = String.format("%.5f", new Object[]{Double.valueOf(value)});
            } catch (Exception e) {
                ;
            }

            return result;
        }
    }

    @Override
    public BrowserFragment createBrowser() {
        // Supplies the browser fragment type that dismissDropDown embeds.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13618, new Class[0], BrowserFragment.class)?(BrowserFragment)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13618, new Class[0], BrowserFragment.class):new BrowserWebFragment();
    }

    @Override
    public void onHistoryCleared() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13619, new Class[0], Void.TYPE);
        } else {
            // A cleared history brings back the tip panel unless hideTips is set.
            if(!this.hideTips) {
                this.tipLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onHistoryEmpty() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13620, new Class[0], Void.TYPE);
        } else {
            // Empty history likewise shows the tip panel unless hideTips is set.
            if(!this.hideTips) {
                this.tipLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void doSearch(String query, boolean userInitiated) {
        if(PatchProxy.isSupport(new Object[]{query, Byte.valueOf((byte)(userInitiated?1:0))}, this, quickRedirect, false, 13621, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{query, Byte.valueOf((byte)(userInitiated?1:0))}, this, quickRedirect, false, 13621, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            super.doSearch(query, userInitiated);
            // Every search hides the tip panel first.
            this.tipLayout.setVisibility(View.GONE);
            if(StringUtils.isEmpty(query)) {
                // When no query is passed in, the trimmed input text is used instead.
                query = this.searchInput.getText().toString().trim();
            }

            if(query.length() > 0) {
                // While a load is running, repeating the same query is ignored; a different query
                // cancels the current load before switching.
                if(this.loading) {
                    if(query.equals(this.currentKeyword)) {
                        return;
                    }

                    this.setLoading(false);
                }

                this.currentKeyword = query;
                // With autoLoad off, the keyword is only recorded and no page loads.
                if(!this.autoLoad) {
                    return;
                }

                this.dismissDropDown();
            }

        }
    }

    @Override
    public void onBeforeSearch() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13622, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13622, new Class[0], Void.TYPE);
        } else {
            super.onBeforeSearch();
            // Clears the restored keyword and picks the from value that buildSearchUrl uses,
            // defaulting to "search_tab" when fromSource is empty.
            this.keyword = null;
            if(StringUtils.isEmpty(this.fromSource)) {
                this.from = "search_tab";
            } else {
                this.from = this.fromSource;
            }

        }
    }

    @Override
    public void dismissDropDown() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13623, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13623, new Class[0], Void.TYPE);
        } else {
            super.dismissDropDown();
            // webViewContainer is null before onCreateView has run; in that case only the
            // superclass drop-down dismissal happens.
            if(this.webViewContainer != null) {
                this.webViewContainer.setVisibility(View.VISIBLE);
                String url = this.buildSearchUrl();
                // The web fragment is created once and reused for later searches.
                if(this.webFragment == null) {
                    // On first use, the URL goes into the arguments and the fragment is added to
                    // searchWebView, committing even after the activity has saved its state.
                    this.webFragment = this.createBrowser();
                    Bundle args = new Bundle();
                    args.putString("bundle_url", url);
                    args.putBoolean("bundle_use_day_night", true);
                    this.webFragment.setArguments(args);
                    this.getFragmentManager().beginTransaction().replace(R.id.searchWebView, this.webFragment, "search_webview").commitAllowingStateLoss();
                }

                // Runs for the first search and every later one, so a reused fragment gets the new
                // URL.
                this.webFragment.loadUrlMaybeDelayed(url, true);
            }

        }
    }

    public boolean handleBackPress() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13624, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13624, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            if(this.searchInput != null && this.inputMethodManager != null) {
                // The keyboard is hidden whether or not the back press is consumed.
                this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
            }

            // True only when the embedded browser could step back in its own history; false lets
            // the caller handle back as usual.
            return this.autoLoad && this.webFragment != null && this.webFragment.goBackIfPossible();
        }
    }
}
