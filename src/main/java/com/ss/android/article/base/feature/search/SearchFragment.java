/*
 * Serves as the base screen for search: it inflates the search bar, wires the input box to a
 * SuggestionAdapter and a set of listener classes, and turns user input into search actions. A
 * search runs through doSearch, which chooses the keyword, logs events and stores it in the
 * per-type history through ArticleDbHelper. The search type from getSearchType and the "from"
 * argument are shared state that steer logging, history storage and the search URL. onCreateView
 * must run before onActivityCreated, because the latter attaches listeners to the views the former
 * looks up. Subclasses hook in through getLayoutResId, getSearchType, onBeforeSearch and
 * onHistoryCleared.
 */
package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.common.ArticleAppConfig;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.browser.DialogEventListener;
import com.ss.android.newmedia.browser.WeakDialogListener;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索基类
 *
 */
public class SearchFragment extends AbsFragment implements WeakHandler.IHandler, SuggestionAdapter.SuggestionCallback {

    public static ChangeQuickRedirect patchRedirect;

    protected View searchBgLayout;
    protected View searchLayout;
    protected TextView searchCancelView;
    protected SSAutoCompleteTextView searchInput;
    protected ImageView cancelSearchIcon;
    protected ImageView searchButton;
    protected TextView rightSearchButton;
    /**
     * Mirrors the last value given to setLoading, which also forwards it to the input box.
     */
    protected boolean loading = false;
    /**
     * Bound to the main looper, so the delayed keyboard and drop-down actions below run on the UI
     * thread.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Set true in onActivityCreated and cleared after the first onResume, so "enter" is logged
     * once per creation, not on every resume.
     */
    protected boolean shouldTrackEnter = true;
    /**
     * Initial keyword from the arguments; restoreKeyword copies it into the box and into
     * currentKeyword.
     */
    protected String keyword = null;
    protected String searchHint = null;
    /**
     * Entry point argument; it picks the event category in trackEvent, the sub-tag layout for
     * "lite_sub_entr" and the first value in the search URL.
     */
    protected String from = null;
    protected String fromSource;
    protected int enterSearchFrom = 0;
    protected boolean newArch = false;
    protected long groupId;
    protected long itemId;
    protected int aggrType;
    /**
     * Keyword used by buildSearchUrl and getKeywordOrEmpty; in this class it is set only by
     * restoreKeyword.
     */
    protected String currentKeyword;

    protected Context context;
    protected InputMethodManager inputMethodManager;
    protected SuggestionAdapter suggestionAdapter;
    protected AppData appConfig;

    private ImageView bottomDivideLine;
    private RelativeLayout subTitleLayout;
    private TextView subTagTitleView;//子标签title
    private TextView backView;

