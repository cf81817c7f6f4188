/*
 * Shows one question and the list of its answers. onCreate reads the question id and tracking JSON
 * from the host intent. The base list fragment pages answers through AnswerListLoader, while a
 * NiceAnswerPageCall fetches the question page that fills the header and decides what sits below
 * the answers: the fold view, kept as a list footer, or the no-answer view, added as a header
 * sized to fill the screen. EventBus, Answer and PrefetchHelper listeners are registered during
 * creation and removed in onDestroy. Most methods first ask PatchProxy.isSupport whether to hand
 * the call to PatchProxy.accessDispatch, and run their own body only when that check is false.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.page.PageListDataLoader;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.presenter.Presenter;
import com.ss.android.l.holder.ViewFactory;
import com.ss.android.theme.ThemeResources;
import com.ss.android.topic.refresh.FooterViewHolder;
import com.ss.android.topic.refresh.PageListFragment;
import com.ss.android.wenda.WendaUrlHelper;
import com.ss.android.wenda.card.FoldReasonBinder;
import com.ss.android.wenda.card.QuestionBinder;
import com.ss.android.wenda.card.ThumbImageAdapter;
import com.ss.android.wenda.answerlist.AnswerListAdapter;
import com.ss.android.wenda.answerlist.AnswerListLoader;
import com.ss.android.wenda.answerlist.NiceAnswerPageCall;
import com.ss.android.wenda.a.AnswerApi;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.Question;
import com.ss.android.wenda.model.response.AnswerListResponse;
import com.ss.android.wenda.model.response.QuestionBrowResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the answers to one question, identified by the "qid" intent extra. refresh() requests the
 * question, which arrives in onResponse. That first response is also handed to
 * AnswerListLoader, which serves the answer pages. Below the list sits either the
 * folded-answers footer or a no-answer header.
 */
public class AnswerListFragment extends PageListFragment<AnswerListResponse, Answer>
	implements com.bytedance.retrofit2.Callback<QuestionBrowResponse>, DetailTitleBar.ChildViewClickCallback, DetailTitleBar.FollowQuestionListener, PrefetchHelper.Listener, Answer.AnswerListener {
	/**
	 * Passed, with each method's arguments and parameter types, to the PatchProxy check at the top
	 * of that method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created by createAnswerAdapter; onResponse dereferences it before its own null check, so the
	 * adapter must exist before the first question response arrives.
	 */
	AnswerListAdapter answerAdapter;
	/**
	 * Starts as the "api_param" extra and is then extended by WendaUrlHelper.appendSourceParams
	 * with the entry point and "question"; the adapter, the loader, the fold binders and the
	 * follow calls all receive this extended value.
	 */
	private String apiParam;
	/**
	 * Built once by bindQuestionHeaderViews; setModel on it pushes the question into every bound
	 * child view of the header.
	 */
	private Presenter questionHeaderHolder;
	private AppData appConfig;
	/**
	 * Registered for digg/bury changes in onViewCreated and unregistered in onDestroy.
	 */
	private Callback questionEventListener = new AnswerDiggCallback(this);
	private Callback answerEventListener;
	/**
	 * Parsed from the "log_pb" entry of the gd_ext_json extra; stays null when that entry is
	 * missing or is not a JSON object.
	 */
	private JSONObject logPb;
	/**
	 * Last question-page response; updateBottomView, showFoldView and onMoreTitleClicked do
	 * nothing until it is set.
	 */
	AnswerListResponse response;
	Question question;
	View questionHeader;
	/**
	 * Built lazily by bindFoldViews the first time the fold view is shown, then reused.
	 */
	Presenter foldHolder;
	private View foldView;
	/**
	 * Cached when showFoldView is asked to show the divider, so applyNightMode can recolour it
	 * later.
	 */
	private View foldTopDivider;
	/**
	 * Added as a list header only while the question has no answers at all; hideNoAnswerView nulls
	 * it so the next show inflates a fresh view.
	 */
	private View noAnswerView;
	int pageNum = 0;
	Activity activity;
	private String qid;
	/**
	 * Numeric form of qid; stays null when qid does not parse as a long.
	 */
	private Long questionId;
	private NoDataView networkErrorView;
	private NoDataView deletedView;
	Resources resources;
	DetailTitleBar titleBar;
	private QuestionActionDialog shareDialog;
	private AnswerShareHandler shareHelper;
	private ViewGroup rootView;
	private String enterFrom;
	private String gdExtJson;
	/**
	 * Becomes true on the first non-null response in onResponse; onDestroy reads it to decide
	 * whether to log "back_no_content".
	 */
	private boolean hasResponse = false;
	/**
	 * Night-mode flag seen at the last theme pass; onResume compares it with the current setting
	 * to decide whether colours need reapplying.
	 */
	private boolean nightMode = false;
	View.OnClickListener retryClickListener = new RetryClickListener(this);

	/**
	 * Registered for account refresh in onViewCreated and removed in onDestroy.
	 */
	Callback accountEventListener = new RefreshCallback(this);

	@Override
	public BaseAdapter createAdapter() {
		return createAnswerAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30907, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30907, new Class[]{Bundle.class}, Void.TYPE);
		} else {
			// Intent fields are read before super.onCreate because createAdapter and
			// createDataLoader build their objects from qid, apiParam and gdExtJson.
			activity = getActivity();
			Intent intent = this.activity.getIntent();
			if (intent != null) {
				this.gdExtJson = intent.getStringExtra("gd_ext_json");
				this.apiParam = intent.getStringExtra("api_param");
				// The entry point is taken from gd_ext_json first; the plain "enter_from" extra is
				// used only when that lookup is empty.
				this.enterFrom = JsonBuilder.optString(this.gdExtJson, "enter_from");
				if (this.gdExtJson != null) {
					try {
						// optString returns a string for a missing key rather than null, so the
						// null test lets it through; a value that is not a JSON object then throws
						// and the catch leaves logPb unset.
						String logPb = new JSONObject(this.gdExtJson).optString("log_pb");
						if (logPb != null) {
							this.logPb = new JSONObject(logPb);
						}
					} catch (JSONException e) {
						// a missing or malformed log_pb is ignored
					}
				}
				if (StringUtils.isEmpty(this.enterFrom)) {
					this.enterFrom = intent.getStringExtra("enter_from");
				}
				if (this.gdExtJson != null) {
					try {
						String logPb = new JSONObject(this.gdExtJson).optString("log_pb");
						if (logPb != null) {
							this.logPb = new JSONObject(logPb);
						}
					} catch (JSONException e) {
						// a missing or malformed log_pb is ignored
					}
				}
				this.apiParam = WendaUrlHelper.appendSourceParams(this.apiParam, this.enterFrom, "question");
				// With no intent, qid stays null, the parse below throws and is caught, and the
				// emptiness check closes the activity.
				this.qid = intent.getStringExtra("qid");
			}
			logDebug("onCreate, mQuestionId = " + this.qid);
			try {
				// A null or non-numeric qid throws here; the exception is printed and questionId
				// stays null rather than aborting onCreate.
				this.questionId = Long.valueOf(Long.parseLong(this.qid));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Finishing the activity does not stop this method, so the rest of onCreate, including
			// super.onCreate, still runs.
			if (StringUtils.isEmpty(this.qid)) {
				this.activity.finish();
			}
			this.appConfig = AppData.getInstance();
			this.resources = getResources();
			this.nightMode = this.appConfig.isNightMode();
			// Matched by removeListener in onDestroy.
			PrefetchHelper.addListener(this);
			super.onCreate(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30908, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
			view = (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30908, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		} else {
			// The base class inflates the layout from getLayoutId; the result is kept as rootView
			// so the no-data views can be attached to it later.
			this.rootView = ((ViewGroup) super.onCreateView(inflater, container, savedInstanceState));
			setupRootView();
			view = this.rootView;
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 30909, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 30909, new Class[]{View.class, Bundle.class}, Void.TYPE);
		} else {
			super.onViewCreated(view, savedInstanceState);
			EventBus.register(BaseAppData.accountRefresh, this.accountEventListener);
			// The cast requires the host to be an AnswerListActivity; any other host throws
			// ClassCastException here.
			this.titleBar = ((AnswerListActivity) this.activity).getTitleBar();
			this.titleBar.setOnChildViewClickCallback(this);
			this.titleBar.setWdlogoShow(true);
			this.titleBar.setOnFollowQuestionListener(this);
			// Unlike the other two listeners, this one is created only once the view exists; all
			// three are unregistered in onDestroy.
			this.answerEventListener = new DeleteAnswerCallback(this);
			EventBus.register(BaseAppData.deleteAnswer, this.answerEventListener);
			EventBus.register(BaseAppData.diggBuryChange, this.questionEventListener);
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30910, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30910, new Class[0], Void.TYPE);
		} else {
			super.onResume();
			// Colours are reapplied only when the setting changed while the fragment was paused,
			// and the cached flag is updated first so later resumes do not repeat the work.
			if (this.nightMode != this.appConfig.isNightMode()) {
				this.nightMode = this.appConfig.isNightMode();
				applyNightMode();
			}
		}
	}

	private void setupRootView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30911, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30911, new Class[0], Void.TYPE);
		} else {
			this.rootView.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
			// Matched by Answer.unregisterListener in onDestroy, so onAnswerChanged keeps arriving
			// for the fragment's whole life.
			Answer.registerListener(this);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.answer_list_fragment;
	}

	public AnswerListAdapter createAnswerAdapter() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30912, new Class[0], AnswerListAdapter.class)) {
			return (AnswerListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30912, new Class[0], AnswerListAdapter.class);
		}
		// The fixed argument 1 is passed through as given; qid, apiParam and gdExtJson must
		// already be set by onCreate.
		this.answerAdapter = new AnswerListAdapter(this.qid, 1, this.apiParam, this.gdExtJson);
		return this.answerAdapter;
	}

	@Override
	public PageListDataLoader<AnswerListResponse, Answer> createDataLoader() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30913, new Class[0], PageListDataLoader.class)) {
			return (PageListDataLoader<AnswerListResponse, Answer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30913, new Class[0], PageListDataLoader.class);
		}
		// The loader gets the same JSON string that refresh sends as gd_ext_json, so both requests
		// carry matching tracking data.
		return new AnswerListLoader(this.qid, this.apiParam, buildEnterParams());
	}

	@Override
	public void onFailure(Call<QuestionBrowResponse> call, Throwable throwable) {
		if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 30914, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 30914, new Class[]{Call.class, Throwable.class}, Void.TYPE);
		} else {
			logDebug(new StringBuilder().append("onErrorResponse, error = ").append(throwable != null ? throwable.getMessage() : "unknown").toString());
			trackEvent("enter_api_fail");
			// The failure is logged even after the view is gone, but the error view is only shown
			// while the view is valid.
			if (isViewValid()) {
				showNoNetwork();
			}
		}
	}

	/**
	 * Only the code 67686 shows the deleted view; every other code is ignored and onResponse keeps
	 * processing the body either way.
	 */
	public void handleErrorCode(int errorCode, String errorMessage) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, 30915, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, 30915, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
		} else if (errorCode == 67686) {
			showDeletedView();
		}
	}

	@Override
	public void onResponse(Call<QuestionBrowResponse> call, SsResponse<QuestionBrowResponse> ssResponse) {
		if (PatchProxy.isSupport(new Object[]{call, ssResponse}, this, changeQuickRedirect, false, 30916, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{call, ssResponse}, this, changeQuickRedirect, false, 30916, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
		} else if (ssResponse != null) {
			QuestionBrowResponse body = ssResponse.body();
			logDebug("onResponse");
			// Set before the view check, so a response that arrives after the view is gone still
			// counts as content for onDestroy.
			this.hasResponse = true;
			if (isViewValid()) {
				if (body == null) {
					// An empty body is treated like a network failure and shows the retry view.
					onFailure(call, (Throwable) null);
				} else {
					handleErrorCode(body.errorCode, body.errorMessage);
					this.response = body;
					this.question = body.question;
					// With no question in the body nothing else is updated; a deleted view shown
					// by handleErrorCode then stays visible.
					if (this.question != null) {
						this.titleBar.setFollowQuestionBtnShow(false);
						this.answerAdapter.setExtra(body.extra);
						// Events are sent only when there are no nice answers: "enter_0" when
						// there are no normal answers either, "enter_0_fold" otherwise. With 0
						// nice and 3 normal answers the result is "enter_0_fold"; with any nice
						// answer no event is sent.
						if (this.question.mNiceAnswerCount <= 0) {
							if (this.question.mNormalAnswerCount <= 0) {
								trackEvent("enter_0");
							} else {
								trackEvent("enter_0_fold");
							}
						}
						if ((this.question != null) && (this.question.mShareData != null)) {
							this.question.mShareData.mShareSource = this.question.mQid;
						}
						((AnswerListLoader) this.dataLoader).appendBrowResponse(body);
						if ((this.answerAdapter != null) && (this.response.question != null)) {
							// The adapter gets the total of both kinds: 5 nice and 2 normal
							// answers give 7.
							this.answerAdapter.setAnswerCount(this.response.question.mNiceAnswerCount + this.response.question.mNormalAnswerCount);
						}
						// Runs after handleErrorCode, so a deleted view shown for this same
						// response is hidden again when a question is present.
						hideDeletedView();
						hideNoDataView();
						hideLoadingFlash();
						// The header must exist before updateBottomState and any later
						// showNoAnswerView, because getListHeight reads the header's height.
						showQuestionHeader();
						updateBottomState();
						afterBindingData();
					}
				}
			}
		}
	}

	@Override
	public void onDataLoadStart(boolean isRefresh, boolean isEmpty) {
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30917, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30917, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
		} else {
			logDebug("onStartLoading, firstPage = " + isRefresh);
			super.onDataLoadStart(isRefresh, isEmpty);
			if (!isViewValid()) {
			}
		}
	}

	@Override
	public void onDataLoaded(boolean isRefresh, boolean isEmpty) {
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30918, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0), Byte.valueOf(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30918, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
		} else {
			logDebug("onFinishLoading, firstPage = " + isRefresh);
			// The base class updates the list first; only afterwards is hasMore checked to swap
			// the loading footer for the fold view.
			super.onDataLoaded(isRefresh, isEmpty);
			// once all answers are loaded, the folded answers entry is shown below the list
			if (isViewValid() && !this.dataLoader.hasMore()) {
				this.footer.hide();
				showFoldView(false);
			}
		}
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 30919, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 30919, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		} else {
			super.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// ScrollLoadListener calls this only right after it asks for the next page.
			trackEvent("loadmore");
		}
	}

	@Override
	public void refresh() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30920, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30920, new Class[0], Void.TYPE);
		} else {
			logDebug("refresh");
			// Stops any running loading animation before the new request starts.
			stopLoadingFlash();
			Map<String, String> params = new HashMap<>();
			// String.valueOf turns a null qid into the text "null" instead of failing.
			params.put("qid", String.valueOf(this.qid));
			if (!StringUtils.isEmpty(this.enterFrom)) {
				params.put("enter_from", this.enterFrom);
			}
			if (!StringUtils.isEmpty(this.apiParam)) {
				params.put("api_param", this.apiParam);
			}
			// gd_ext_json is sent as the JSON built by buildEnterParams, not as the raw intent
			// extra.
			params.put("gd_ext_json", buildEnterParams());
			// The fragment is passed as the callback, so the result comes back through onResponse
			// or onFailure.
			new NiceAnswerPageCall(params, this).start();
		}
	}

	@Override
	public void showNoNetwork() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30921, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30921, new Class[0], Void.TYPE);
		} else {
			// Created once and reused; later calls only refresh and show it again.
			if (this.networkErrorView == null) {
				this.networkErrorView = NoDataViewFactory.create(getActivity(), this.rootView, NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_network_tip)), NoDataViewFactory.NoDataButton.ofConfig(new NoDataViewFactory.ButtonConfig(getString(R.string.label_retry), this.retryClickListener)));
			}
			hideLoadingFlash();
			this.networkErrorView.refresh();
			this.networkErrorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideNoDataView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30922, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30922, new Class[0], Void.TYPE);
		} else {
			super.hideNoDataView();
			// The network error view lives outside the base class's no-data handling, so it has to
			// be hidden here too.
			ViewUtils.setViewVisibility(this.networkErrorView, View.GONE);
		}
	}

	public void showDeletedView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30923, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30923, new Class[0], Void.TYPE);
		} else {
			if (this.deletedView == null) {
				// Passing null for the button leaves the deleted view without a retry action.
				this.deletedView = NoDataViewFactory.create(getActivity(), this.rootView, NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.DELETE_ARTICLE), NoDataViewFactory.NoDataText.ofTitle(getString(R.string.info_article_deleted)), null);
			}
			hideLoadingFlash();
			this.deletedView.refresh();
			this.deletedView.setVisibility(View.VISIBLE);
		}
	}

	public void hideDeletedView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30924, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30924, new Class[0], Void.TYPE);
		} else {
			// The deleted view is only hidden, never removed, so showDeletedView can reuse it.
			ViewUtils.setViewVisibility(this.deletedView, View.GONE);
		}
	}

	@Override
	public boolean isPullToRefreshEnabled() {
		// Pull-to-refresh is turned off; the question page is loaded only through refresh.
		return false;
	}

	final void updateBottomView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30925, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30925, new Class[0], Void.TYPE);
		} else if ((this.response != null) && (this.question != null)) {
			if (!this.response.hasNiceAnswer()) {
				if (this.question.mNormalAnswerCount <= 0) {
					hideFoldView();
					showNoAnswerView();
				} else {
					hideNoAnswerView();
					showFoldView(true);
				}
			} else {
				hideNoAnswerView();
				if (this.question.mNormalAnswerCount <= 0) {
					hideFoldView();
				} else {
					showFoldView(false);
				}
			}
		}
	}

	final void showQuestionHeader() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30926, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30926, new Class[0], Void.TYPE);
		} else if (this.question != null) {
			// The header is inflated and added to the list only once; later calls just recolour
			// and rebind it.
			if (this.questionHeader == null) {
				this.questionHeader = ViewFactory.inflate(this.listView, R.layout.answer_list_question_header_layout);
				this.wrapAdapter.addHeaderView(this.questionHeader);
				this.questionHeader.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
			}
			// Background colour is reapplied on every call, which is what lets applyNightMode
			// reuse this method to retheme the header.
			DetailViewStyler.applyBackgroundColorWithFallback(1, this.questionHeader, this.activity.getResources().getColor(R.color.ssxinmian4));
			bindQuestionHeaderViews();
			// Binding goes through the presenter built above, so that method must run first on the
			// first call.
			this.questionHeaderHolder.setModel(this.question);
		}
	}

	private int getListHeight() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30927, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30927, new Class[0], Integer.TYPE)).intValue();
		}
		// Screen height minus header, title bar and 40 more pixels, floored at 240dp. A 1920 px
		// screen with a 600 px header and a 144 px title bar gives 1136; with a 1500 px header the
		// sum drops to 236 and the 240dp floor wins (720 px at density 3). The header and title
		// bar must already exist.
		int i = ViewUtils.getScreenHeight(getActivity());
		int j = this.questionHeader.getHeight();
		int k = this.titleBar.getHeight();
		// at least 240dp high
		return Math.max(i - j - k - 40, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240.0F, getActivity().getResources().getDisplayMetrics()));
	}

	private void afterBindingData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30928, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30928, new Class[0], Void.TYPE);
		} else {
			// Runs once per successful question response, after the header and bottom views are
			// updated; the hook it calls has an empty body.
			onAfterBinding();
		}
	}

	private void onAfterBinding() {
	}

	private void bindQuestionHeaderViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30929, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30929, new Class[0], Void.TYPE);
		} else if (this.questionHeaderHolder == null) {
			// Each listed view id gets its own binder instance; setModel on the presenter then
			// hands the question to all of them.
			this.questionHeaderHolder = new Presenter(this.questionHeader).putPresenter(R.id.question_title, new QuestionBinder()).putPresenter(R.id.question_desc, new QuestionBinder()).putPresenter(R.id.question_thumb_container, new ThumbImageAdapter()).putPresenter(R.id.tag_layout, new QuestionBinder()).putPresenter(R.id.bottom_view, new QuestionBinder());
		}
	}

	final void bindFoldViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30930, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30930, new Class[0], Void.TYPE);
		} else if (this.foldHolder == null) {
			// Each fold binder is built with gdExtJson and apiParam so the views it binds carry
			// the same tracking values as the rest of the page.
			this.foldHolder = new Presenter(this.foldView).putPresenter(R.id.folder_answer_tv, new FoldReasonBinder(this.gdExtJson, this.apiParam)).putPresenter(R.id.fold_reason_layout, new FoldReasonBinder(this.gdExtJson, this.apiParam)).putPresenter(R.id.fold_reason_top_divider, new FoldReasonBinder(this.gdExtJson, this.apiParam)).putPresenter(R.id.folder_answer_tv_container, new FoldReasonBinder(this.gdExtJson, this.apiParam));
		}
	}

	private void updateBottomState() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30931, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30931, new Class[0], Void.TYPE);
		} else if (this.response.hasMore()) {
			hideNoAnswerView();
			hideFoldView();
		} else if (this.answerAdapter.getCount() > 0) {
			hideNoAnswerView();
			showFoldView(false);
		} else {
			hideFoldView();
		}
	}

	private void showNoAnswerView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30932, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30932, new Class[0], Void.TYPE);
		} else {
			if (this.noAnswerView == null) {
				// Inflating against listView without attaching gives the view list-style layout
				// params, which the next line needs to be non-null.
				this.noAnswerView = LayoutInflater.from(getActivity()).inflate(R.layout.no_answer_layout, this.listView, false);
			}
			ViewGroup.LayoutParams layoutParams = this.noAnswerView.getLayoutParams();
			// Sizing the header to the list height makes the empty state fill the visible area
			// below the question header.
			layoutParams.height = getListHeight();
			this.noAnswerView.setLayoutParams(layoutParams);
			this.wrapAdapter.addHeaderView(this.noAnswerView);
		}
	}

	private void hideNoAnswerView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30933, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30933, new Class[0], Void.TYPE);
		} else {
			this.wrapAdapter.removeHeaderView(this.noAnswerView);
			// Dropping the reference makes the next showNoAnswerView inflate a new view instead of
			// re-adding the removed one.
			this.noAnswerView = null;
		}
	}

	final void hideFoldView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30934, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30934, new Class[0], Void.TYPE);
		} else if (this.foldView != null) {
			this.wrapAdapter.removeFooterView(this.foldView);
		}
	}

	public void onAnswerAdded() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30935, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30935, new Class[0], Void.TYPE);
		} else if ((this.question != null) && (!isDestroyed())) {
			// A new answer counts as a normal answer; the bottom view is then recomputed, so a
			// question with no answers moves from the no-answer header to the fold view with its
			// top divider.
			this.question.mNormalAnswerCount = (1 + this.question.mNormalAnswerCount);
			updateBottomView();
		}
	}

	private void showFoldView(boolean show) {
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30936, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30936, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else if (this.response != null) {
			if (this.foldView == null) {
				this.foldView = ViewFactory.inflate(this.listView, R.layout.answer_list_bottom_layout);
			}
			// The flag can only turn the top divider on; passing false leaves it as it was.
			if (show) {
				this.foldTopDivider = this.foldView.findViewById(R.id.fold_layout_top_divider_line);
				ViewUtils.setViewVisibility(this.foldTopDivider, View.VISIBLE);
			}

			// Inserted at footer position 0 so it sits before any other footers, such as the
			// loading footer.
			this.wrapAdapter.insertFooterView(0, this.foldView);
			ViewUtils.setViewVisibility(this.foldView, View.VISIBLE);
			bindFoldViews();
			// Rebinding the question on every show keeps the fold text in step with the current
			// answer counts.
			this.foldHolder.setModel(this.question);
			if (this.foldView != null) {
				DetailViewStyler.applyBackgroundColor(1, this.foldView.findViewById(R.id.folder_answer_tv_container));
				DetailViewStyler.applyBackgroundColor(1, this.foldView.findViewById(R.id.fold_reason_layout));
			}
		}
	}

	private void applyFoldColors() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30937, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30937, new Class[0], Void.TYPE);
		} else {
			// The fold view is inflated here if needed, so its colours are set even before it is
			// first shown.
			if ((this.foldView == null) && (this.listView != null)) {
				this.foldView = ViewFactory.inflate(this.listView, R.layout.answer_list_bottom_layout);
			}
			if (this.foldView != null) {
				this.foldView.findViewById(R.id.folder_answer_tv_container).setBackgroundDrawable(getResources().getDrawable(R.drawable.mian4));
				this.foldView.findViewById(R.id.fold_reason_layout).setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
				((TextView) this.foldView.findViewById(R.id.folder_answer_tv)).setTextColor(getResources().getColor(R.color.ssxinzi3));
				((TextView) this.foldView.findViewById(R.id.fold_reason_tv)).setTextColor(getResources().getColor(R.color.ssxinzi5));
			}
		}
	}

	private void logDebug(String message) {
		if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 30938, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 30938, new Class[]{String.class}, Void.TYPE);
		} else if (Logger.debug()) {
			Logger.d("AnswerListFragment", message);
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30939, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30939, new Class[0], Void.TYPE);
		} else {
			// The base class is torn down first; then each listener registered in onCreate,
			// setupRootView and onViewCreated is removed.
			super.onDestroy();
			Answer.unregisterListener(this);
			PrefetchHelper.removeListener(this);
			EventBus.unregister(BaseAppData.deleteAnswer, this.answerEventListener);
			EventBus.unregister(BaseAppData.accountRefresh, this.accountEventListener);
			EventBus.unregister(BaseAppData.diggBuryChange, this.questionEventListener);
			trackEvent("back");
			// "back_no_content" is logged only if no non-null question response ever reached
			// onResponse.
			if (!this.hasResponse) {
				trackEvent("back_no_content");
			}
		}
	}

	private void trackEvent(String label) {
		if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 30940, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 30940, new Class[]{String.class}, Void.TYPE);
		} else if (!StringUtils.isEmpty(label)) {
			EventLogger.onEvent(getActivity(), "question", label);
		}
	}

	private void applyNightMode() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30941, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30941, new Class[0], Void.TYPE);
		} else if (!isDestroyed()) {
			// The current setting picks the night or day variant of the footer colours through
			// passThroughResId.
			boolean bool = this.appConfig.isNightMode();
			if (this.titleBar != null) {
				this.titleBar.applyNightMode();
			}
			if (this.foldTopDivider != null) {
				this.foldTopDivider.setBackgroundColor(this.resources.getColor(R.color.ssxinxian1));
			}
			if ((this.foldHolder != null) && (this.question != null)) {
				this.foldHolder.setModel(this.question);
			}
			applyFoldColors();
			// Reusing showQuestionHeader reapplies the header background and rebinds the question
			// with the new colours.
			showQuestionHeader();
			if (this.questionHeader != null) {
				((TagLayout) this.questionHeader.findViewById(R.id.tag_layout)).refreshTheme();
			}
			if (this.listView != null) {
				// Setting the same adapter again makes the list rebuild its rows, so visible
				// answers are redrawn in the new theme.
				this.listView.setAdapter(this.wrapAdapter);
			}
			if (this.rootView != null) {
				this.rootView.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
			}
			// the no-answer view is inflated again so that it picks up the new theme
			if (this.noAnswerView != null) {
				// The old layout params are kept so the new view keeps the height computed by
				// getListHeight.
				ViewGroup.LayoutParams layoutParams = this.noAnswerView.getLayoutParams();
				this.wrapAdapter.removeHeaderView(this.noAnswerView);
				this.noAnswerView = LayoutInflater.from(getActivity()).inflate(R.layout.no_answer_layout, this.listView, false);
				this.noAnswerView.setLayoutParams(layoutParams);
				this.wrapAdapter.addHeaderView(this.noAnswerView);
			}
			if (this.footer != null) {
				this.footerView.setBackgroundColor(this.resources.getColor(R.color.ssxinmian4));
				((TextView) this.footerView.findViewById(R.id.ss_retry)).setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.list_footer_text, bool)));
				((TextView) this.footerView.findViewById(R.id.ss_text)).setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.list_footer_text, bool)));
				int i = ThemeResources.passThroughResId(R.color.comment_line, bool);
				// The footer is cast to FooterViewHolder to reach its divider lines, so the base
				// class must supply that type.
				FooterViewHolder footerHolder = (FooterViewHolder) this.footer;
				if (footerHolder.topLine != null) {
					footerHolder.topLine.setBackgroundResource(i);
				}
				if (footerHolder.bottomLine != null) {
					footerHolder.bottomLine.setBackgroundResource(i);
				}
			}
		}
	}

	@Override
	public void onBackClicked() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30942, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30942, new Class[0], Void.TYPE);
		} else {
			getActivity().onBackPressed();
		}
	}

	@Override
	public void onInfoBackClicked() {
	}

	@Override
	public void onMoreTitleClicked() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30943, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30943, new Class[0], Void.TYPE);
		} else if ((this.response != null) && (this.response.question != null)) {
			EventLogger.onEvent(getActivity(), "question", "share_button");
			this.shareHelper = new AnswerShareHandler(getActivity(), this.question, "question");
			this.shareDialog = new QuestionActionDialog(getActivity(), this.shareHelper, this.question);
			this.shareDialog.show();
		}
	}

	@Override
	public void onSearchClicked() {
	}

	@Override
	public void onFollowQuestionClick(View view_) {
		if (PatchProxy.isSupport(new Object[]{view_}, this, changeQuickRedirect, false, 30944, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view_}, this, changeQuickRedirect, false, 30944, new Class[]{View.class}, Void.TYPE);
		} else if (!SpipeData.getInstance().isLogin()) {
			ServiceLocator.getService(AccountLoginService.class).startLogin(this.activity);
		} else if (view_.isSelected()) {
			AnswerApi.followQuestion(this.qid, 0, new UnfollowCallback(this), this.apiParam);
		} else {
			FollowCallback followCallback = new FollowCallback(this);
			AnswerApi.followQuestion(this.qid, 1, followCallback, this.apiParam);
		}
	}

	@Override
	public void onWechatShareClicked() {
	}

	@Override
	public void onQqShareClicked() {
	}

	@Override
	public void onTimelineShareClicked() {
	}

	@Override
	public void onAddressEditClicked(View view_) {

	}

	@Override
	public void onAnswerChanged(String data) {
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 30946, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 30946, new Class[]{String.class}, Void.TYPE);
		} else {
			// The data string is ignored; the adapter redraws every row from its current data.
			this.answerAdapter.notifyDataSetChanged();
		}
	}

	private String buildEnterParams() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30947, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30947, new Class[0], String.class);
		}
		// enter_from is always "click_answer". Only when gdExtJson is non-empty are
		// parent_enterfrom, enterfrom_answerid and log_pb added, so with no extra the JSON holds
		// just enter_from.
		JsonParamsBuilder builder = new JsonParamsBuilder();
		builder.putObject("enter_from", "click_answer");
		if (!StringUtils.isEmpty(this.gdExtJson)) {
			String value = JsonBuilder.optString(this.gdExtJson, "enter_from");
			if (!StringUtils.isEmpty(value)) {
				builder.putObject("parent_enterfrom", value);
			}

			// The answer id falls back to qid: with gdExtJson {"enter_from":"feed"} and no ansid
			// the result is enter_from "click_answer", parent_enterfrom "feed" and
			// enterfrom_answerid equal to qid.
			value = JsonBuilder.optString(this.gdExtJson, "ansid");
			if (!StringUtils.isEmpty(value)) {
				builder.putObject("enterfrom_answerid", value);
			} else {
				builder.putObject("enterfrom_answerid", this.qid);
			}

			value = JsonBuilder.optString(this.gdExtJson, "log_pb");
			if (!StringUtils.isEmpty(value)) {
				// log_pb is copied as the raw string from gdExtJson, not as the parsed logPb
				// field.
				builder.putObject("log_pb", value);
			}
		}
		String str = builder.getJson().toString();
		return str;
	}
}