    /**
     * Listener for the clear-history dialog's dismissal; the fragment keeps it in this field while
     * the dialog holds it through a WeakDialogListener.
     */
    protected DialogEventListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 13541, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 13541, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class);
        }
        // The layout comes from getLayoutResId, so subclasses can swap it as long as it has all
        // the ids looked up below.
        appConfig = AppData.getInstance4();
        View view = inflater.inflate(getLayoutResId(), container, false);
        // From here on the returned root is the wrapping FrameLayout, and ids are searched inside
        // it.
        view = wrapInFrameLayout(view);

        searchBgLayout = view.findViewById(R.id.search_bg_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        searchCancelView = view.findViewById(R.id.search_cancel);
        searchInput = view.findViewById(R.id.search_input);
        cancelSearchIcon = view.findViewById(R.id.cancel_search);
        searchButton = view.findViewById(R.id.btn_search);
        rightSearchButton = view.findViewById(R.id.right_btn_search);
        bottomDivideLine = view.findViewById(R.id.search_bottom_divide_line);
        subTagTitleView = view.findViewById(R.id.sub_tag_search_title);
        backView = view.findViewById(R.id.search_back);
        subTitleLayout = view.findViewById(R.id.sub_title_layout);
        return view;
    }

    /**
     * 这里做一层FrameLayout的封装。
     */
    ViewGroup wrapInFrameLayout(View childView) {
        if (PatchProxy.isSupport(new Object[]{childView}, this, patchRedirect, false, 13542, new Class[]{View.class}, ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{childView}, this, patchRedirect, false, 13542, new Class[]{View.class}, ViewGroup.class);
        }
        // The wrapper copies the child's own layout params, if any, so it fits the container as
        // the inflated layout would have; the child then fills the wrapper.
        FrameLayout frameLayout = new FrameLayout(childView.getContext());
        ViewGroup.LayoutParams parentlayoutParams = childView.getLayoutParams();
        if (null != parentlayoutParams) {
            frameLayout.setLayoutParams(parentlayoutParams);
        }
        childView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(childView);
        return frameLayout;
    }

    /**
     * Subclasses can return another layout, which must still contain every view id read in
     * onCreateView.
     */
    public int getLayoutResId() {
        return R.layout.base_search_fragment;
    }

    /**
     * Search type 0 is the base search; it keys history storage, the suggestion adapter and which
     * events the dialog listeners log.
     */
    public int getSearchType() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 13543, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 13543, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Per-instance state is reset before reading arguments, so missing arguments leave
        // defaults (null strings, 0 ids) rather than old values.
        context = getActivity();
        loading = false;
        keyword = null;
        from = null;
        groupId = 0;
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
            searchHint = args.getString("searchhint");
            from = args.getString("from");
            fromSource = from;
            // Bundle.getLong and getInt return 0 for absent keys, so group_id, item_id and
            // aggr_type default to 0.
            groupId = args.getLong("group_id");
            itemId = args.getLong("item_id");
            aggrType = args.getInt("aggr_type");
            newArch = args.getBoolean("new_arch", false);
            enterSearchFrom = args.getInt("enter_search_from", 0);
        }
        final Context activity = getActivity();
        // In the "lite_sub_entr" mode the search bar is hidden and a subtitle bar is shown
        // instead.
        if ("lite_sub_entr".equals(from)) {
            subTitleLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            rightSearchButton.setVisibility(View.GONE);
            searchCancelView.setVisibility(View.GONE);
            // The back view takes over as the cancel view; this must happen before the cancel
            // click listener is set below, or the hidden view would get it.
            searchCancelView = backView;
        }
        // Called after the arguments are read and the views exist, so the input box gets the
        // cleared loading flag.
        setLoading(false);
        shouldTrackEnter = true;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        suggestionAdapter = new SuggestionAdapter(context, getSearchType(), this);
        searchInput.setAdapter(suggestionAdapter);
        // A threshold of 1 lets suggestions appear after the first typed character.
        searchInput.setThreshold(1);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnClickListener(new SearchClickListener(this));
        searchInput.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen.suggestion_dropdown_vertical_offset));

        // The drop-down is made as wide as the display instead of the input box.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        searchInput.setDropDownWidth(width);

        // With no initial keyword the box takes focus and the keyboard opens; with a keyword no
        // keyboard is forced.
        if (StringUtils.isEmpty(keyword)) {
            //强制获取焦点
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            // The keyboard is shown after 400 ms, and only if the view still exists when the delay
            // ends.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isViewValid()) {
                        if (activity != null) {
                            inputMethodManager.showSoftInput(searchInput, 0);
                        }
                    }
                }
            }, 400L);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(null, false);
            }
        });

        rightSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(null, false);
            }
        });

        cancelSearchIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearInput();
            }
        });

        // Tapping cancel hides the keyboard and closes the whole activity, not just this fragment.
        searchCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (isViewValid() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        final Drawable btnDrawable = context.getResources().getDrawable(R.drawable.detail_search_icon);
        if (btnDrawable != null) {
            // Alpha 102 of 255 gives the search icon about 40 percent opacity.
            btnDrawable.setAlpha(102);
        }
        searchButton.setImageDrawable(btnDrawable);
    }

    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13544, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13544, new Class[0], void.class);
            return;
        }
        // The keyboard is hidden at once; closing the drop-down waits 100 ms and is skipped if the
        // view is gone by then.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isViewValid()) {
                    searchInput.dismissDropDown();
                }
            }
        }, 100L);
    }

    public void updateButtonsEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13545, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13545, new Class[0], void.class);
            return;
        }
        // Text of only spaces trims to empty, so e.g. "   " disables both search buttons.
        boolean enabled = searchInput.getText().toString().trim().length() > 0;
        searchButton.setEnabled(enabled);
        rightSearchButton.setEnabled(enabled);
    }

    public void restoreKeyword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13546, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13546, new Class[0], void.class);
            return;
        }
        // A keyword wins over the hint; the hint is used only when no keyword was passed.
        if (!StringUtils.isEmpty(keyword)) {
            if ("lite_sub_entr".equals(from)) {
                subTagTitleView.setText(keyword);
            }
            searchInput.setText(keyword);
            currentKeyword = keyword;
        } else if (!StringUtils.isEmpty(searchHint)) {
            searchInput.setHint(searchHint);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13547, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13547, new Class[0], void.class);
            return;
        }
        super.onResume();
        // Runs on the first resume after onActivityCreated only; later resumes log nothing.
        if (shouldTrackEnter) {
            trackEvent("enter");
            shouldTrackEnter = false;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13548, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13548, new Class[0], void.class);
            return;
        }
        super.onDestroy();
    }

    public void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13549, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13549, new Class[0], void.class);
            return;
        }
        // setText("") fires SearchTextWatcher, which disables the search buttons; the keyboard is
        // then reopened for new input.
        trackEvent("clear_input");
        searchInput.setText("");
        inputMethodManager.showSoftInput(searchInput, 0);
    }

    void search(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, 13550, new Class[]{String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, 13550, new Class[]{String.class }, void.class);
            return;
        }
        // Searches with forceClose true, so an empty keyword at least hides the keyboard.
        doSearch(keyword, true);
    }

    public void doSearch(String keyword, boolean forceClose) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Byte(forceClose ? (byte) 1 :(byte) 0)}, this, patchRedirect, false, 13551, new Class[]{String.class, boolean.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{keyword, new Byte(forceClose ? (byte) 1 :(byte) 0)}, this, patchRedirect, false, 13551, new Class[]{String.class, boolean.class }, void.class);
            return;
        }
        // The drop-down is closed first, even when the keyword turns out empty and the search is
        // dropped.
        searchInput.dismissDropDown();
        // Without a keyword the trimmed box text is used; a keyword passed in is used as given,
        // untrimmed.
        if (StringUtils.isEmpty(keyword)) {
            keyword = searchInput.getText().toString().trim();
        }
        // An empty keyword stops here, with no events and no history; the keyboard is hidden only
        // when forceClose is set.
        if (keyword.length() <= 0) {
            if (forceClose) {
                hideKeyboard();
            }
            return;
        }
        onBeforeSearch();
        trackEvent("input_keyword_search");
        if ("detail".equals(from)) {
            EventLogger2.onEvent(context,"search", "click_search_detail_icon");
        }
        // Logs one of two top-bar labels, but only when the app config's first value is 3; the
        // second value picks which label.
        if (ArticleAppConfig.getFirstValue() == 3) {
            boolean isRightVersion = ArticleAppConfig.getSecondValue() == 1;
            if (isRightVersion) {
                EventLogger2.onEvent(getActivity(), "search_tab", "top_bar_bd_search");
            } else {
                EventLogger2.onEvent(getActivity(), "search_tab", "top_bar_tt_search");
            }
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // The history write is the last step, after onBeforeSearch and the events.
        saveSearchHistory(keyword);
    }

    /**
     * Hook for subclasses; called only once the keyword is known to be non-empty.
     */
    public void onBeforeSearch() {
    }

    public void saveSearchHistory(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, 13552, new Class[]{String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, 13552, new Class[]{String.class }, void.class);
            return;
        }
        if (!StringUtils.isEmpty(keyword)) {
            // Stores the keyword under the current search type with the current time in
            // milliseconds.
            ArticleDbHelper.getInstance(context).insertSearchWord(getSearchType(), keyword, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 13553, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 13553, new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 :(byte) 0)}, this, patchRedirect, false, 13554, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 :(byte) 0)}, this, patchRedirect, false, 13554, new Class[]{boolean.class}, void.class);
            return;
        }
        // Forwarded to the input box only once it exists, so calls before onCreateView just set
        // the field.
        this.loading = loading;
        if (null != searchInput) {
            searchInput.setIsLoading(loading);
        }
    }

    public void trackEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 13555, new Class[]{String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 13555, new Class[]{String.class }, void.class);
            return;
        }
        // Category chosen by the "from" argument: "content" and "tag" get their own categories,
        // anything else, null included, uses "search_tab".
        String category = "search_tab";
        if ("content".equals(from)) {
            category = "article_keyword_search";
        } else if ("tag".equals(from)) {
            category = "article_tag_seach";
        }
        EventLogger2.onEvent(getActivity(), category, tag);
    }

    public void trackEventWithExtra(String tag, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, extra}, this, patchRedirect, false, 13556, new Class[]{String.class, JSONObject.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, extra}, this, patchRedirect, false, 13556, new Class[]{String.class, JSONObject.class }, void.class);
            return;
        }
        // The event is skipped only when the tag is empty and there is no extra; an empty tag with
        // extra data is still logged.
        if (StringUtils.isEmpty(tag) && extra == null) {
            return; //对于没有jsonobject参数的事件，不允许直传空字符串
        }
        String category = "search_tab";
        // Unlike trackEvent, this always uses "search_tab" regardless of "from", and passes zero
        // for both numeric values.
        EventLogger2.onEventWithExtra(getActivity(), category, tag, 0L, 0L, extra);
    }

    @Override
    public void onKeywordClick(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, 13560, new Class[]{String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, 13560, new Class[]{String.class }, void.class);
            return;
        }
        if (!StringUtils.isEmpty(keyword)) {
            // The raw text is read before the box is overwritten below, so the event records what
            // the user had typed.
            String rawKeyword = searchInput.getText().toString();
            JSONObject jSONObject = new JSONObject();
            // The label carries the typed length, e.g. "wea" typed before picking a suggestion
            // gives "inputsug_3".
            String label = "inputsug_" + (rawKeyword == null ? 0 : rawKeyword.length());
            try {
                jSONObject.put("raw_query", rawKeyword);
                jSONObject.put("click_query", keyword);

            } catch(JSONException e) {
                e.printStackTrace();
            }

            trackEventWithExtra(label, jSONObject);
            // The search runs before the box shows the picked keyword, so the search uses the
            // keyword argument, not the box text.
            search(keyword);
            searchInput.setText(keyword);
            // The cursor goes to the end of the new text.
            searchInput.setSelection(!TextUtils.isEmpty(keyword) ? keyword.length() : 0);
            searchInput.dismissDropDown();
        }
    }

    @Override
    public void onClearHistory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13561, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13561, new Class[0], void.class);
            return;
        }
        if (null != searchInput) {
            // The drop-down stays visible while the dialog is up; DismissListener clears this on
            // dismissal.
            searchInput.setDropDownAlwaysVisiable(true);
        }
        final AlertDialog.AlertDialogBuilder builder = appConfig.createDialogBuilder(getActivity());
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.search_clear_confirm_content);
        // Cancel only logs; confirm clears the stored words for this search type.
        builder.setNegativeButton(R.string.cancel, new ClearHistoryCancelListener(this));
        builder.setPositiveButton(R.string.ok, new ClearHistorySureListener(this));
        AlertDialog dialog = builder.create();
        dismissListener = new DismissListener(this);
        dialog.setOnDismissListener(new WeakDialogListener(dismissListener));
        dialog.show();
    }

    public void onHistoryCleared() {
        //ignore
    }

    @Override
    public void onEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 13562, new Class[]{String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 13562, new Class[]{String.class }, void.class);
            return;
        }
        // Events from the suggestion adapter go through trackEvent, so they get the same
        // "from"-based category.
        trackEvent(tag);
    }

    @Override
    public void onHistoryEmpty() {
        //ignore
    }

    public void dismissDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13563, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13563, new Class[0], void.class);
            return;
        }
        searchInput.dismissDropDown();
    }

    public String buildSearchUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13564, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13564, new Class[0], String.class);
        }
        if (!StringUtils.isEmpty(currentKeyword)) {
            try {
                // The search URL template is filled with "from" and the UTF-8 URL-encoded keyword;
                // e.g. "a b" becomes "a+b".
                String url = String.format(ApiUrls.searchUrl, from, URLEncoder.encode(currentKeyword, "UTF-8"));
                StringBuilder sb = new StringBuilder(url);
                //search url参数拼装
                UrlOpener.appendCommonParams(sb);
                // The day-mode parameter goes after a "#": if the URL already has one past
                // position 0, "&" is added instead of another "#".
                if (sb.indexOf("#") > 0) {
                    sb.append("&");
                } else {
                    sb.append("#");
                }
                // tt_daymode is 0 when isVivoSupported is true, otherwise 1.
                sb.append("tt_daymode=").append(AppData.getInstance4().isVivoSupported() ? '0' : '1');
                return sb.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Returns null when currentKeyword is empty or encoding fails.
        return null;
    }

    public BrowserFragment createBrowser() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13565, new Class[0], BrowserFragment.class)) {
            return (BrowserFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13565, new Class[0], BrowserFragment.class);
        }
        // Each call builds a new browser fragment; callers own it.
        return new BrowserWebFragment();
    }


    @Override
    public void handleMsg(Message msg) {
    }

    public String getKeywordOrEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13566, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13566, new Class[0], String.class);
        }
        // Never returns null: an empty or null currentKeyword gives "".
        return !StringUtils.isEmpty(currentKeyword) ? currentKeyword : "";
    }

}
